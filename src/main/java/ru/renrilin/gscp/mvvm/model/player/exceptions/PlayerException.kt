/*
 * Base player error; its message defaults to an empty string.
 */
package ru.renrilin.gscp.mvvm.model.player.exceptions

open class PlayerException(message: String = "") : java.lang.Exception(message)
