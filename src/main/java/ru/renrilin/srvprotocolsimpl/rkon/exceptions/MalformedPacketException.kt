package ru.renrilin.srvprotocolsimpl.rkon.exceptions

/**
 * An RCON packet with an impossible size.
 */
class MalformedPacketException(message: String) : Exception(message)
