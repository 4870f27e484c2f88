/*
 * Static helpers that find an activity's content view, set SSL algorithm constraints from an
 * untyped value and recognize an exception type by its class name.
 */
package app.back

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import java.security.AlgorithmConstraints

import javax.net.ssl.SSLParameters

object CompatUtils {

    fun getContentRootView(activity: Activity): View {
        val window = activity.window
        val decorView = window.decorView
        var rootView = decorView.rootView

        val contentViewId = android.R.id.content
        // The view returned is the first child of the android.R.id.content frame.
        rootView = rootView.findViewById<View>(contentViewId) as ViewGroup
        return rootView.getChildAt(0)
    }

    fun setAlgorithmConstraints(parameters: SSLParameters, it: Any?) {
        // A null value passes through unchanged; a non-null value of another type throws
        // ClassCastException.
        parameters.algorithmConstraints = it as AlgorithmConstraints?
    }

    fun isProcessCanceledException(e: Throwable): Boolean {
        var c: Class<*>? = e.javaClass
        while (true) {
            // Because superclasses are also checked, subclasses match too; the loop returns false
            // after Object, whose superclass is null.
            if (c!!.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
            c = c.superclass
            if (c == null) return false
        }
    }

}
