/*
 * Helpers that bind view properties: Glide image loading, FAB reveal menu wiring, progress
 * indicator visibility, and text with spans kept. Most of them return without doing anything when
 * given null or a non-positive resource id.
 */
@file:JvmName("ViewBindingsKt")

package app.serverconfig

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.hlab.fabrevealmenu.model.FABMenuItem
import com.hlab.fabrevealmenu.view.FABRevealMenu
import consent.ImageCache
import java.lang.ref.WeakReference
import java.util.ArrayList

fun loadImageUrl(imageView: ShapeableImageView, url: String?) {
    if (url == null) return
    // The earlier request on the view is cleared first, so an older load cannot replace the new
    // image.
    Glide.with(imageView.context).clear(imageView)
    Glide.with(imageView.context).asDrawable().load(url).centerCrop().dontAnimate().into(imageView)
}

/**
 * When the image is not cached yet, the callback calls this function again, and that second pass
 * then finds the cached file.
 */
fun loadImageWithListener(v: ImageView, resId: Int?) {
    if (resId == null || resId <= 0) return

    // Weak references keep the pending callback from holding the view or its context alive after
    // they are gone.
    val weakV = WeakReference(v)
    val weakContext = WeakReference(v.context)
    // Once the download is ready the image is loaded again, if the view is still there.
    val callback = object : ImageCache.ImageCallback {
        override fun onImageReady() {
            val view = weakV.get() ?: return
            if (weakContext.get() != null) loadImageWithListener(view, resId)
        }
    }

    val requests = Glide.with(v.context)
    val builder = requests.loadCachedImage(v.context, resId, callback)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
    // Shared options instance, created on first use
    builder.apply(RequestOptions.fitCenterTransform())
        .into(v)
}

/**
 * A missing or hidden button leaves the menu without an anchor.
 */
fun bindFabToMenu(view: FABRevealMenu, button: FloatingActionButton?) {
    if (button != null && button.visibility == View.VISIBLE) {
        view.bindAnchorView(button)
    }
}

fun setImageResourceIfValid(imageView: ImageView, resId: Int?) {
    if (resId != null && resId > 0) {
        imageView.setImageResource(resId)
    }
}

/**
 * A null url clears any image and request on the view.
 */
fun loadImageUrlFallback(imageView: ImageView, url: String?) {
    if (url == null || Glide.with(imageView).load(url).into(imageView) == null) {
        Glide.with(imageView).clear(imageView)
    }
}

fun bindMenuItems(view: FABRevealMenu, list: List<FABMenuItem>?) {
    if (list != null) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the menu.
        view.setMenuItems(ArrayList(list))
    }
}

/**
 * show and hide are used instead of setting visibility directly, so the indicator's own show and
 * hide behavior applies.
 */
fun setLoadingState(progressIndicator: BaseProgressIndicator<*>, isLoading: Boolean) {
    if (isLoading) {
        progressIndicator.show()
    } else {
        progressIndicator.hide()
    }
}


/**
 * The same text is passed either way and only the buffer type changes: Spanned text gets
 * SPANNABLE, and anything else, null included, gets NORMAL.
 */
fun setTextSpannable(tv: TextView, text: CharSequence?) =
    tv.setText(if (text is Spanned) text else text, if (text is Spanned) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL)
