/*
 * Turns a map of addon description entries into editable field rows on the main screen. On success
 * the content is shown, the row list is rebuilt and page 0 is selected. On failure the content is
 * shown with an error toast, and page 0 is still selected.
 */
package app.ui.settings

import app.livedata.Toaster
import app.ui.list.EditableFieldItem
import app.ui.settings.MainViewModel.ContentState
import app.binding.Bindable
import ru.renrilin.gscp.R

internal class AddonInfoCallback2(private val viewModel: MainViewModel) : Bindable<Map<String, Pair<Int?, CharSequence?>>> {
    override fun onSuccess(data: Map<String, Pair<Int?, CharSequence?>>) {
        viewModel.apply {
            contentState.setState(ContentState.SHOW, null)
            // Cleared first so a repeated load replaces the rows instead of appending duplicates.
            descriptionDetails.clear()
            // Each entry maps a key to a pair of title resource id and text, and map iteration
            // order sets the row order; for example "ver" mapped to (null, "1.2") gives a row
            // labelled "ver" holding "1.2".
            data.forEach { (key, doc) ->
                val title = doc.second
                // Falls back to the raw key when the resource id is missing or invalid
                val titleKey = doc.first?.run {
                    try {
                        getApplication<android.app.Application>().getString(this)
                    } catch (ex: Exception) {
                        null
                    }
                } ?: key
                descriptionDetails.add(
                    EditableFieldItem(titleKey, title, true, true).apply {
                        // Every row gets the app bar link colour through extraA.
                        extraA = R.color.colorAppbarLink
                    }
                )
            }
            pageChangeCallback.onPageSelected(0)
        }
    }

    override fun onFailure(e: Exception) {
        viewModel.apply {
            contentState.setState(ContentState.SHOW, null)
            messages.show(Toaster.Style.ERROR, R.string.addoninfo_error_description, Toaster.Length.LONG)
            pageChangeCallback.onPageSelected(0)
        }
    }
}
