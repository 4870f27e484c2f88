package app.serverconfig

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.livedata.LiveSource
import app.ui.StyledToastPresenter
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import consent.ImageCache

/**
 * Loads the cached download of a game image when it is there; otherwise shows the bundled resource
 * and starts the download, which tells the callback when the file is ready.
 */
fun RequestManager.loadCachedImage(
    context: Context,
    resId: Int,
    callback: ImageCache.ImageCallback?
): RequestBuilder<Drawable> {
        val imageCache = AppState.koin().get<ImageCache>()
        val file = imageCache.getImageFile(resId)
        return if (file.exists()) {
            load(file)
        } else {
            imageCache.loadImage(resId, callback)
            load(ContextCompat.getDrawable(context, resId))
        }
}

fun LiveSource.bindFragmentLifecycle(f: Fragment) = f.getViewLifecycleOwner().let { lifecycleOwner ->
    val activity = f.activity as AppCompatActivity
    bindLifecycle(
        lifecycleOwner,
        StyledToastPresenter(activity)
    )
}

fun LiveSource.bindActivityLifecycle(activity: AppCompatActivity) = bindLifecycle(activity, StyledToastPresenter(activity))
