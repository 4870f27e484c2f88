/*
 * Flattens a library entry into display strings, substituting an empty string or UNKNOWN for
 * missing fields.
 */
package app.player

import app.about.LibraryEntry

data class LibraryVM(val library: LibraryEntry) {
    val name = library.name
    val licenseText = library.licenses.firstOrNull()?.text ?: ""
    /**
     * A null version and the literal "#empty" both become an empty string.
     */
    val version = library.version.takeIf { it != null && it != "#empty" } ?: ""
    val group = library.author ?: "UNKNOWN"
    val url = library.website ?: ""
}
