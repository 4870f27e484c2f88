/*
 * Shows a server's commands: keys of the loaded map whose value is "cmd" become editable-field
 * rows, sorted case-insensitively, and the adapter gets name filtering and click-to-copy.
 * loadListener passes the server's info types to the listener, and onDataLoaded then sets the view
 * state to SHOW or, for an empty map, EMPTY.
 */
package app.server4

import android.app.Application
import app.binding.Bindable
import app.server4.ListModel
import app.ui.list.EditableFieldItem
import ru.renrilin.gscp.R

class CommandListVM(app: Application, model: ListModel) : BaseViewModel2<Map<String, String>>(app, model) {

    override val copyEnabled = true

    override fun onDataLoaded(data: Map<String, String>) {
        data
            .run {
                // Only an empty map gives EMPTY. A non-empty map with no "cmd" values still shows
                // SHOW, with zero rows.
                if (isNotEmpty()) {
                    with(adapter) {
                        setItems(
                            data.filter { it.value == "cmd" }
                                .keys
                                .toMutableList()
                                .sortedWith(StringComparatorAdapter(String.CASE_INSENSITIVE_ORDER))
                                .map { EditableFieldItem(it, "") }
                        )
                        itemFilter.options.filterPredicate = ItemNameMatcher
                        onClickListener = ListCopyHandler(
                            this@CommandListVM,
                            true,
                            R.string.srvctrl_info_cmds_copy,
                            R.string.srvctrl_info_cmds_copyerror
                        )
                    }
                    state.setState(BaseViewModel2.ViewState.SHOW)
                } else state.setState(BaseViewModel2.ViewState.EMPTY)
            }
    }

    override fun loadListener(listener: Bindable<Map<String, String>>) = listener
        .onSuccess(
            getServerInfo().getServer().getInfoTypes()
        )
}
