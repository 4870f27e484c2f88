package app.ui.settings

import listeners.Bindable

/**
 * Колбэк загрузки списка.
 *
 * - Применяет результат в ListVM через updateList(list).
 * - При ошибке выставляет состояние ERROR и передаёт ошибку обработчику ошибок.
 */
class ListLoadCallback(
    private val viewModel: ListVM
) : Bindable<Any?> {

    /**
     * The ERROR state is set before the handler runs, so the UI already shows the failure while
     * the handler works.
     */
    override fun onError(e: Exception) {
        viewModel.state.setState(ListVM.State.ERROR, null)
        viewModel.crashReporter.recordException2(e)
    }

    override fun onSuccess(value: Any?) {
        // A null or non-list value throws ClassCastException here.
        val list = value as List<*>
        viewModel.updateList(list)
    }
}
