package app.server4

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import app.ui.BaseViewModel
import app.ui.list.FeatureIndicatorItem
import app.ui.list.FeatureIndicatorsListItem
import app.ui.list.SelectableItem
import java.util.IdentityHashMap
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * Base of the supported games and hostings lists (fragment_interactions): one row per profile
 * (I the feature indicators, P the profiles, R the rules built from them); a tap selects a row,
 * shows the features its rules support and reports the row's key.
 */
abstract class ListModel<I : Enum<*>, P : Any, R : Any>(application: Application, savedState: Bundle?) :
    BaseViewModel(application) {

    enum class ListEvent { SELECTED }

    enum class ScreenState { CONTENT, LOADING, EMPTY, ERROR }

    val consoleState = StateLiveData<Enum<*>>(ScreenState.LOADING)
    val interactionEvents = EventLiveData<Enum<*>>()
    /** The feature row shows once a profile is selected. */
    val tabsVisible = MutableLiveData(false)

    /** The key the picker was opened with (InteractionDialog puts it in the extras), then the tapped one. */
    var selectedKey: String? = savedState?.getString("ru.renrilin.gscpinteraction")

    abstract fun indicatorValues(): Array<I>

    abstract fun isIndicatorActive(indicator: I, rules: R): Boolean

    abstract fun defaultIndicators(): LinkedHashMap<String, Any>

    abstract fun buildIndicators(gameData: Map<String, P>): LinkedHashMap<String, Any>

    abstract fun toIndicatorModel(indicator: I): FeatureIndicatorItem

    abstract fun toPlayerModel(key: String, profile: P): IItem<*>

    // By identity: the rows compare equal by their (unset) identifiers.
    private val keys = IdentityHashMap<IItem<*>, String>()
    private val rules = LinkedHashMap<String, R>()

    /** The features of the selected profile, as one page of the pager. */
    val indicatorAdapter = ItemAdapter<FeatureIndicatorsListItem>()
    @JvmField
    val pagerAdapter = FastAdapter.with(indicatorAdapter)

    /**
     * The profiles, made on the first read: the subclass's fields are set by then. The list's
     * FastAdapter is made by the binding; a tap on a row selects that profile.
     */
    val listAdapter: ItemAdapter<IItem<*>> by lazy {
        val adapter = object : ItemAdapter<IItem<*>>() {
            override var fastAdapter: FastAdapter<IItem<*>>?
                get() = super.fastAdapter
                set(value) {
                    super.fastAdapter = value
                    value?.onClickListener = { _, _, item, _ -> keys[item]?.let { select(it) }; true }
                }
        }
        @Suppress("UNCHECKED_CAST")
        val profiles = defaultIndicators() as Map<String, P>
        @Suppress("UNCHECKED_CAST")
        rules.putAll(buildIndicators(profiles) as Map<String, R>)
        adapter.set(profiles.map { (key, profile) -> toPlayerModel(key, profile).also { keys[it] = key } })
        consoleState.setState(if (profiles.isEmpty()) ScreenState.EMPTY else ScreenState.CONTENT, null)
        selectedKey?.let { showIndicators(it) }
        adapter
    }

    fun select(key: String) {
        selectedKey = key
        // The rows' radios follow the choice.
        listAdapter.adapterItems.forEach { (it as? SelectableItem<*>)?.data?.enabledState?.value = keys[it] == key }
        listAdapter.fastAdapter?.notifyAdapterDataSetChanged()
        showIndicators(key)
        interactionEvents.setEvent(ListEvent.SELECTED, key)
    }

    private fun showIndicators(key: String) {
        val rules = rules[key] ?: return
        indicatorAdapter.set(listOf(FeatureIndicatorsListItem(indicatorValues().filter { isIndicatorActive(it, rules) }.map { toIndicatorModel(it) })))
        tabsVisible.value = true
    }
}
