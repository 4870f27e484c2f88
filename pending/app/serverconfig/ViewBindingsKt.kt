package app.serverconfig

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.hlab.fabrevealmenu.view.FABRevealMenu
import m4.s_2
import java.lang.ref.WeakReference
import java.util.ArrayList

fun loadImageUrl(imageView: ShapeableImageView, url: String?) {
    if (url == null) return
    (Glide.with(imageView.context) as GlideRequests).clear(imageView)
    (Glide.with(imageView.context) as GlideRequests).asDrawable().load(url).X().W().B(q4.h_2.b, true).into(imageView)
}

fun loadImageWithListener(v: ImageView, resId: Int?) {
    if (resId == null || resId <= 0) return

    val weakV = WeakReference(v)
    val weakContext = WeakReference(v.context)
    val callback = ImageCallbackImpl(weakV, weakContext, resId)

    val requests = Glide.with(v.context) as GlideRequests
    val builder = requests.loadCachedImage(v.context, resId, callback)
        .h(f4.l_2.a)
        .d()
    // Shared options instance, created on first use
    if (v4.g_2.a0 == null) {
        v4.g_2.a0 = v4.g_2().z(m4.m_2.a, s_2(), true).c()
    }
    builder.L_2(v4.g_2.a0)
        .into(v)
}


fun bindFabToMenu(view: FABRevealMenu, button: FloatingActionButton?) {
    if (button != null && button.visibility == View.VISIBLE) {
        view.D = button
        button.setOnClickListener(wc.b_2(view))

        view.V?.let { cardView ->
            view.c0.a(cardView, view.J)
            view.b0.a(
                view.D,
                view.S,
                view.J
            )
        }
    }
}

fun setImageResourceIfValid(imageView: ImageView, resId: Int?) {
    if (resId != null && resId > 0) {
        imageView.setImageResource(resId)
    }
}

fun loadImageUrlFallback(imageView: ImageView, url: String?) {
    if (url == null || Glide.with(imageView).load(url).into(imageView) == null) {
        Glide.with(imageView).clear(imageView)
    }
}

fun bindMenuItems(view: FABRevealMenu, list: List<vc.a_2>?) {
    if (list != null) {
        view.setMenuItems(ArrayList(list))
    }
}

fun setLoadingState(fabRevealMenu: o8.b_2<*>, isLoading: Boolean) {
    if (isLoading) {
        fabRevealMenu.d()
    } else {
        fabRevealMenu.b()
    }
}


fun setTextSpannable(tv: TextView, text: CharSequence?) =
    tv.setText(if (text is Spanned) text else text, if (text is Spanned) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL)
