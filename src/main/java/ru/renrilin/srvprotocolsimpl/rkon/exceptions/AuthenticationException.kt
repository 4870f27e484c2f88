package ru.renrilin.srvprotocolsimpl.rkon.exceptions

/**
 * The server refused the RCON password.
 */
class AuthenticationException(message: String) : Exception(message)
