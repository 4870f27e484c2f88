package ru.renrilin.srvprotocolsimpl.rconed.exceptions

/**
 * The server refused the rcon password.
 */
class BadRcon : Exception()
