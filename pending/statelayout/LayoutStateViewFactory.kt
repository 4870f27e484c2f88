/*
 * Inflates whatever layout the StateLayout's loadingLayoutRes names, with no parent, as a new view
 * per call.
 */
package statelayout

import android.view.LayoutInflater
import android.view.View
import ru.renrilin.gscp.components.views.StateLayout

class LayoutStateViewFactory(val layout: StateLayout) : () -> View {
    override fun invoke(): View {
        return LayoutInflater.from(layout.context).inflate(layout.loadingLayoutRes, null)
    }
}
