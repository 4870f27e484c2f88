/*
 * A HostingException for a bad response, always built with an empty message.
 */
package ru.renrilin.gscp.mvvm.model.server.hostings.exceptions

class BadResponseHostingException : HostingException("")
