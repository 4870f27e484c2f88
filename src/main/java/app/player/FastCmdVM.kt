/*
 * Holds a fast command's text and an enabled flag that starts true through the public constructor.
 */
package app.player

data class FastCmdVM private constructor(@JvmField var enabled: Boolean, @JvmField val value: String) {
    constructor(value: String) : this(true, value)
}
