/*
 * A HostingException for an invalid token; the message is optional.
 */
package ru.renrilin.gscp.mvvm.model.server.hostings.exceptions

class InvalidTokenHostingException(message: String = "") : HostingException(message)
