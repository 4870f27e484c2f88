/*
 * Gathers one server's settings, latest info, optional player list, console variables, maps and
 * quick commands, loaded from JSON through Gson and carried as a Parcelable. writeToParcel writes
 * the nested ServerConfig, ServerInfo, Player and GameMap objects inline, without class headers.
 * ServerCreator reads them back by calling each CREATOR directly in the same order, so any change
 * to one side, or to a nested layout, must be mirrored on the other.
 */
package app.server5

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Server(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("cfg") var cfg: ServerConfig,
    @SerializedName("info") val info: ServerInfo,
    @SerializedName("players") var players: List<Player>? = emptyList(),
    @SerializedName("cvars") var cvars: Map<String, String?> = emptyMap(),
    @SerializedName("maps") var maps: List<GameMap> = emptyList(),
    @SerializedName("fastcmds") var fastcmds: List<String> = emptyList()
) : Parcelable {
    /** The status of the last refresh. */
    val status: app.server2.ServerStatus get() = info.status

    /** The server's settings, as the addon manager reads them and the servers picker copies them. */
    var config: ServerConfig
        get() = cfg
        set(value) { cfg = value }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Server) return false

        if (id != other.id) return false
        if (cfg != other.cfg) return false
        if (info != other.info) return false
        // players is nullable, so a null list and an empty list compare unequal here.
        if (players != other.players) return false
        if (cvars != other.cvars) return false
        if (maps != other.maps) return false
        if (fastcmds != other.fastcmds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cfg.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + (players?.hashCode() ?: 0)
        result = 31 * result + cvars.hashCode()
        result = 31 * result + maps.hashCode()
        result = 31 * result + fastcmds.hashCode()
        return result
    }

    override fun toString(): String {
        return "Server(id=$id, cfg=$cfg, info=$info, players=$players, cvars=$cvars, maps=$maps, fastcmds=$fastcmds)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        cfg.writeToParcel(dest, flags)
        info.writeToParcel(dest, flags)

        // A 0 marker stands for a null player list; otherwise 1 is followed by the count and then
        // each player. For example, two players write 1, then 2, then both players.
        if (players == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(players!!.size)
            players?.forEach { it.writeToParcel(dest, flags) }
        }

        // Console variables are written as a count followed by name and value pairs, and a value
        // may be null.
        writeInt(cvars.size)
        cvars.forEach { (name, value) ->
            writeString(name)
            writeString(value)
        }
        writeInt(maps.size)
        maps.forEach { it.writeToParcel(dest, flags) }
        writeStringList(fastcmds)
    }

    companion object {
        @JvmField
        val CREATOR = ServerCreator()
    }

    class ServerCreator : Parcelable.Creator<Server> {
        override fun createFromParcel(source: Parcel): Server = with(source) {
            Server(
                readLong(),
                ServerConfig.CREATOR.createFromParcel(source),
                ServerInfo.CREATOR.createFromParcel(source),
                if (readInt() == 0) null else {
                    MutableList(readInt()) {
                        Player.CREATOR.createFromParcel(source)
                    }
                },
                readInt().let { count ->
                    LinkedHashMap<String, String?>(count).apply {
                        repeat(count) {
                            put(readString()!!, readString())
                        }
                    }
                },
                MutableList(readInt()) { GameMap.CREATOR.createFromParcel(source) },
                createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Server?> = arrayOfNulls(size)
    }
}
