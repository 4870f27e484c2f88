package app.server

/**
 * Returns the result of maskedCvars() unchanged.
 */
suspend fun ServerClient.loadCvars(): List<String>? {
    return maskedCvars()
}
