package app.di

import addons.BaseAddonComponent
import app.addon.SubAddonCommand
import app.addon.SubAddonInfo
import app.addon.SubAddonVariable

/**
 * The commands of one sub-addon, as the holder's component lists them.
 */
@Suppress("UNCHECKED_CAST")
fun AddonFeatureHolder<*>.loadCommands(type: BaseAddonComponent.SubAddonType, info: SubAddonInfo) =
    state.getSubAddonDetails(type, info) as List<SubAddonCommand>

/**
 * The variables of one sub-addon, as the holder's component lists them.
 */
@Suppress("UNCHECKED_CAST")
fun AddonFeatureHolder<*>.loadVariables(type: BaseAddonComponent.SubAddonType, info: SubAddonInfo) =
    state.getSubAddonSummary(type, info) as List<SubAddonVariable>
