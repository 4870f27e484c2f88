package app.player

/**
 * A library of the about screen's list: its description, copyright line and licence.
 */
class LibraryViewModel(
    val description: String,
    val copyright: String,
    val licenseName: String,
    val licenseText: String
)
