/*
 * Copies an addon manager action's icon, title and color into three read-only properties.
 */
package app.player

import app.addon.AddonManagerAction

class ActionViewModel(val action: AddonManagerAction<*>) {
    val actionGroup = action.icon
    val actionType = action.title
    val actionSubtype = action.color
}
