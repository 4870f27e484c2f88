// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which is not served.
// Only the members the app calls. The bucket is a local folder named by the system property
// "gscp.storage.root" (unset: no bucket, so every download fails); a download copies
// <root>/<path> into the target file on a background thread.
package com.google.firebase.storage

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Executors

class FirebaseStorage private constructor(private val root: File?) {

    val reference: StorageReference get() = StorageReference(this, "")

    internal fun download(path: String, destination: File): Task<FileDownloadTask.TaskSnapshot> =
        Tasks.call(executor) {
            val source = root?.let { File(it, path) }
            if (source == null || !source.isFile) throw FileNotFoundException("Object does not exist at location: $path")
            source.copyTo(destination, overwrite = true)
            FileDownloadTask.TaskSnapshot(destination.length())
        }

    companion object {
        private val executor = Executors.newSingleThreadExecutor()

        private val shared by lazy {
            FirebaseStorage(System.getProperty("gscp.storage.root")?.let { File(it) })
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    fun child(pathString: String): StorageReference {
        require(pathString.isNotEmpty()) { "childName cannot be null or empty" }
        val child = pathString.trim('/')
        return StorageReference(storage, if (path.isEmpty()) child else "$path/$child")
    }

    fun getFile(destinationFile: File): FileDownloadTask =
        FileDownloadTask(storage.download(path, destinationFile))
}

class FileDownloadTask internal constructor(private val task: Task<TaskSnapshot>) {

    class TaskSnapshot(val totalByteCount: Long)

    fun addOnSuccessListener(listener: OnSuccessListener<in TaskSnapshot>): FileDownloadTask {
        task.addOnSuccessListener(listener)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): FileDownloadTask {
        task.addOnFailureListener(listener)
        return this
    }
}
