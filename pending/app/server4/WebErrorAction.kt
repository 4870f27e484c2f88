/*
 * Records a web failure in the view model's state: it stores the message resolved for the "web"
 * kind and this error, sets the web progress to -1 and marks the web part done. Nothing happens
 * while no state value is set.
 */
package app.server4

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class WebErrorAction(private val viewModel: ListModel, private val error: Exception) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val vs = viewModel.state.value
        vs?.webError = viewModel.app.getString(ListModel.errorMessageRes(viewModel, "web", error))
        vs?.webProgress = -1
        vs?.webDone = true
    }
}
