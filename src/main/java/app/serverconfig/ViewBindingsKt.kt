@file:JvmName("ViewBindingsKt")

package app.serverconfig

import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.BaseProgressIndicator
import com.hlab.fabrevealmenu.model.FABMenuItem
import com.hlab.fabrevealmenu.view.FABRevealMenu
import java.util.ArrayList

fun loadImageUrl(imageView: ShapeableImageView, url: String?) {
    if (url == null) return
    Glide.with(imageView.context).clear(imageView)
    Glide.with(imageView.context).asDrawable().load(url).into(imageView)
}

fun loadImageWithListener(v: ImageView, resId: Int?) {
    if (resId == null || resId <= 0) return
    Glide.with(v.context).load(resId).into(v)
}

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

fun loadImageUrlFallback(imageView: ImageView, url: String?) {
    if (url == null || Glide.with(imageView).load(url).into(imageView) == null) {
        Glide.with(imageView).clear(imageView)
    }
}

fun bindMenuItems(view: FABRevealMenu, list: List<FABMenuItem>?) {
    if (list != null) {
        view.setMenuItems(ArrayList(list))
    }
}

fun setLoadingState(progressIndicator: BaseProgressIndicator<*>, isLoading: Boolean) {
    if (isLoading) {
        progressIndicator.show()
    } else {
        progressIndicator.hide()
    }
}


fun setTextSpannable(tv: TextView, text: CharSequence?) =
    tv.setText(if (text is Spanned) text else text, if (text is Spanned) TextView.BufferType.SPANNABLE else TextView.BufferType.NORMAL)
