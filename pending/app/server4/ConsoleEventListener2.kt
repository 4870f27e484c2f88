/*
 * Listens for every ListModel event and runs the matching handler on Dispatchers.Main. Successes
 * go to ConsoleSuccessHandler with the result pair, and errors go to ConsoleErrorHandler with the
 * throwable, which may be null. The event itself is not passed on, so all events share the same
 * handling.
 */
package app.server4

import app.di.ConsoleHost
import app.server4.ListModel
import com.google.android.gms.internal.play_billing.d3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsoleEventListener2(val viewModel: RefreshViewModel) : ListModel.ConsoleEventListener {
    override val enum: Array<ListModel.Event>
        get() = ListModel.Event.values()

    override fun onEventSuccess(event: ListModel.Event, tuple: Pair<ConsoleHost.ConsoleResult, String>?) {
        viewModel
            .let { mgr ->
                d3_2.e(mgr).launch(Dispatchers.Main) {
                    ConsoleSuccessHandler(result = tuple, viewModel = mgr).handle()
                }
            }
    }

    override fun onEventError(event: ListModel.Event, e: Throwable?) {
        viewModel
            .let { mgr ->
                d3_2.e(mgr).launch(Dispatchers.Main) {
                    ConsoleErrorHandler(viewModel = mgr, error = e).handle()
                }
            }
    }
}
