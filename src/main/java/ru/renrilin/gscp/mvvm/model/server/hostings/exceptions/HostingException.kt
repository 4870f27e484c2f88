/*
 * Base type for hosting-side errors: a plain Exception whose message may be omitted.
 */
package ru.renrilin.gscp.mvvm.model.server.hostings.exceptions

open class HostingException(message: String = "") : Exception(message)
