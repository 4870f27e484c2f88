package app.ui.settings

import app.livedata.ToastLiveData.ToastType
import app.ui.list.EditableFieldItem
import app.ui.settings.MainViewModel.MainAction
import app.ui.settings.MainViewModel.MainState
import callbacks.Bindable
import ru.renrilin.gscp.R

internal class AddonInfoCallback2(private val viewModel: MainViewModel) : Bindable<Map<String, Pair<Int?, CharSequence?>>> {
    override fun onData(data: Map<String, Pair<Int?, CharSequence?>>) {
        viewModel.apply {
            state.setState(MainState.SHOW)
            itemAdapter.H()
            // One row per map entry, in the map's iteration order, with titles resolved from the
            // resource id when possible.
            data.forEach { (key, doc) ->
                val title = doc.second
                // Falls back to the raw key when the resource id is missing or invalid
                val titleKey = doc.first?.run {
                    try {
                        context.getString(this)
                    } catch (ex: Exception) {
                        null
                    }
                } ?: key
                itemAdapter.G(
                    EditableFieldItem(titleKey, title, true, true).apply {
                        titleColor = R.color.colorAppbarSecondary
                        valueColor = R.color.colorAppbarSecondary
                        linkColor = R.color.colorAppbarLink
                    }
                )
            }
            itemAdapter.m = KeyCopyHandler(viewModel)
            // pages.first() throws when pages is empty.
            events.setEvent(MainAction.PAGE_SELECTED, pages.first().typeName)
        }
    }

    override fun onError(e: Exception) {
        viewModel.apply {
            state.setState(MainState.SHOW)
            this.toast.show(ToastType.ERROR, R.string.addoninfo_error_description)
            // The first page is selected after an error too, matching the success path.
            events.setEvent(MainAction.PAGE_SELECTED, pages.first().typeName)
        }
    }
}
