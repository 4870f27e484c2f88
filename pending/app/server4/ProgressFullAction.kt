/*
 * Marks the web part of the view model's state as finished, with progress 100. It does nothing
 * while no state value is set.
 */
package app.server4

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ProgressFullAction(private val viewModel: ListModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        viewModel.state.value?.webProgress = 100
        viewModel.state.value?.webDone = true
    }
}
