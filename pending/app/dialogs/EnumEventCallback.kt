/*
 * Callback contract that receives view events whose payload is an enum value.
 */
package app.dialogs

import app.viewmodel.ViewEvent

interface EnumEventCallback {
    fun onViewEvent(event: ViewEvent<Enum<*>>)
}
