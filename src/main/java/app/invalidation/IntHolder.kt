/*
 * Holds one mutable Int that starts at 0 and is exposed as a field.
 */
package app.invalidation

public class IntHolder {
    @JvmField
    public var value: Int = 0
}
