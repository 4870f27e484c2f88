/*
 * Turns stored column values back into typed values. Null JSON text becomes an empty map or list.
 * Null or unknown enum codes fall back to a fixed constant (GAME, UNKNOWN), or to null for the
 * operating system. A Date becomes its millisecond count. One Gson instance serves every JSON
 * parse, and each parse passes an anonymous TypeToken subclass so that the generic element types
 * reach Gson at runtime.
 */
package app.dao

import app.flags.FeatureFlags
import app.server2.AutocompleteMode
import app.server2.OperatingSystem
import app.server2.ServerRole
import app.server2.ServerStatus
import app.server5.GameMap
import app.server5.ServerConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * The column conversions the DAOs use: JSON text for the maps and lists, stored codes for the
 * enums, epoch milliseconds for dates and a number for the flag sets.
 */
object Converters {

    private val gson = Gson()

    /**
     * A null column gives an empty map rather than null. Malformed JSON is not caught here, so
     * Gson's exception reaches the caller.
     */
    @JvmStatic
    fun parseCvars(json: String?): Map<String, String> =
        json?.let { gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) } ?: emptyMap()

    @JvmStatic
    fun parseMaps(json: String?): List<GameMap> =
        json?.let { gson.fromJson<List<GameMap>>(it, object : TypeToken<List<GameMap>>() {}.type) } ?: emptyList()

    @JvmStatic
    fun parseFastCmds(json: String?): List<String> =
        json?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } ?: emptyList()

    /**
     * Null text is passed on as null to AddressMap rather than replaced by an empty map.
     */
    @JvmStatic
    fun parseIps(json: String?): ServerConfig.AddressSource.AddressMap =
        ServerConfig.AddressSource.AddressMap(json?.let { gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) })

    @JvmStatic
    fun parsePorts(json: String?): ServerConfig.PortSource.PortMap =
        ServerConfig.PortSource.PortMap(json?.let { gson.fromJson<Map<String, Int>>(it, object : TypeToken<Map<String, Int>>() {}.type) })

    /**
     * Null, or a code that matches no constant, falls back to GAME; if two constants share a code,
     * the first declared wins.
     */
    @JvmStatic
    fun toServerRole(code: Byte?): ServerRole = ServerRole.values().firstOrNull { it.code == code } ?: ServerRole.GAME

    @JvmStatic
    fun toAutocompleteMode(code: Byte?): AutocompleteMode = AutocompleteMode.fromCode(code)

    @JvmStatic
    fun toServerStatus(code: Byte?): ServerStatus = ServerStatus.values().firstOrNull { it.code == code } ?: ServerStatus.UNKNOWN

    /**
     * Unlike the other enum lookups this one has no default, so a null or unknown code gives null.
     */
    @JvmStatic
    fun toOperatingSystem(code: Byte?): OperatingSystem? = code?.let { c -> OperatingSystem.values().firstOrNull { it.code == c } }

    @JvmStatic
    fun toFeatureFlags(value: Long): FeatureFlags = FeatureFlags(value)

    @JvmStatic
    fun fromDate(date: Date): Long = date.time
}
