package app.core

import android.app.Application
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import consent.ImageCache
import java.io.File
import android.net.Uri
import android.text.TextUtils

/**
 * Downloads files from the public/v1 folder of the app's storage bucket into cacheDirPath.
 */
class CloudStorageManager(application: Application) : ImageCache(application) {
    val storageReference: StorageReference = FirebaseStorage.getInstance().reference.child("public/v1")

    override fun createDownloadTask(resId: Int, fileName: String, relativePath: String): FileDownloadTask {
        // An empty relativePath fails the child check; otherwise the path is resolved under
        // public/v1, and the file is written as fileName directly inside cacheDirPath.
        val downloadTask = storageReference.child(relativePath).getFile(File(cacheDirPath, fileName))
        // Notifies the callbacks waiting for this id and forgets the download
        downloadTask.addOnSuccessListener {
            val listeners = callbacks[resId]
            if (listeners != null) {
                // Null callbacks are skipped.
                for (listener in listeners) listener?.onImageReady()
            }
            callbacks.remove(resId)
            tasks.remove(resId)
        }
        // A failed download is forgotten too, so the next request for the id tries again.
        downloadTask.addOnFailureListener {
            callbacks.remove(resId)
            tasks.remove(resId)
        }
        return downloadTask
    }
}
