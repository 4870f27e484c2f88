package app.player

/**
 * Every field is optional and mutable; unset ones stay null.
 */
data class PlayerInfoVM(
    var title: Int? = null,
    var value: String? = null,
    var iconRes: Int? = null,
    var iconUrl: String? = null
)
