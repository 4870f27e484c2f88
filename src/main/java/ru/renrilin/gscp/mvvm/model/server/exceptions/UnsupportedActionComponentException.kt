/*
 * The message gives the enum name and ordinal: constant A at ordinal 2 gives "Action - A (2)".
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

class UnsupportedActionComponentException(action: Enum<*>) :
	AddonComponentException("Action - ${action.name} (${action.ordinal})")
