package app.server5

import app.flags.FeatureFlags
import app.server2.OperatingSystem
import app.server2.ServerStatus
import app.settings.AppSettings
import android.os.Parcel
import android.os.Parcelable
import nb.b_2
import java.util.Date

/**
 * Class with necessary server details
 */
data class ServerInfo(

    //To check state of query
    @b_2("status")
    var status: ServerStatus = ServerStatus.UNKNOWN,

    //When last refresh happened
    @b_2("lastRefresh")
    var lastRefresh: Date = Date(),

    //When last full refresh happened
    @b_2("lastFullRefresh")
	var lastFullRefresh: Date = Date(),

    //ServerIP
    @b_2("ip")
	var ip: String = "",

    //ServerPort
    @b_2("port")
    var port: Int = 27015,

    //Server title
    @b_2("title")
	var title: String = "",

    //e.g. de_overwatch
    @b_2("map")
	var map: String = "unknown",

    //e.g. Valve/cstrike
    @b_2("game")
	var game: String = "",

    //e.g. Counter-Strike
    @b_2("gameName")
	var gameName: String = "",

    //Amount of players on server
    @b_2("playersCount")
	var playersCount: Int = 0,

    //Amount of bots on server
    @b_2("botsCount")
	var botsCount: Int = 0,

    //Max amount of players on server
    @b_2("maxPlayers")
	var maxPlayers: Int = 0,

    //Ping on server
    @b_2("ping")
	var ping: Int = -1,

    //Server operating system
    @b_2("os")
	var os: OperatingSystem? = OperatingSystem.UNKNOWN,

    //Server has Valve Anti-Cheat
    @b_2("isVAC")
	var isProtected: Boolean? = false,

    //Server is private
    @b_2("isPrivate")
	var isPrivate: Boolean? = false,

    //Description of server version x.x.x.x
    @b_2("version")
	var version: String? = "",

    //Latest version of Build
    @b_2("latestVersion")
	var latestVersion: String = "",

    //Is server version is up-to-date
    @b_2("isUpToDate")
	var isUpToDate: Boolean = true,

    //Server location
    @b_2("location")
	var location: String? = null,

    //Flag name
    @b_2("locationFlag")
	var locationFlag: String? = null,

    //Set of flags with info
    @b_2("featureFlags")
	var featureFlags: FeatureFlags = FeatureFlags(0),

    //Days until hosting is blocked
    @b_2("hostApiDaysToBlock")
	var hostingDaysToBlock: Int = -1,

    //Hosting id
    @b_2("hostApiId")
	var hostingId: Long = -1,

    //Hosting location
    @b_2("hostApiLocation")
	var hostingLocation: String? = null,

    //Hosting type
    @b_2("hostApiType")
	var hostingType: String? = null,

    //Hosting block date
    @b_2("hostApiBlockDate")
	var hostingBlockDate: Date = Date(0)
) : Parcelable {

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

	fun hasFeatureFlag(flag: ServerFlag) : Boolean = featureFlags.hasFlag(flag.value)

	fun setFeatureFlag(flag: ServerFlag, value: Boolean) {
		if (value)
			featureFlags.setFlag(flag.value)
		else featureFlags.clearFlag(flag.value)
	}
	val isSyncDue: Boolean
		get() {
			// The setting is stored as a string of minutes; a non-numeric value makes toLong()
			// throw, and the 240 fallback applies only when getString returns null.
			val frequency = ((jm.a_2.a().f.A as yl.b_2).d.b(null, AppSettings::class, null) as AppSettings).preferences.getString(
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
				lastFullRefresh.time + (((jm.a_2.a().f.A as yl.b_2).d.b(null, AppSettings::class, null) as AppSettings).preferences.getString(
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
