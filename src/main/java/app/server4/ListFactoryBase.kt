package app.server4

import android.app.Application
import android.os.Bundle
import app.ui.list.FeatureIndicatorItem
import com.mikepenz.fastadapter.IItem

/**
 * The supported hostings list's base: the list of ListModel under the member names
 * IndicatorListFactory implements (I the feature indicators, M the panels' profiles, F the rules
 * built from them).
 */
abstract class ListFactoryBase<I : Enum<*>, M : Any, F : Any>(application: Application, savedState: Bundle?) :
    ListModel<I, M, F>(application, savedState) {

    abstract fun getIndicatorValues(): Array<I>

    abstract fun createIndicatorItem(indicator: I): FeatureIndicatorItem

    abstract fun createItem(id: String, model: M): IItem<*>

    abstract fun createIndicatorServices(): LinkedHashMap<String, Any>

    abstract fun createIndicatorServicesWithConfig(config: Map<String, Any>): LinkedHashMap<String, Any>

    /** The key of the selected row. */
    val indicatorCurrent: String? get() = selectedKey

    final override fun indicatorValues() = getIndicatorValues()

    final override fun toIndicatorModel(indicator: I) = createIndicatorItem(indicator)

    final override fun toPlayerModel(key: String, profile: M) = createItem(key, profile)

    final override fun defaultIndicators() = createIndicatorServices()

    final override fun buildIndicators(gameData: Map<String, M>) = createIndicatorServicesWithConfig(gameData)
}

/** A hosting feature's label under the name the supported hostings list reads. */
val app.server2.HostIndicator.titleRes: Int get() = nameRes
