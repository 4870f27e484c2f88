/*
 * Helpers for Glide and LiveSource: one picks between a cached image file and the bundled
 * drawable, and two bind a LiveSource to a lifecycle owner with a toast presenter for the
 * activity.
 */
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
import org.koin.core.context.GlobalContext

/**
 * If the ImageCache file exists it is loaded; otherwise a download starts that later reports
 * through callback, and the resource drawable is shown until then.
 */
fun RequestManager.loadCachedImage(
    context: Context,
    resId: Int,
    callback: ImageCache.ImageCallback
): RequestBuilder<Drawable> {
        // ImageCache comes from the global Koin container, so Koin must be started before this
        // runs.
        val imageCache = GlobalContext.get().get<ImageCache>()
        val file = imageCache.getImageFile(resId)
        return if (file.exists()) {
            load(file)
        } else {
            imageCache.loadImage(resId, callback)
            load(ContextCompat.getDrawable(context, resId))
        }
}

/**
 * Uses the fragment's view lifecycle, so call this only while its view exists; the host must be an
 * AppCompatActivity or the cast throws.
 */
fun LiveSource.bindFragmentLifecycle(f: Fragment) = f.getViewLifecycleOwner().let { lifecycleOwner ->
    val activity = f.activity as AppCompatActivity
    bindLifecycle(
        lifecycleOwner,
        StyledToastPresenter(activity)
    )
}

fun LiveSource.bindActivityLifecycle(activity: AppCompatActivity) = bindLifecycle(activity, StyledToastPresenter(activity))
