package ru.renrilin.srvprotocolsimpl.rconed.exceptions

/**
 * The server sent no reply text.
 */
class ResponseEmpty : Exception()
