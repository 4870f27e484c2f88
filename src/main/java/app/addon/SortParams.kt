/*
 * Holds a sort choice as an enum constant plus a direction, and is both Gson-serializable and
 * Parcelable. @SerializedName fixes the JSON keys, so renaming the properties leaves stored JSON
 * readable. writeToParcel writes the enum serialized and then the direction as an Int, and CREATOR
 * reads them back in that order.
 */
package app.addon

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SortParams<E : Enum<E>>(
    @SerializedName("sortType")
    var sortType: E,

    @SerializedName("sortAscending")
    var sortAscending: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SortParams<*>> {
            // create is called with Nothing as the type argument, so the cast is not checked at
            // runtime. Any non-zero Int reads as true.
            override fun createFromParcel(parcel: Parcel): SortParams<*> =
                create<Nothing>(
                    parcel.readSerializable() as Enum<*>,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<SortParams<*>?> = arrayOfNulls(size)
        }

        // The parcel carries the enum without its concrete type, so it is cast unchecked here.
        @Suppress("UNCHECKED_CAST")
        private fun <T : Enum<T>> create(sortType: Enum<*>, sortAscending: Boolean): SortParams<T> =
            SortParams(sortType as T, sortAscending)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortParams<*>) return false

        if (sortType != other.sortType) return false
        if (sortAscending != other.sortAscending) return false

        return true
    }

    /**
     * The enum's hashCode is identity-based in the JVM, so the hash can differ between processes
     * even when equals holds.
     */
    override fun hashCode(): Int {
        var result = sortType.hashCode()
        result = 31 * result + sortAscending.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeSerializable(sortType)
            // Writes 1 for ascending and 0 for descending; the reader treats any non-zero value as
            // ascending.
            writeInt(if (sortAscending) 1 else 0)
        }
    }
}
