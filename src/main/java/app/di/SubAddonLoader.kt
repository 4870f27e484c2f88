/*
 * Suspends while the holder's state loads the sub-addons of a type.
 */
package app.di

import addons.BaseAddonComponent

suspend fun AddonFeatureHolder<*>.loadSubAddons(
    type: BaseAddonComponent.SubAddonType,
) = state.getSubAddons(type)
