package ru.renrilin.srvprotocolsimpl.queried.exceptions

/**
 * The server answered the query with no data.
 */
class EmptyResponseException : Exception()
