package app.server5

import app.flags.FeatureFlags
import app.server2.OperatingSystem
import app.server2.ServerStatus
import app.settings.AppSettings
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import org.koin.core.context.GlobalContext

/**
 * Class with necessary server details
 */
data class ServerInfo(

    //To check state of query
    @SerializedName("status")
    var status: ServerStatus = ServerStatus.UNKNOWN,

    //When last refresh happened
    @SerializedName("lastRefresh")
    var lastRefresh: Date = Date(),

    //When last full refresh happened
    @SerializedName("lastFullRefresh")
	var lastFullRefresh: Date = Date(),

    //ServerIP
    @SerializedName("ip")
	var ip: String = "",

    //ServerPort
    @SerializedName("port")
    var port: Int = 27015,

    //Server title
    @SerializedName("title")
	var title: String = "",

    //e.g. de_overwatch
    @SerializedName("map")
	var map: String = "unknown",

    //e.g. Valve/cstrike
    @SerializedName("game")
	var game: String = "",

    //e.g. Counter-Strike
    @SerializedName("gameName")
	var gameName: String = "",

    //Amount of players on server
    @SerializedName("playersCount")
	var playersCount: Int = 0,

    //Amount of bots on server
    @SerializedName("botsCount")
	var botsCount: Int = 0,

    //Max amount of players on server
    @SerializedName("maxPlayers")
	var maxPlayers: Int = 0,

    //Ping on server
    @SerializedName("ping")
	var ping: Int = -1,

    //Server operating system
    @SerializedName("os")
	var os: OperatingSystem? = OperatingSystem.UNKNOWN,

    //Server has Valve Anti-Cheat
    @SerializedName("isVAC")
	var isProtected: Boolean? = false,

    //Server is private
    @SerializedName("isPrivate")
	var isPrivate: Boolean? = false,

    //Description of server version x.x.x.x
    @SerializedName("version")
	var version: String? = "",

    //Latest version of Build
    @SerializedName("latestVersion")
	var latestVersion: String = "",

    //Is server version is up-to-date
    @SerializedName("isUpToDate")
	var isUpToDate: Boolean = true,

    //Server location
    @SerializedName("location")
	var location: String? = null,

    //Flag name
    @SerializedName("locationFlag")
	var locationFlag: String? = null,

    //Set of flags with info
    @SerializedName("featureFlags")
	var featureFlags: FeatureFlags = FeatureFlags(0),

    //Days until hosting is blocked
    @SerializedName("hostApiDaysToBlock")
	var hostingDaysToBlock: Int = -1,

    //Hosting id
    @SerializedName("hostApiId")
	var hostingId: Long = -1,

    //Hosting location
    @SerializedName("hostApiLocation")
	var hostingLocation: String? = null,

    //Hosting type
    @SerializedName("hostApiType")
	var hostingType: String? = null,

    //Hosting block date
    @SerializedName("hostApiBlockDate")
	var hostingBlockDate: Date = Date(0)
) : Parcelable {
	// The name the Java bindings read the version check under.
	val isVersionValid: Boolean get() = isUpToDate

    /** The last refresh, as the addon manager reads and moves it. */
    var lastUpdated: Date
        get() = lastRefresh
        set(value) { lastRefresh = value }

	//Feature flag bit values
	enum class ServerFlag(val value: Int) {
		/**
		 * Each value is a distinct power of two, so flags combine in one bit mask; 1 is not used
		 * by any entry.
		 */
		RCON(2),
		HOSTING(4),
		MM(8),
		AMX(16),
		AMXB5(32),
		AMXB6(64),
		AMXBGM5(128),
		AMXBGM6(256),
		FRESHB(512),
		SM(1024),
		SC(2048),
		ULX(4096),
		SP(8192),
		AMXXGAG(16384),
		GAGME(32768),
		CA(65536),
		AS(131072),
		CSS(262144)
	}

	fun hasFeatureFlag(flag: ServerFlag) : Boolean = featureFlags.has(flag.value)

	fun setFeatureFlag(flag: ServerFlag, value: Boolean) {
		if (value)
			featureFlags.set(flag.value)
		else featureFlags.clear(flag.value)
	}
	val isSyncDue: Boolean
		get() {
			// The setting is stored as a string of minutes; a non-numeric value makes toLong()
			// throw, and the 240 fallback applies only when getString returns null.
			val frequency = GlobalContext.get().get<AppSettings>().preferences.getString(
					"syncservice", "240"
			)?.toLong() ?: 240L

			// -1 disables sync
			if (frequency == -1L)
				return false

			val currentTime = System.currentTimeMillis()
			// Minutes become milliseconds: the default of 240 gives 240 * 60000 = 14,400,000 ms,
			// so a sync is due four hours after lastRefresh.
			return currentTime >= (lastRefresh.time + frequency * 60000)
		}

	/**
	 * Checks if a full server refresh is due
	 */
	val isFullSyncDue: Boolean
		get() = System.currentTimeMillis() >= (
				lastFullRefresh.time + (GlobalContext.get().get<AppSettings>().preferences.getString(
						"fullsyncservice", "1440"
				)?.toLong() ?: 1440L) * 60000)

	private class ServerInfoCreator : Parcelable.Creator<ServerInfo> {
		override fun createFromParcel(`in`: Parcel): ServerInfo {
			// Arguments are read in constructor order, which is also the order writeToParcel
			// writes them; readString()!! fails on a null string, so those fields must never be
			// written as null.
			return ServerInfo(
					ServerStatus.valueOf(`in`.readString()!!),
					`in`.readSerializable() as Date,
					`in`.readSerializable() as Date,
					`in`.readString()!!,
					`in`.readInt(),
					`in`.readString()!!,
					`in`.readString()!!,
					`in`.readString()!!,
					`in`.readString()!!,
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					`in`.readInt(),
					if (`in`.readInt() == 0) null else OperatingSystem.valueOf(`in`.readString()!!),
					if (`in`.readInt() == 0) null else `in`.readInt() != 0,
					if (`in`.readInt() == 0) null else `in`.readInt() != 0,
		 `in`.readString(),
					`in`.readString()!!,
					`in`.readInt() != 0,
					`in`.readString(),
					`in`.readString(),
					`in`.readParcelable<FeatureFlags>(ServerInfo::class.java.classLoader)!!,
					`in`.readInt(),
					`in`.readLong(),
					`in`.readString(),
					`in`.readString(),
					`in`.readSerializable() as Date
			)
		}

		override fun newArray(size: Int): Array<ServerInfo?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0

	// The write order here must match the read order in createFromParcel exactly, field for field,
	// because the parcel holds no names; adding or moving a field means changing both sides
	// together.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(status.name)
		dest.writeSerializable(lastRefresh)
		dest.writeSerializable(lastFullRefresh)
		dest.writeString(ip)
		dest.writeInt(port)
		dest.writeString(title)
		dest.writeString(map)
		dest.writeString(game)
		dest.writeString(gameName)
		dest.writeInt(playersCount)
		dest.writeInt(botsCount)
		dest.writeInt(maxPlayers)
		dest.writeInt(ping)
		// Each nullable value is written as a presence int (0 for null, 1 for set) followed by the
		// value only when set, which is what the reader's `readInt() == 0` check expects.
		if (os == null) {
			dest.writeInt(0)
		}
		else {
			dest.writeInt(1)
			dest.writeString(os!!.name)
		}
		if (isProtected == null) {
			dest.writeInt(0)
		}
		else {
			dest.writeInt(1)
			dest.writeInt(if (isProtected == true) 1
		 else 0)
		}
		if (isPrivate == null) {
			dest.writeInt(0)
		}
		else {
			dest.writeInt(1)
			dest.writeInt(if (isPrivate == true) 1 else 0)
		}
		dest.writeString(version)
		dest.writeString(latestVersion)
		dest.writeInt(if (isUpToDate) 1 else 0)
		dest.writeString(location)
		dest.writeString(locationFlag)
		dest.writeParcelable(featureFlags, flags)
		dest.writeInt(hostingDaysToBlock)
		dest.writeLong(hostingId)
		dest.writeString(hostingLocation)
		dest.writeString(hostingType)
		dest.writeSerializable(hostingBlockDate)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ServerInfo> = ServerInfoCreator()
	}
}
