/*
 * Chat error whose message gives the message type's name and ordinal.
 */
package ru.renrilin.gscp.mvvm.model.server.exceptions

class UnsupportedMessageTypeException(messageType: Enum<*>) :
	ChatComponentException("MessageType - ${messageType.name} (${messageType.ordinal})")
