package app.di

import addons.BaseAddonComponent
import app.addon.SubAddonInfo
import app.features.AddonsManageGameFeature
import app.server.ServerImpl
import app.ui.settings.AddonRequestCallback
import io.ktor.utils.io.internal.k_2
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the addon component for one addon value from the server engine and runs its event
 * commands in the given scope.
 */
class AddonFeatureHolder<E : Enum<*>>(
    scope: CoroutineScope,
    serverClient: ServerImpl,
    addon: E,
) {
    val scope: CoroutineScope
    val state: BaseAddonComponent<Enum<*>, Enum<*>>
    val addons: List<BaseAddonComponent.SubAddonType>

    init {
        this.scope = scope

        // Throws if the engine is null or its impl is not an AddonsManageGameFeature.
        val addonRegistry = serverClient.engine!!.impl as AddonsManageGameFeature<E, Enum<*>, Enum<*>>
        this.state = addonRegistry.getModeTypes(addon) as BaseAddonComponent<Enum<*>, Enum<*>>
        this.addons = state.subAddonTypes
    }

    fun dispatchAddonEvent(
        subaddon: BaseAddonComponent.SubAddonType?,
        info: SubAddonInfo,
        key: Enum<*>,
        eventName: String?,
        callback: AddonRequestCallback?,
    ) {
        k_2.d(
            scope,
            callback
        ) {
            state.execAddonEventCommand(subaddon, info, key, eventName)
        }
    }
}
