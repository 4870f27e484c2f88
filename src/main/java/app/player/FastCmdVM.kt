package app.player

data class FastCmdVM private constructor(var enabled: Boolean, val value: String) {
    /**
     * Public construction always starts enabled; the flag can be changed later.
     */
    constructor(value: String) : this(true, value)
}
