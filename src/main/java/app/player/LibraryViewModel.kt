package app.player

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
)
