package ru.renrilin.srvprotocolsimpl.queried.exceptions

/**
 * A query reply that does not have the expected layout.
 */
class BadPacketException : Exception()
