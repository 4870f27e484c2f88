package engine.response

/**
 * A source of the current time in milliseconds.
 */
interface Clock {
    fun now(): Long
}
