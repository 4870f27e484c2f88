/*
 * Keeps .webp images for one screen density in a folder under the app cache and tracks one
 * download per resource id. loadImage gets the download from the subclass's createDownloadTask and
 * stores it with a list of callbacks. While tasks holds an id, further loadImage calls for it only
 * join that list. getImageFile gives the local path for an id.
 */
package consent

import android.app.Application
import com.google.firebase.storage.FileDownloadTask
import java.io.File

abstract class ImageCache(val application: Application) {
    interface ImageCallback {
        fun onImageReady()
    }

    val cacheDirPath: String
    val tasks = LinkedHashMap<Int, FileDownloadTask>()
    val callbacks = LinkedHashMap<Int, MutableList<ImageCallback?>>()
    val densityName: String

    init {
        val resources = application.resources
        val density = resources.displayMetrics.density
        // Takes the first threshold the density reaches, so density 2.625 gives xhdpi and 1.0
        // gives mdpi.
        val densityDir = when {
            density >= 4.0 -> "xxxhdpi"
            density >= 3.0 -> "xxhdpi"
            density >= 2.0 -> "xhdpi"
            density >= 1.5 -> "hdpi"
            else -> "mdpi"
        }
        this.densityName = densityDir
        val cacheRoot = application.cacheDir.path
        val versionDir = "v1"
        // For example <cacheDir>/game_images/v1/xxhdpi; loadImage puts the same density name in
        // front of the remote path.
        cacheDirPath = "$cacheRoot/game_images/$versionDir/$densityDir"
    }

    abstract    fun createDownloadTask(resId: Int, fileName: String, relativePath: String): FileDownloadTask

    fun getImageFile(resId: Int): File {
        // Builds the same entry-name-plus-.webp file name that loadImage passes to the task,
        // placed in cacheDirPath.
        val resourceName = application.resources.getResourceEntryName(resId) + ".webp"
        return File(cacheDirPath, resourceName)
    }

    fun loadImage(resId: Int, callback: ImageCallback?) {
        if (tasks.containsKey(resId)) {
            // A download is already registered for this id, so the callback, which may be null,
            // joins that list.
            callbacks[resId]?.add(callback)
            return
        }

        val resourceName = application.resources.getResourceEntryName(resId)
        val localFileName = "$resourceName.webp"
        val relativeUrl = "$densityName/$localFileName"

        File(cacheDirPath).also { dir ->
            if (!dir.exists()) dir.mkdirs()
        }

        val task = createDownloadTask(resId, localFileName, relativeUrl)
        // Storing the task marks the id as in flight for the check at the top; the new list starts
        // with this first callback.
        tasks[resId] = task
        callbacks[resId] = mutableListOf(callback)
    }
}
