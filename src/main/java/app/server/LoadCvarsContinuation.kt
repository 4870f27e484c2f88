/*
 * Returns the maskedCvars result unchanged, for a ServerClientBase receiver.
 */
package app.server

suspend fun ServerClientBase.loadCvars(): Map<String, String> {
    return maskedCvars()
}
