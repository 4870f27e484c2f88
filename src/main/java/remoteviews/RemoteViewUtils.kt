package remoteviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

/**
 * RemoteViews take bitmaps or resources only, so drawables built in code are drawn into a bitmap
 * first.
 */
object RemoteViewUtils {

    /** Fills the image view with the drawable at the given size; a size below 1 counts as 1. */
    fun setBackgroundDrawable(views: RemoteViews, @IdRes viewId: Int, drawable: Drawable, width: Int, height: Int) {
        views.setImageViewBitmap(viewId, toBitmap(drawable, width, height))
    }

    /** Drawn through the context, so vector drawables also show on hosts that can't inflate them. */
    fun setDrawableRes(views: RemoteViews, context: Context, @IdRes viewId: Int, @DrawableRes resId: Int) {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return
        views.setImageViewBitmap(viewId, toBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight))
    }

    /** The status icon of every widget layout is imgStatus. */
    fun setStatusDrawable(views: RemoteViews, drawable: Drawable) {
        views.setImageViewBitmap(R.id.imgStatus, toBitmap(drawable, drawable.intrinsicWidth, drawable.intrinsicHeight))
    }

    private fun toBitmap(drawable: Drawable, width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
