/*
 * Fills the tabs view model from an addon's info map. Name and Description become the header's
 * title and subtitle, and the list is rebuilt with a status row, an optional reason row, then one
 * row per remaining entry. Each entry pairs an optional string resource for its title with its
 * value. Success and failure both end loading and emit INIT_TABS, then PAGE_SELECTED with page 0,
 * so the tabs open on the first page either way.
 */
package app.server4

import app.binding.Bindable
import app.ui.list.EditableFieldItem
import app.livedata.Toaster
import app.server4.TabsViewModel as SubAddonViewModel
import ru.renrilin.gscp.R

class AddonInfoListener(
    val viewModel: SubAddonViewModel
) : Bindable<Map<String, Pair<Int?, CharSequence?>>> {

    override fun onSuccess(data: Map<String, Pair<Int?, CharSequence?>>) {
        with(viewModel) {
            loadState.setState(SubAddonViewModel.LoadState.SHOW, null)
            // A mutable copy lets the header keys be removed without touching the caller's map,
            // and removing them keeps them out of the generic rows.
            val addonsInfoMap = data.toMutableMap()
            // headerState.value must be set before data arrives, or this throws.
            with(headerState.value!!) {
                val name = addonsInfoMap["Name"]?.second?.toString()
                addonsInfoMap.remove("Name")
                title = name
                val description = addonsInfoMap["Description"]?.second?.toString()
                addonsInfoMap.remove("Description")
                subtitle = description
            }
            with(listAdapter) {
                // Clearing first means a repeated load replaces the rows rather than appending to
                // them.
                clear()
                add(
                    EditableFieldItem(
                        context.getString(R.string.addons_fields_base_status),
                        info.state.getLabel(context),
                        true
                    )
                )
                info.state.reason?.let {
                    add(
                        EditableFieldItem(
                            context.getString(R.string.addons_fields_base_status_reason),
                            it,
                            true
                        )
                    )
                }
                for ((key, value) in addonsInfoMap) {
                    add(EditableFieldItem(
                        // Title from the string resource if it resolves, the key otherwise
                        value.first?.let { res ->
                            try {
                                context.getString(res)
                            } catch (e: Exception) {
                                null
                            }
                        } ?: key,
                        value.second,
                        true,
                        true
                    ))
                }
                events.setEvent(SubAddonViewModel.Tab.INIT_TABS)
                events.setEvent(SubAddonViewModel.Tab.PAGE_SELECTED, 0)
            }
        }
    }

    override fun onFailure(e: Exception) {
        with(viewModel) {
            loadState.setState(SubAddonViewModel.LoadState.SHOW, null)
            // On failure the header and list stay as they were, and only an error toast is shown.
            lifecycleSource.show(Toaster.Style.ERROR, R.string.dialog_subaddon_error_description, Toaster.Length.LONG)
            events.setEvent(SubAddonViewModel.Tab.INIT_TABS)
            events.setEvent(SubAddonViewModel.Tab.PAGE_SELECTED, 0)
        }
    }
}
