/*
 * Chat component error, the parent of the unsupported message type error.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

open class ChatComponentException(message: String = "") : ComponentException(message)
