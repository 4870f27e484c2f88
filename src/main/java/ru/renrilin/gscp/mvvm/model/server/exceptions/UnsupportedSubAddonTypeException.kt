/*
 * Addon error whose message gives the sub-addon type's name and ordinal.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

class UnsupportedSubAddonTypeException(subAddonType: Enum<*>) :
	AddonComponentException("SubAddonType - ${subAddonType.name} (${subAddonType.ordinal})")
