/*
 * Addon component error, the parent of the unsupported action and sub-addon errors.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

open class AddonComponentException(message: String = "") : ComponentException(message)
