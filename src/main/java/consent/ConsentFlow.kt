/*
 * Declares a consent flow that is set up with a Context and yields an
 * AdProvider.InterstitialLoader, plus a session type that shows itself and handles a result.
 */
package consent

import android.content.Context
import app.core.AdProvider
import androidx.appcompat.app.AppCompatActivity

abstract class ConsentFlow {

    abstract fun setUp(context: Context)

    abstract    fun createSession(context: Context): AdProvider.InterstitialLoader
    abstract class ConsentSession(
        val context: Context,
        val gdprManager: GdprManager,
    ) {

        abstract    fun show()

        abstract    fun handleResult(activity: AppCompatActivity)
    }
}
