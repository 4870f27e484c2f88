/*
 * Backs a map-change dialog. On construction it asks the control-scope server client which map
 * types and storages the game and hosting roles support, picks a default type, and builds styled
 * labels for the server's maps. Changing the type goes through selectType, which refreshes the
 * storage choices in the bound MapChangeState. A click in the filtered map list stores the chosen
 * map name. createRequest captures the chosen type, storage and map and returns a callback that
 * runs the change as a background task.
 */
package app.dialogs2

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import app.binding.Bindable
import app.di.DiScope
import app.dialogs.BaseDialog
import app.livedata.BindableState
import app.livedata.LoaderViewModel
import app.livedata.BindableState.BindableValue
import app.livedata.LiveSource
import app.server.ServerClient2
import app.server.changeMap
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.tasks.launchTask
import app.ui.ErrorDialog
import gscp.server.moderation.MapChangeRules
import ui.adapters.FilterableStringAdapter
import ru.renrilin.gscp.R

class MapChangeViewModel(
    val context: Context,
    listener: BaseDialog.ResultListener<ServerClient2, String>
) : AbstractRequest<String>(context, listener), AdapterView.OnItemClickListener {

    /**
     * The scope is looked up at construction, but the client is fetched only on first access,
     * which the init block triggers.
     */
    val client: ServerClient2 by DiScope.CONTROL.scope().let { koinScope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<ServerClient2>() }
    }

    /**
     * Runs parallel to storageLabels: a map's value and its display label share the same index,
     * which onItemClick relies on.
     */
    internal val storageNames = ArrayList<String>()
    /**
     * Game types come first and HOSTING last; typeNames and selectedIndex index into this list.
     */
    internal val storageTypes: ArrayList<MapChangeRules.MapType>
    /**
     * getValue in selectType and createRequest throws if a type from storageTypes has no entry
     * here.
     */
    internal val mapsByType: LinkedHashMap<MapChangeRules.MapType, List<MapChangeRules.MapStorage>>
    /**
     * HOSTING when the hosting role supports map changes, otherwise the mode the game's features
     * manager resolves for the server.
     */
    internal val selectedType: MapChangeRules.MapType?
    internal val errorDialog = ErrorDialog(context)

    val state = LoaderViewModel(MapChangeState())
    val typeNames = ArrayList<String>()

    val storageLabels = ArrayList<CharSequence>()
    /**
     * Position in storageTypes that createRequest uses to pick the type.
     */
    var selectedIndex: Int = 0

    init {
        storageTypes = with(client) {
            ArrayList<MapChangeRules.MapType>().apply {
                if (isFeatureAvailable(RemoteCommand.MAPCHANGE, ServerRole.GAME)) {
                    // Assumes the game binding exists and its impl implements MapChangeRules
                    // whenever the game role supports MAPCHANGE; otherwise the !! or the cast
                    // throws.
                    addAll((gameBinding!!.impl as MapChangeRules).getSupportedTypes())
                }
                if (isFeatureAvailable(RemoteCommand.MAPCHANGE, ServerRole.HOSTING)) {
                    add(MapChangeRules.MapType.HOSTING)
                }
            }
        }
        mapsByType = with(client) {
            LinkedHashMap<MapChangeRules.MapType, List<MapChangeRules.MapStorage>>().apply {
                if (isFeatureAvailable(RemoteCommand.MAPCHANGE, ServerRole.GAME)) {
                    putAll((gameBinding!!.impl as MapChangeRules).getStoragesByType())
                }
                if (isFeatureAvailable(RemoteCommand.MAPCHANGE, ServerRole.HOSTING)) {
                    // Hosting map changes offer only the LOCAL storage.
                    put(MapChangeRules.MapType.HOSTING, listOf(MapChangeRules.MapStorage.LOCAL))
                }
            }
        }
        selectedType = with(client) {
            if (isFeatureAvailable(RemoteCommand.MAPCHANGE, ServerRole.HOSTING)) {
                MapChangeRules.MapType.HOSTING
            } else {
                gameBinding!!.featuresManager.resolveRoleMode(server)
            }
        }

        // Index 0 is used when the type is not in the list.
        selectedIndex = storageTypes.indexOf(selectedType).takeIf { it >= 0 } ?: 0

        storageTypes.forEach {
            if (it == selectedType) {
                // The auto-chosen type's label gets the any_type_auto text appended in
                // parentheses; every other type shows its plain label.
                typeNames += context.getString(it.labelRes) + " (${context.getString(R.string.any_type_auto)})"
            } else {
                typeNames += context.getString(it.labelRes)
            }
        }
        // Fills storage items for the selected position, which throws if storageTypes is empty.
        selectType(selectedIndex)
        val tagColor = ResourcesCompat.getColor(context.resources, R.color.colorMapTag, null)
        // Each server map adds one value and one label, so storageNames and storageLabels keep the
        // same length and order.
        client.server.maps.forEach { entry ->
            storageNames.add(entry.value)
            // For example, a title "A" with subtitle "B" yields "A B", where only "B" is smaller,
            // italic and tag-colored.
            storageLabels += SpannableStringBuilder(entry.title).apply {
                if (entry.subtitle.isNotEmpty()) {
                    // The subtitle is shown as a smaller italic tag in the tag color
                    val builder = append(" ")
                    val scaleSpan = RelativeSizeSpan(0.7f)
                    // All three spans start just after the separating space, so only the subtitle
                    // is styled and the space stays plain.
                    val scaleStart = builder.length
                    val colorSpan = ForegroundColorSpan(tagColor)
                    val colorStart = builder.length
                    val italicSpan = StyleSpan(Typeface.ITALIC)
                    val italicStart = builder.length
                    builder.append(entry.subtitle)
                    builder.setSpan(italicSpan, italicStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this
                    // styling.
                    builder.setSpan(scaleSpan, scaleStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Passes the selected map name (empty when there is no state) to errorDialog for the editMap
     * view and returns its isValid after prepare. invalidViewId reports that same view.
     */
    override fun validate(): Boolean {
        errorDialog.message = state.value?.selectedMap ?: ""
        errorDialog.viewId = R.id.editMap
        errorDialog.type = ErrorDialog.Type.ERROR_MSG
        errorDialog.prepare()
        return errorDialog.isValid
    }

    override val invalidViewId: Int
        get() = errorDialog.viewId

    override fun onError(liveToast: LiveSource, e: Exception) {
    }

    override fun onResult(liveToast: LiveSource, result: String) {
    }

    override fun createRequest(listener: Bindable<String>): RequestCallback {
        // Selections are read when the request is built, not when the callback runs. For example,
        // with storageTypes [A, HOSTING] and selectedIndex 1, this picks HOSTING and then storage
        // LOCAL at index 0.
        val type = storageTypes[selectedIndex]
        val storage = mapsByType.getValue(type)[state.value?.selectedStorage
                ?: 0]
        // Throws if the LoaderViewModel holds no state.
        val mapName = state.value!!.selectedMap
        // Hosting map changes yield no name; the listener then gets an empty one.
        return { lifecycleScope, client, _ -> launchTask(lifecycleScope, listener) { client.changeMap(type, storage, mapName) ?: "" } }
    }

    /**
     * Resets the storage choice to the first entry and replaces the storage labels with those of
     * the type at position. It does not change selectedIndex.
     */
    fun selectType(position: Int) {
        val type = storageTypes[position]
        state.value?.apply {
            selectedStorage = 0
        }
        state.value?.apply {
            storageItems = mapsByType.getValue(type).map { context.getString(it.labelRes) }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val adapter = parent?.adapter
        if (adapter is FilterableStringAdapter) {
            adapter.filteredItems?.let {
                // The position refers to the filtered list, so the clicked label is looked up in
                // the full storageLabels to find the matching map value. For example, if filtering
                // leaves only the fourth label, position 0 resolves to storageNames[3].
                state.value?.selectedMap = storageNames[storageLabels.indexOf(it[position])]
            }
        }
    }

    val adapterListener = FilterSpinnerListener(this)

    /**
     * storageItems lists the current type's storage labels, selectedStorage indexes into it, and
     * selectedMap holds a value taken from storageNames.
     */
    class MapChangeState : BindableState() {
        var storageItems by BindableValue<List<String>>(ArrayList<String>(), this)
        var selectedStorage by BindableValue<Int>(0, this)
        var selectedMap by BindableValue<String>("", this)
    }
}
