package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.ColorInt
import compat.ColorResolver
import ru.renrilin.gscp.R
import vendor.ColorParams
import vendor.CustomTabsIntent

object ExternalLinks {
    fun openStoreListing(context: Context) {
        // Tries the store app's market URI first; if no activity handles it, the web listing opens
        // in a custom tab.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context.packageName}")
                )
            )
        } catch (e: ActivityNotFoundException) {
            openCustomTab(
                context,
                "https://play.google.com/store/apps/details?id=${context.packageName}"
            )
        }
    }

    fun openCustomTab(context: Context, url: String, @ColorInt preferredColor: Int = -1, newTask: Boolean = false) {
        val typedValue = TypedValue()
        // The theme's colorPrimary lands in typedValue.data and is used when preferredColor is -1.
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

        val builder = CustomTabsIntent.Builder()
        // -1 falls back to the theme's primary color
        val defaultColor = (if (preferredColor == -1) typedValue.data else preferredColor) or (0xFF shl 24)

        // Both arguments get the same opaque color, and one ColorParams serves the dark and light
        // schemes alike.
        val colorParams = ColorParams(
            defaultColor,
            (if (preferredColor == -1) typedValue.data else preferredColor) or (0xFF shl 24)
        )

        builder.setColorSchemeParams(
            CustomTabsIntent.COLOR_SCHEME_DARK,
            colorParams
        )

        builder.setColorSchemeParams(
            CustomTabsIntent.COLOR_SCHEME_LIGHT,
            colorParams
        )

        builder.setShareState(CustomTabsIntent.SHARE_STATE_ON)

        val intent = builder.intent
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true)
        intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, 1)
        val customTabsIntent = builder.build()
        val customTabsConfiguredIntent = customTabsIntent.intent

        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (newTask) {
            customTabsConfiguredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any exception from parsing or starting is caught and ignored, so a failed launch returns
        // silently.
        try {
            customTabsConfiguredIntent.data = Uri.parse(url)
            ColorResolver.ActivityStarter.startActivity(context, customTabsConfiguredIntent, customTabsIntent.startAnimationBundle)
        } catch (e: Exception) { }
    }
}
