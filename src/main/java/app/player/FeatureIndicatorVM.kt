/*
 * Holds a feature indicator's key, icon and value; the public constructor starts it disabled.
 */
package app.player

data class FeatureIndicatorVM private constructor(
    val key: Int,
    @JvmField
    var enabled: Boolean,
    val icon: Int,
    val value: Int
) {
    constructor(key: Int, icon: Int, value: Int) : this(key, false, icon, value)
}
