/*
 * Holds a set of integer display values: two required title values and eleven optional ones that
 * stay null unless a caller supplies them.
 */
package app.server3

/**
 * Being a data class, its equality, hashCode and copy() cover all thirteen fields.
 */
data class AddonInfo(
    val textTitle:        Int,
    val logoTitle:        Int,
    val firstColor:       Int?         = null,
    val firstColorIndex:  Int?         = null,
    val secondColor:      Int?         = null,
    val secondColorIndex: Int?         = null,
    val outlineColor:     Int?         = null,
    val firstStyle:       Int?         = null,
    val firstStyleIndex:  Int?         = null,
    val secondStyle:      Int?         = null,
    val secondStyleIndex: Int?         = null,
    val backgroundColor:  Int?         = null,
    val backgroundImage:  Int?         = null
)
