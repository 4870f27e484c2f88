/*
 * Opens the app's store page or any URL in a Custom Tab. openStoreListing tries the market: scheme
 * first and falls back to the web listing through openCustomTab. openCustomTab tints the toolbar
 * from the theme or a caller color and discards launch failures.
 */
package app.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

object ExternalLinks {
    fun openStoreListing(context: Context) {
        // When no app handles market: links, startActivity throws ActivityNotFoundException and
        // the web listing opens instead.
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
        // The theme's primary color is resolved before building so it can serve as the fallback
        // toolbar tint.
        context.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

        // The alpha byte is forced to 0xFF, so a color such as 0x3F51B5 is set as 0xFF3F51B5.
        val builder = CustomTabsIntent.Builder()
        // -1 falls back to the theme's primary color; browser 1.0.0 has no colour-scheme params,
        // so the one opaque color goes to the toolbar in dark and light schemes alike.
        builder.setToolbarColor((if (preferredColor == -1) typedValue.data else preferredColor) or (0xFF shl 24))
        builder.addDefaultShareMenuItem()
        builder.setShowTitle(true)

        val customTabsIntent = builder.build()
        val customTabsConfiguredIntent = customTabsIntent.intent

        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (newTask) {
            customTabsConfiguredIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            customTabsConfiguredIntent.data = Uri.parse(url)
            // Any exception from setting the URL or launching is caught and discarded, so a failed
            // open returns silently.
            ContextCompat.startActivity(context, customTabsConfiguredIntent, customTabsIntent.startAnimationBundle)
        } catch (e: Exception) { }
    }
}
