package app.core

import android.app.Application
import android.net.Uri
import android.text.TextUtils
import com.google.firebase.storage.b_2
import com.google.firebase.storage.c_2
import com.google.firebase.storage.g_2
import com.google.firebase.storage.q_2
import consent.ImageCache
import app.invalidation.t_2
import java.io.File
import java.io.UnsupportedEncodingException

/**
 * Downloads files from the public/v1 folder of the app's storage bucket into cacheDirPath.
 */
class CloudStorageManager(application: Application) : ImageCache<b_2>(application) {
    val storageReference: g_2

    init {
        val app = v9.f_2.c()
        app.a()
        val options = app.c
        val storage: c_2 = if (options.f == null) {
            c_2.a(app, null)
        } else {
            try {
                app.a()
                c_2.a(app, jb.e_2.c("gs://" + options.f))
            } catch (e: UnsupportedEncodingException) {
                throw IllegalArgumentException("The storage Uri could not be parsed.")
            }
        }
        val bucketName = storage.d
        // Without a bucket name no reference can be built, so construction fails here.
        if (TextUtils.isEmpty(bucketName)) {
            throw IllegalStateException("FirebaseApp was not initialized with a bucket name.")
        }
        val uri = Uri.Builder().scheme("gs").authority(bucketName).path("/").build()
        y6.l_2.j(uri, "uri must not be null")
        y6.l_2.a(
            "The supplied bucketname does not match the storage bucket of the current instance.",
            TextUtils.isEmpty(bucketName) || uri.authority.equals(bucketName, ignoreCase = true)
        )
        y6.l_2.a("childName cannot be null or empty", !TextUtils.isEmpty("public/v1"))
        val normalizedPath = hf.c_2.k("public/v1")
        val builder = uri.buildUpon()
        val encodedPath = if (TextUtils.isEmpty(normalizedPath)) {
            ""
        } else {
            val encoded = Uri.encode(normalizedPath)
            y6.l_2.i(encoded)
            // Uri.encode turns slashes into %2F; restoring them keeps segments, so public/v1 stays
            // public/v1, not public%2Fv1.
            encoded.replace("%2F", "/")
        }
        this.storageReference = g_2(builder.appendEncodedPath(encodedPath).build(), storage)
    }

    override fun createDownloadTask(id: Int, resName: String, storagePath: String): b_2 {
        val reference = storageReference
        // An empty storagePath fails this check; otherwise the path is resolved under public/v1.
        y6.l_2.a("childName cannot be null or empty", !TextUtils.isEmpty(storagePath))
        val normalizedPath = hf.c_2.k(storagePath)
        val builder = reference.A.buildUpon()
        val encodedPath = if (TextUtils.isEmpty(normalizedPath)) {
            ""
        } else {
            val encoded = Uri.encode(normalizedPath)
            y6.l_2.i(encoded)
            encoded.replace("%2F", "/")
        }
        val childReference = g_2(builder.appendEncodedPath(encodedPath).build(), reference.B)
        // The file is written as resName directly inside cacheDirPath.
        val downloadTask = b_2(childReference, Uri.fromFile(File(cacheDirPath, resName)))
        // The task is only scheduled when z(2) returns true.
        if (downloadTask.z(2)) {
            q_2.A.execute(t_2(1, downloadTask))
        }
        // Completion, success and failure listeners are all keyed by the same id.
        downloadTask.d.a(null, DownloadCompleteListener(this, id))
        // Notifies the listeners waiting for this id and forgets the download
        val onSuccess: (b_2.a_2) -> Unit = {
            val listeners = downloadListeners[id]
            if (listeners != null) {
                // Null listeners are skipped.
                for (listener in listeners) listener?.onFinished()
            }
            downloadListeners.remove(id)
            activeTasks.remove(id)
        }
        downloadTask.b.a(null, DownloadSuccessListener(onSuccess))
        downloadTask.c.a(null, DownloadFailureListener(this, id))
        return downloadTask
    }
}
