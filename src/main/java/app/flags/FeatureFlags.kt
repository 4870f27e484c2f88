/*
 * Wraps a Long of bit flags with test, set and clear operations, equality by value, and parcel
 * support that writes and reads only that Long.
 */
package app.flags

import android.os.Parcel
import android.os.Parcelable

/**
 * A set of bit flags kept in one number. Room stores [value] as an INTEGER column.
 */
class FeatureFlags(value: Long) : Parcelable {

    var value: Long = value
        private set

    constructor(value: Int) : this(value.toLong())

    /**
     * Example: value 6 (binary 110) gives has(4) true and has(1) false.
     */
    fun has(bit: Int): Boolean = value and bit.toLong() != 0L

    fun set(bit: Int) {
        value = value or bit.toLong()
    }

    fun clear(bit: Int) {
        // Example: clear(2) on value 6 leaves 4, and clearing a bit that is not set changes
        // nothing.
        value = value and bit.toLong().inv()
    }

    override fun equals(other: Any?): Boolean = other is FeatureFlags && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "FeatureFlags(value=$value)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeatureFlags> {
            override fun createFromParcel(source: Parcel): FeatureFlags = FeatureFlags(source.readLong())

            override fun newArray(size: Int): Array<FeatureFlags?> = arrayOfNulls(size)
        }
    }
}
