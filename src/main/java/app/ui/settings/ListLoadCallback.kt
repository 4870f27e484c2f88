package app.ui.settings

import app.binding.Bindable
import app.server5.Server

/**
 * Колбэк загрузки списка.
 *
 * - Применяет результат в ListVM через updateList(list).
 * - При ошибке выставляет состояние ERROR и передаёт ошибку обработчику ошибок.
 */
class ListLoadCallback(
    private val viewModel: ListVM
) : Bindable<List<Server>?> {

    /**
     * The ERROR state is set before the handler runs, so the UI already shows the failure while
     * the handler works.
     */
    override fun onFailure(e: Exception) {
        viewModel.state.setState(ListVM.State.ERROR, null)
        viewModel.crashReporter.recordException2(e)
    }

    override fun onSuccess(data: List<Server>?) {
        // A null list shows as empty.
        val list = data ?: emptyList()
        viewModel.updateList(list)
    }
}
