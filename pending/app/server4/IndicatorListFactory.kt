package app.server4

import android.app.Application
import android.os.Bundle
import app.filter.FilterBase
import app.items.ServerItem
import app.server2.HostIndicator
import app.server2.HostingPanel
import app.ui.list.BaseItem
import app.ui.list.FeatureIndicatorItem
import gscp.server.moderation.ActionProvider
import gscp.server.moderation.ConsoleProvider
import gscp.server.moderation.ControlProvider
import gscp.server.moderation.DetailsProvider
import gscp.server.moderation.HostingProvider
import gscp.server.moderation.InfoProvider
import gscp.server.moderation.PlayersProvider
import gscp.server.moderation.StatusProvider
import java.util.LinkedHashMap
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

class IndicatorListFactory(
    val app: Application,
    savedInstanceState: Bundle?
) : ListFactoryBase<HostIndicator, ServerItem, FilterBase>(app, savedInstanceState) {

    /**
     * Indicator rows follow the HostIndicator declaration order.
     */
    override fun getIndicatorValues(): Array<HostIndicator> = HostIndicator.values()

    /**
     * The item id is the enum ordinal, so reordering HostIndicator constants changes the ids of
     * existing items.
     */
    override fun createIndicatorItem(indicator: HostIndicator): FeatureIndicatorItem = indicator
        .run { FeatureIndicatorItem(ordinal, iconRes, titleRes) }

    override fun createItem(id: String, model: ServerItem): BaseItem {
        val itemId = model.id()
        val name = app.getString(model.nameRes())
        val indicators = id
        // An item is selected only when its id string equals indicatorCurrent exactly.
        val selected = id == indicatorCurrent
        return BaseItem(itemId, indicators, name, selected, false)
    }

    override fun isIndicatorActive(indicator: HostIndicator, model: FilterBase): Boolean = model
        .host.let {
            // The when has no else branch, so every new HostIndicator constant needs its own
            // branch here.
            when (indicator) {
                // isSubclassOf is also true for the class itself. Any of the three providers turns
                // ALL on.
                HostIndicator.ALL -> it.isSubclassOf(StatusProvider::class) ||
                        it.isSubclassOf(ConsoleProvider::class) ||
                        it.isSubclassOf(ControlProvider::class)
                HostIndicator.ACTIONS -> it.isSubclassOf(ActionProvider::class)
                HostIndicator.INFO -> it.isSubclassOf(InfoProvider::class) ||
                        it.isSubclassOf(DetailsProvider::class)
                HostIndicator.HOSTING -> it.isSubclassOf(HostingProvider::class)
                HostIndicator.PLAYERS -> it.isSubclassOf(PlayersProvider::class)
            }
        }

    /**
     * There is one entry per HostingPanel, in declaration order. A repeated key keeps the later
     * instance. Each configClass needs a public no-argument constructor.
     */
    override fun createIndicatorServices(): LinkedHashMap<String, Any> = HostingPanel.values()
        .associateTo(LinkedHashMap()) { category ->
            val key = category.key
            val value: Any = category.configClass
                .java
                .newInstance()
            key to value
        }

    override fun createIndicatorServicesWithConfig(config: Map<String, Any>): LinkedHashMap<String, Any> = HostingPanel.values()
        .associateTo(LinkedHashMap()) { category ->
            val key = category.key
            // Each rulesClass needs a constructor that takes a KClass. Reflection failures
            // propagate to the caller.
            val value: Any = category.rulesClass
                .java
                .getDeclaredConstructor(KClass::class.java)
                .newInstance(category.protocolClass)
            key to value
        }
}
