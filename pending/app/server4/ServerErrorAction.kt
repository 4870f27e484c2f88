/*
 * Records a server failure in the view model's state: it stores the message resolved for the
 * "server" kind and this error, sets the server progress to -1 and marks the server part done.
 * Nothing happens while no state value is set.
 */
package app.server4

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ServerErrorAction(private val viewModel: ListModel, private val error: Exception) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val vs = viewModel.state.value
        vs?.serverError = viewModel.app.getString(ListModel.errorMessageRes(viewModel, "server", error))
        vs?.serverProgress = -1
        vs?.serverDone = true
    }
}
