/*
 * Renders one server's widget in two forms: an inflated View (rootView), filled by updateView, and
 * a RemoteViews (remoteViews) for an app widget, filled by applyState or applyDeletedState. init
 * must run first, because it sets the lateinit fields and works out the alpha, border and inset
 * values that both forms read. rootView and remoteViews are built lazily on first access from
 * context, style and the subclass's layoutId. When the style has no background color, the game's
 * horizontal image is loaded with Glide, from the ImageCache file if it exists and otherwise from
 * the bundled resource. Otherwise a solid color is drawn.
 */
package app.widget

import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import app.game.info.GameProfile
import app.server2.GameEngine
import app.server2.ServerStatus
import app.server5.Server
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import consent.ImageCache
import org.koin.core.context.GlobalContext
import remoteviews.RemoteViewUtils
import ru.renrilin.gscp.R
import kotlin.math.roundToInt

abstract class BaseServerWidget {
    lateinit var context: Context
    lateinit var srv: Server
    lateinit var gameData: GameProfile
    lateinit var style: StyleData
    /**
     * Inflated on first access and reused afterwards, so it reads context and style and must not
     * be touched before init.
     */
    val rootView: View by lazy { setupView() }
    /**
     * One RemoteViews instance is reused for every apply call. applyState therefore sets again the
     * outline, alphas, paddings, visibilities, click targets, enabled flag and title color that
     * applyDeletedState changes.
     */
    val remoteViews: RemoteViews by lazy { setupRemoteViews() }
    /**
     * Ranges 0..255. It stays fully opaque until init sets it.
     */
    var backgroundAlpha = 255
        private set
    var borderRes: Int = 0
        private set
    var outlineInset: Int = 0
        private set
    var outlineAlpha: Int = 0
        private set

    fun init(
        context: Context,
        srv: Server,
        style: StyleData,
        transparencyValue: Int,
        hasOutline: Boolean
    ) {
        this.context = context
        this.srv = srv
        // Finds the engine by the configured game name; the !! throws if none matches. newInstance
        // then builds a fresh profile by reflection, which needs an accessible no-argument
        // constructor.
        gameData = GameEngine.findByName(srv.cfg.game)!!.configClass.java.newInstance()
        this.style = style
        // transparency is given in percent
        backgroundAlpha = (255 - transparencyValue * 2.55).roundToInt()
        // Resource 0 leaves the outline image empty when outlines are off.
        borderRes = if (hasOutline) style.backgroundBorderRes else 0
        outlineInset =
            if (hasOutline) context.resources.getDimensionPixelOffset(R.dimen.widget_outline_size) else 0
        // The outline is 75 alpha steps fainter than the background, e.g. 153 gives 78. A
        // background of 50 would give -25, which the next line clamps to 0.
        outlineAlpha = if (hasOutline) backgroundAlpha - 75 else 0
        if (outlineAlpha < 0) outlineAlpha = 0
    }

    @get:LayoutRes
    abstract val layoutId: Int

    private fun setupView(): View {
        // Wraps the context in the style's theme so the inflated views resolve that theme's
        // attributes.
        val themeContext = ContextThemeWrapper(context, style.themeRes)
        return LayoutInflater.from(themeContext).inflate(layoutId, null)
    }

    private fun setupRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    open fun updateView() {
        // The layout named by layoutId must contain all four ids; a missing one gives null and the
        // first use below fails.
        val outline = rootView.findViewById<ImageView>(R.id.imageOutline)
        val background = rootView.findViewById<ImageView>(R.id.imageBackground)
        val content = rootView.findViewById<LinearLayout>(R.id.content)
        val title = rootView.findViewById<TextView>(R.id.txtTitle)
        outline.imageAlpha = outlineAlpha
        outline.setImageResource(borderRes)
        background.imageAlpha = backgroundAlpha
        // A null background color marks the image style (the IMAGE preset), so the game picture is
        // drawn.
        if (style.backgroundColorRes == null) {
            // Darkens the picture with a black overlay whose alpha is backgroundTint scaled to
            // 0..255, e.g. 0.5 gives 127.
            background.setColorFilter(Color.argb(
                    (gameData.backgroundTint * 255).toInt(), 0, 0, 0))
            loadCachedImage(Glide.with(context).asDrawable(), gameData.backgroundHorizontal)
                .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(background)
        } else {
            // rootView is reused, so any tint left by an earlier image-style update is cleared
            // here.
            background.setColorFilter(Color.argb(0, 0, 0, 0))
            background.setImageDrawable(ColorDrawable(style.resolveBackgroundColor(context)))
        }
        // The same inset is used for background and content, so both sit inside the outline frame.
        // It is 0 without an outline.
        background.setPadding(outlineInset, outlineInset, outlineInset, outlineInset)
        content.setPadding(outlineInset, outlineInset, outlineInset, outlineInset)
        title.text = srv.info.title
    }

    /**
     * Shows the widget as a deleted server: no outline, an untinted solid background, hidden
     * refresh controls, no tap actions and a red "deleted" title.
     */
    open fun applyDeletedState(width: Int, height: Int) {
        remoteViews.setInt(R.id.imageOutline, "setImageAlpha", 0)
        remoteViews.setImageViewResource(R.id.imageOutline, 0)
        remoteViews.setInt(R.id.imageBackground, "setImageAlpha", 255)
        remoteViews.setInt(R.id.imageBackground, "setColorFilter", Color.argb(0, 0, 0, 0))
        RemoteViewUtils.setBackgroundDrawable(
            remoteViews,
            R.id.imageBackground,
            ColorDrawable(style.resolveBackgroundColor(context)),
            width,
            height
        )
        remoteViews.setViewPadding(R.id.imageBackground, 0, 0, 0, 0)
        remoteViews.setViewPadding(R.id.content, 0, 0, 0, 0)
        // INVISIBLE rather than GONE keeps their space, so the layout does not shift.
        setViewsVisibility(remoteViews, View.INVISIBLE, R.id.btnUpdate, R.id.progBar)
        // A null intent removes the tap action, so tapping the deleted widget does nothing.
        remoteViews.setOnClickPendingIntent(R.id.btnUpdate, null)
        remoteViews.setOnClickPendingIntent(R.id.imageBackground, null)
        remoteViews.setBoolean(R.id.imageBackground, "setEnabled", false)
        remoteViews.setTextViewText(
            R.id.txtTitle,
            context.getString(R.string.srvlist_item_deleted)
        )
        remoteViews.setTextColor(R.id.txtTitle, ContextCompat.getColor(context, R.color.material_redA700))
    }

    /**
     * widgetId is the app widget that shows remoteViews; the game image arrives later and is pushed
     * to that widget on its own.
     */
    open fun applyState(
        width: Int, height: Int, widgetId: Int,
        clickIntent: PendingIntent?, refreshIntent: PendingIntent?
    ) {
        // While refreshing, the progress bar takes the refresh button's place (see the
        // visibilities below).
        val isRefreshing = srv.info.status == ServerStatus.REFRESHING
        remoteViews.setInt(R.id.imageOutline, "setImageAlpha", outlineAlpha)
        remoteViews.setImageViewResource(R.id.imageOutline, borderRes)
        remoteViews.setInt(R.id.imageBackground, "setImageAlpha", backgroundAlpha)
        if (style.backgroundColorRes == null) {
            remoteViews.setInt(R.id.imageBackground, "setColorFilter", Color.argb(
                    (gameData.backgroundTint * 255).toInt(), 0, 0, 0))
            // The image is requested only when the widget size is known, since the target crops
            // the picture to that size. With a zero size, nothing is loaded and the background
            // actions already in remoteViews remain.
            if (width > 0 && height > 0) {
                val appCon = context.applicationContext

                // Uses the application context, so the Glide request is not tied to the lifecycle
                // of the context that was passed in.
                val j = Glide.with(appCon).asBitmap()

                val h_ = loadCachedImage(j, gameData.backgroundHorizontal)

                h_.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(
                    WidgetBackgroundTarget(
                        context,
                        width,
                        height,
                        remoteViews,
                        widgetId
                    )
                )
            }
        } else {
            remoteViews.setInt(R.id.imageBackground, "setColorFilter", Color.argb(0, 0, 0, 0))
            // Draws the solid color as a drawable at the widget's size.
            RemoteViewUtils.setBackgroundDrawable(
                remoteViews,
                R.id.imageBackground,
                ColorDrawable(style.resolveBackgroundColor(context)),
                width, height
            )
        }
        remoteViews.setViewPadding(
            R.id.imageBackground, outlineInset, outlineInset,
            outlineInset, outlineInset
        )
        remoteViews.setViewPadding(
            R.id.content, outlineInset, outlineInset, outlineInset,
            outlineInset
        )
        remoteViews.setTextViewText(R.id.txtTitle, srv.info.title)

        remoteViews.setViewVisibility(R.id.btnUpdate, if (isRefreshing) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progBar, if (isRefreshing) View.VISIBLE else View.GONE)

        // The style's text color is used for the title and also tints the refresh icon.
        val fg = ContextCompat.getColor(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtTitle, fg)
        remoteViews.setInt(R.id.btnUpdate, "setColorFilter", fg)
        RemoteViewUtils.setDrawableRes(
            remoteViews,
            context,
            R.id.btnUpdate,
            R.drawable.ic_refresh
        )
        // Either intent may be null, which leaves that view without a tap action.
        remoteViews.setOnClickPendingIntent(R.id.btnUpdate, refreshIntent)
        remoteViews.setOnClickPendingIntent(R.id.imageBackground, clickIntent)
        // Enables the background again after applyDeletedState disabled it.
        remoteViews.setBoolean(R.id.imageBackground, "setEnabled", true)
    }

    /**
     * Loads the game image from the image cache when its file is there; otherwise the download is
     * started and the bundled resource is shown meanwhile.
     */
    private fun <T> loadCachedImage(request: RequestBuilder<T>, resId: Int): RequestBuilder<T> {
        // Fetched from the global Koin container, so Koin must be started before any image-style
        // widget is drawn.
        val imageCache = GlobalContext.get().get<ImageCache>()
        val file = imageCache.getImageFile(resId)
        // use the cached file if present, otherwise load the resource itself
        return if (file.exists()) {
            request.load(file)
        } else {
            // Starts caching the image and ignores completion. This request falls back to the
            // bundled resource.
            imageCache.loadImage(resId, NO_CALLBACK)
            request.load(resId)
        }
    }

    companion object {
        /** Nothing waits for the download: the next update picks the cached file up. */
        private val NO_CALLBACK = object : ImageCache.ImageCallback {
            override fun onImageReady() = Unit
        }

        /**
         * Sets one visibility on each given view id. With no ids it does nothing.
         */
        @JvmStatic
        fun setViewsVisibility(
            views: RemoteViews,
            visibility: Int,
            vararg viewIDs: Int
        ) {
            for (id in viewIDs) {
                views.setViewVisibility(id, visibility)
            }
        }
    }

    /**
     * Holds the resources for one widget look. equals and hashCode cover all six fields, so two
     * instances built from the same resources are equal.
     */
    class StyleData(
        @param:StringRes val title: Int,
        val darkTheme: Boolean,
        @param:ColorRes val textColorRes: Int,
        @param:ColorRes val backgroundColorRes: Int?,
        @param:DrawableRes val backgroundBorderRes: Int,
        @param:StyleRes val themeRes: Int
    ) {
        /**
         * Falls back to black when no background color is set, as in the IMAGE preset.
         */
        fun resolveBackgroundColor(context: Context): Int =
            ContextCompat.getColor(context, backgroundColorRes ?: android.R.color.black)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StyleData) return false

            if (title != other.title) return false
            if (darkTheme != other.darkTheme) return false
            if (textColorRes != other.textColorRes) return false
            if (backgroundColorRes != other.backgroundColorRes) return false
            if (backgroundBorderRes != other.backgroundBorderRes) return false
            if (themeRes != other.themeRes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title
            result = 31 * result + darkTheme.hashCode()
            result = 31 * result + textColorRes
            result = 31 * result + (backgroundColorRes?.hashCode() ?: 0)
            result = 31 * result + backgroundBorderRes
            result = 31 * result + themeRes
            return result
        }

        override fun toString(): String {
            return "StyleData(title=$title, darkTheme=$darkTheme, textColorRes=$textColorRes, " +
                    "backgroundColorRes=$backgroundColorRes, backgroundBorderRes=$backgroundBorderRes, " +
                    "themeRes=$themeRes)"
        }
    }

    /**
     * IMAGE has no background color, so it takes the game-picture path; DARK and LIGHT draw solid
     * colors.
     */
    enum class WidgetStylePreset(val style: StyleData) {
        IMAGE(StyleData(
            R.string.widget_style_image, darkTheme = true,
            textColorRes = android.R.color.white, backgroundColorRes = null,
            backgroundBorderRes = R.drawable.background_border_dark, themeRes = R.style.Theme_AppCompat_NoActionBar
        )),
        DARK(StyleData(
            R.string.widget_style_dark, darkTheme = true,
            textColorRes = android.R.color.white, backgroundColorRes = R.color.colorWidgetBackgroundDark,
            backgroundBorderRes = R.drawable.background_border_dark, themeRes = R.style.Theme_AppCompat_NoActionBar
        )),
        LIGHT(StyleData(
            R.string.widget_style_light, darkTheme = false,
            textColorRes = android.R.color.black, backgroundColorRes = R.color.colorWidgetBackgroundLight,
            backgroundBorderRes = R.drawable.background_border_light,
            themeRes = R.style.Theme_AppCompat_Light_NoActionBar
        ))
    }
}
