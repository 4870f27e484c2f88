package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ru.renrilin.gscp.R

/**
 * Receives the widget's game image from Glide, puts it into the background view and pushes the
 * changed views to the widget with the given id.
 */
class WidgetBackgroundTarget(
    private val context: Context,
    width: Int,
    height: Int,
    private val remoteViews: RemoteViews,
    private val widgetId: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        remoteViews.setImageViewBitmap(R.id.imageBackground, resource)
        AppWidgetManager.getInstance(context.applicationContext).partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
