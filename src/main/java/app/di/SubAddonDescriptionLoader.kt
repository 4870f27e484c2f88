/*
 * Suspends while the holder's state fetches a sub-addon type's fields for the callback.
 */
package app.di

import addons.BaseAddonComponent
import app.addon.SubAddonInfo

suspend fun AddonFeatureHolder<*>.loadSubAddonDescription(
    type: BaseAddonComponent.SubAddonType,
    callback: SubAddonInfo,
) = state.getSubAddonFields(type, callback)
