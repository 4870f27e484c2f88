/*
 * Builds a new error-state view for a StateLayout on every call and sets the StateLayout itself as
 * the click listener of the retry button.
 */
package statelayout

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout

class ErrorStateViewFactory(val layout: StateLayout) : () -> View {
    override fun invoke(): View {
        val errorStateView = LayoutInflater.from(layout.context).inflate(R.layout.layout_state_error, null)
        // The inflated layout must contain btnRetry; without it the lookup gives null and the next
        // line fails.
        val button = errorStateView.findViewById<Button>(R.id.btnRetry)
        button.setOnClickListener(layout)
        return errorStateView
    }
}
