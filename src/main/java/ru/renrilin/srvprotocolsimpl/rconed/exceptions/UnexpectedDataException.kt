package ru.renrilin.srvprotocolsimpl.rconed.exceptions

/**
 * A reply packet did not have the expected header.
 */
class UnexpectedDataException : Exception()
