/*
 * Holds one cached record, made of an id, a lifetime, a category, a lookup key and optional data,
 * so it can be read from JSON through Gson and passed between Android components as a Parcelable.
 * The Gson keys differ from the property names. writeToParcel and CacheEntryCreator write and read
 * the same five values in the same order, and both sides must change together.
 */
package app.server5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CacheEntry(
    @SerializedName("id") val id: Long,
    @SerializedName("lifetime") val lifeTime: Long,
    @SerializedName("category") val type: CacheType,
    @SerializedName("findKey") val key: String,
    @SerializedName("data") val data: String?
) : Parcelable {

    enum class CacheType(val code: Byte) {
        GEOIPDB(0),
        PROXYIP(1)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(lifeTime)
        // The category is written as its enum name, so reading relies on CacheType.valueOf, which
        // throws IllegalArgumentException if the name matches no constant.
        dest.writeString(type.name)
        dest.writeString(key)
        dest.writeString(data)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = CacheEntryCreator()
    }

    class CacheEntryCreator : Parcelable.Creator<CacheEntry> {
        /**
         * Reads in write order: two longs, then the category name, the key and the nullable data.
         * The category and key are written from non-null values, which the !! reads rely on.
         */
        override fun createFromParcel(source: Parcel): CacheEntry = CacheEntry(
            source.readLong(),
            source.readLong(),
            CacheType.valueOf(source.readString()!!),
            source.readString()!!,
            source.readString()
        )

        override fun newArray(size: Int): Array<CacheEntry?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheEntry) return false

        if (id != other.id) return false
        if (lifeTime != other.lifeTime) return false
        if (type != other.type) return false
        if (key != other.key) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + lifeTime.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Cache(id=$id, lifeTime=$lifeTime, type=$type, key=$key, data=$data)"
}
