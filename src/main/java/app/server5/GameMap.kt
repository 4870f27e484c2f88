/*
 * Describes a game map by its value, title and optional subtitle. Gson fills it from JSON, and as
 * a Parcelable its three strings are written and read back in the same order.
 */
package app.server5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads gives Java callers a two-argument constructor that leaves subtitle as the empty
 * string.
 */
class GameMap @JvmOverloads constructor(
    @SerializedName("value") val value: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = GameMapCreator()
    }

    class GameMapCreator : Parcelable.Creator<GameMap> {
        /**
         * All three strings are non-null when written, so these !! reads hold for any parcel
         * produced by writeToParcel.
         */
        override fun createFromParcel(source: Parcel): GameMap =
            GameMap(source.readString()!!, source.readString()!!, source.readString()!!)

        override fun newArray(size: Int): Array<GameMap?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameMap) return false

        if (value != other.value) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameMap(value=$value, title=$title, subtitle=$subtitle)"
    }
}
