/*
 * Base component error; its message defaults to an empty string.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

open class ComponentException(message: String = "") : java.lang.Exception(message)
