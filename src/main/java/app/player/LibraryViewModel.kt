package app.player

import libraries.Library

/**
 * A library of the about screen's list: its description, copyright line and licence.
 */
class LibraryViewModel(
    @JvmField
    val description: String,
    @JvmField
    val copyright: String,
    @JvmField
    val licenseName: String,
    @JvmField
    val licenseText: String
) {
    /** A library of the bundled list: its name and version head the description. */
    constructor(library: Library) : this(
        "${library.name} ${library.version}: ${library.description}",
        library.copyright,
        library.licenseName,
        library.licenseUrl
    )
}
