/*
 * Builds a list of hosting-panel features. Each HostIndicator becomes an indicator item made from
 * its ordinal, icon and title. A filter's host class is checked against the hosting-feature
 * classes to decide which indicators are active. The factory also builds ordered maps from each
 * HostingPanel key to a new service object: either a default-constructed config class or a rules
 * class built with the protocol class.
 */
package app.server4

import android.app.Application
import android.os.Bundle
import app.filter.FilterBase
import app.items.ServerItem
import app.server2.HostIndicator
import app.server2.HostingPanel
import app.ui.list.BaseItem
import app.ui.list.SelectableItem
import app.ui.list.FeatureIndicatorItem
import gscp.server.moderation.ActionProvider
import app.hosting.ConsoleHostingFeature
import app.hosting.CommonHostingFeature
import app.hosting.MapChangeHostingFeature
import gscp.server.moderation.InfoProvider
import app.hosting.PerformanceHostingFeature
import app.hosting.RentalHostingFeature
import app.hosting.RestartHostingFeature
import app.hosting.StartHostingFeature
import app.hosting.StopHostingFeature
import java.util.LinkedHashMap
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

class IndicatorListFactory(
    val app: Application,
    savedInstanceState: Bundle?
) : ListFactoryBase<HostIndicator, ServerItem, FilterBase>(app, savedInstanceState) {

    override fun getIndicatorValues(): Array<HostIndicator> = HostIndicator.values()

    override fun createIndicatorItem(indicator: HostIndicator): FeatureIndicatorItem = indicator
        .run { FeatureIndicatorItem(ordinal, iconRes, titleRes) }

    override fun createItem(id: String, model: ServerItem): SelectableItem<String> {
        val itemId = model.id()
        val name = app.getString(model.nameRes())
        val indicators = id
        // Only the row whose id equals indicatorCurrent is selected. The id also serves as the
        // indicators value, while the item id comes from the model.
        val selected = id == indicatorCurrent
        return SelectableItem(itemId, indicators, name, selected, false)
    }

    override fun isIndicatorActive(indicator: HostIndicator, model: FilterBase): Boolean = model
        .host.let {
            // This when must cover every HostIndicator, so a new enum constant needs a branch
            // here.
            when (indicator) {
                // isSubclassOf is also true for the class itself. Any of the three providers turns
                // SERVER_ACTIONS on.
                HostIndicator.SERVER_ACTIONS -> it.isSubclassOf(StartHostingFeature::class) ||
                        it.isSubclassOf(StopHostingFeature::class) ||
                        it.isSubclassOf(RestartHostingFeature::class)
                HostIndicator.CONSOLE -> it.isSubclassOf(ConsoleHostingFeature::class)
                // Either rental or common hosting support turns EXTRA_INFO on.
                HostIndicator.EXTRA_INFO -> it.isSubclassOf(RentalHostingFeature::class) ||
                        it.isSubclassOf(CommonHostingFeature::class)
                HostIndicator.PERFORMANCE -> it.isSubclassOf(PerformanceHostingFeature::class)
                HostIndicator.MAP_CHANGE -> it.isSubclassOf(MapChangeHostingFeature::class)
            }
        }

    override fun createIndicatorServices(): LinkedHashMap<String, Any> = HostingPanel.values()
        .associateTo(LinkedHashMap()) { category ->
            val key = category.key
            // newInstance needs an accessible no-argument constructor and throws otherwise.
            val value: Any = category.configClass
                .java
                .newInstance()
            key to value
        }

    override fun createIndicatorServicesWithConfig(config: Map<String, Any>): LinkedHashMap<String, Any> = HostingPanel.values()
        .associateTo(LinkedHashMap()) { category ->
            val key = category.key
            // The config argument is not read. Each rules class needs a constructor taking a
            // KClass, and it is given the category's protocol class.
            val value: Any = category.rulesClass
                .java
                .getDeclaredConstructor(KClass::class.java)
                .newInstance(category.protocolClass)
            key to value
        }
}
