/*
 * Fragment factory that creates a new ConsoleOutputFragment on each call.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import io.ConsoleOutputFragment

object SettingsSupplier : () -> Fragment {
    override fun invoke(): Fragment {
        return ConsoleOutputFragment()
    }
}
