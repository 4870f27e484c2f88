/*
 * Models one player from a server query: a name, optional score, kills, deaths, duration, slot
 * index, identity, ping and admin fields, plus a FeatureFlags holder whose bits are addressed
 * through PlayerFlag. Gson maps JSON keys onto the constructor properties. The Parcelable side
 * writes each nullable number as a presence marker followed by its value, and PlayerCreator must
 * read them back in exactly that order. copyWithoutIndex builds a Player that differs only in
 * having no index.
 */
package app.server5

import android.os.Parcel
import android.os.Parcelable
import app.flags.FeatureFlags
import com.google.gson.annotations.SerializedName

class Player(
    @SerializedName("name") var name: String = "unknown",
    @SerializedName("score") var score: Int? = null,
    @SerializedName("kills") val kills: Int? = null,
    @SerializedName("deaths") val deaths: Int? = null,
    @SerializedName("duration") var duration: Float? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("steamId") var steamId: String? = null,
    @SerializedName("ip") var ip: String? = null,
    @SerializedName("ping") var ping: Int? = null,
    @SerializedName("adminFlags") var adminFlags: String? = null,
    @SerializedName("featureFlags") val featureFlags: FeatureFlags = FeatureFlags(0)
) : Parcelable {
    /** The name under which the game rules and RCON sessions read it. */
    val playerName: String get() = name

    /**
     * Each constant is the bit value handed to FeatureFlags: BOT is 2, TV is 4 and ADMIN is 8.
     */
    enum class PlayerFlag(val bit: Int) {
        BOT(1 shl 1),
        TV(1 shl 2),
        ADMIN(1 shl 3)
    }

    fun hasFeature(flag: PlayerFlag): Boolean = featureFlags.has(flag.bit)

    /**
     * Acts on the featureFlags object itself, and copyWithoutIndex passes that same object to the
     * copy it builds.
     */
    fun setFeature(flag: PlayerFlag, setTo: Boolean) {
        if (setTo) featureFlags.set(flag.bit)
        else featureFlags.clear(flag.bit)
    }

    fun clearPing() {
        ping = null
    }

    /**
     * Compares all eleven properties, most of them var, so changing one of them while the Player
     * sits in a HashSet or is used as a HashMap key changes its hashCode and breaks lookup.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Player) return false

        if (name != other.name) return false
        if (score != other.score) return false
        if (kills != other.kills) return false
        if (deaths != other.deaths) return false
        if (duration != other.duration) return false
        if (index != other.index) return false
        if (steamId != other.steamId) return false
        if (ip != other.ip) return false
        if (ping != other.ping) return false
        if (adminFlags != other.adminFlags) return false
        if (featureFlags != other.featureFlags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Int fields add their own value and absent ones add 0, so a null score and a score of 0
        // hash the same, though equals still tells them apart.
        result = 31 * result + (score ?: 0)
        result = 31 * result + (kills ?: 0)
        result = 31 * result + (deaths ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (index ?: 0)
        result = 31 * result + (steamId?.hashCode() ?: 0)
        result = 31 * result + (ip?.hashCode() ?: 0)
        result = 31 * result + (ping ?: 0)
        result = 31 * result + (adminFlags?.hashCode() ?: 0)
        result = 31 * result + featureFlags.hashCode()
        return result
    }

    override fun toString(): String {
        return "Player(name=$name, score=$score, kills=$kills, deaths=$deaths, duration=$duration, index=$index, steamId=$steamId, ip=$ip, ping=$ping, adminFlags=$adminFlags, featureFlags=$featureFlags)"
    }

    companion object {
        @JvmField
        val CREATOR = PlayerCreator()

        @JvmStatic
        fun copyWithoutIndex(other: Player): Player {
            return with(other) {
                Player(
                    name,
                    score,
                    kills,
                    deaths,
                    duration,
                    null,
                    steamId,
                    ip,
                    ping,
                    adminFlags,
                    featureFlags
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Each nullable number is written as 0 when absent, or as 1 followed by the value. For
        // example, a null score and 5 kills write 0, then 1 and 5.
        if (score == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(score!!)
        }
        if (kills == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(kills)
        }
        if (deaths == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(deaths)
        }
        if (duration == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(duration!!)
        }
        if (index == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(index!!)
        }
        dest.writeString(steamId)
        dest.writeString(ip)
        if (ping == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(ping!!)
        }
        dest.writeString(adminFlags)
        // Written with writeParcelable, so the reader passes Player's class loader to rebuild
        // FeatureFlags.
        dest.writeParcelable(featureFlags, flags)
    }

    class PlayerCreator : Parcelable.Creator<Player> {
        /**
         * Arguments follow the constructor and the write order. Each "if (readInt() == 0) null
         * else" reads the marker first, and reads the value only when the marker isn't 0.
         */
        override fun createFromParcel(source: Parcel): Player = with(source) {
            Player(
                readString()!!,
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readFloat(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                readString(),
                readParcelable<FeatureFlags>(Player::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<Player?> = arrayOfNulls(size)
    }
}
