/*
 * Inflates the empty-state layout with the StateLayout's context and no parent, returning a new
 * view on every call.
 */
package statelayout

import android.view.LayoutInflater
import android.view.View
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout

class EmptyStateViewFactory(val layout: StateLayout) : () -> View {
    override fun invoke(): View {
        return LayoutInflater.from(layout.context).inflate(R.layout.layout_state_empty, null)
    }
}
