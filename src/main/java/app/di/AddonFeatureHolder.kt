/*
 * Holds the addon component for one addon enum value and runs its event commands on a coroutine
 * scope. The constructor casts the server client's game binding to a ModeRegistry, looks up the
 * component for the given addon and reads its sub-addon types once. dispatchAddonEvent then
 * launches each command through launchTask, with the caller's callback and the command's result
 * cast to String.
 */
package app.di

import addons.BaseAddonComponent
import app.addon.SubAddonInfo
import app.server.ServerClient2
import gscp.server.moderation.ModeRegistry
import app.ui.settings.AddonRequestCallback
import app.tasks.launchTask
import kotlinx.coroutines.CoroutineScope

class AddonFeatureHolder<E : Enum<*>>(
    scope: CoroutineScope,
    serverClient: ServerClient2,
    addon: E,
) {
    val scope: CoroutineScope
    val state: BaseAddonComponent<Enum<*>, Enum<*>>
    val addons: List<BaseAddonComponent.SubAddonType>

    init {
        this.scope = scope

        val addonRegistry = serverClient.gameBinding!!.impl as ModeRegistry<E, Enum<*>, Enum<*>>
        this.state = addonRegistry.getModeTypes(addon) as BaseAddonComponent<Enum<*>, Enum<*>>
        this.addons = state.getSubAddonTypes()
    }

    fun dispatchAddonEvent(
        subaddon: BaseAddonComponent.SubAddonType?,
        info: SubAddonInfo?,
        key: Enum<*>,
        eventName: String?,
        callback: AddonRequestCallback?,
    ) {
        launchTask(
            scope,
            callback
        ) {
            state.execAddonEventCommand(subaddon, info, key, eventName) as String
        }
    }
}
