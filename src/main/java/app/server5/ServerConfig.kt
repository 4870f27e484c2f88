/*
 * Holds one server's saved settings as a data class that Gson maps to JSON and that can be passed
 * between Android components as a Parcelable. These settings cover addresses, ports, credentials,
 * hosting panel details, sort choices, colour and feature flags. writeToParcel and the companion
 * CREATOR handle the fields in one fixed order, so the two must always change together. rconPass
 * is stored encrypted, and the companion's decrypt and encrypt extensions convert it using a key
 * and IV pair. The nested AddressMap and PortMap are enum-keyed maps with their own parcel format,
 * and ServerFlag names the bits tested against featureFlags.
 */
package app.server5

import android.os.Parcel
import android.os.Parcelable
import app.addon.SortParams
import app.crypto.AesCipher
import app.flags.FeatureFlags
import app.server2.AutocompleteMode
import app.server2.GameEngine
import app.server2.HostingPanel
import app.server2.ServerColor
import app.server2.ServerRole
import app.server2.ServerSort
import app.server2.ServerSortOrder
import app.serverconfig.ServerShortcuts
import app.ui.EnumKeyedMap
import com.google.gson.annotations.SerializedName
import javax.crypto.Cipher

/**
 * Every property has a default, so an argument-free construction yields a usable config. The
 * SerializedName strings are the stored JSON keys, and renaming one stops saved data from loading
 * into that field.
 */
public data class ServerConfig(

    @field:SerializedName("ips")
    public var ips: AddressSource.AddressMap = AddressSource.AddressMap(),

    @field:SerializedName("ports")
    public var ports: PortSource.PortMap = PortSource.PortMap(),

    @field:SerializedName("game")
    public var game: String = GameEngine.SOURCE.engineName,

    @field:SerializedName("rconPass")
    @JvmField
    public var rconPass: String = "", // AES CFB

    @field:SerializedName("webLogin")
    public var webLogin: String = "",

    @field:SerializedName("webPass")
    @JvmField
    public var webPass: String = "",

    @field:SerializedName("webToken")
    @JvmField
    public var webToken: String = "",

    @field:SerializedName("hosting")
    public var hosting: String = HostingPanel.MYARENA.panelName,

    @field:SerializedName("hostingToken")
    @JvmField
    public var hostingToken: String = "",

    @field:SerializedName("hostingOAuthId")
    @JvmField
    public var hostingOAuthId: String = "",

    @field:SerializedName("hostingOAuthSecret")
    @JvmField
    public var hostingOAuthSecret: String = "",

    @field:SerializedName("hostingContainerId")
    @JvmField
    public var hostingContainerId: String = "",

    @field:SerializedName("hostingContainerName")
    @JvmField
    public var hostingContainerName: String = "",

    @field:SerializedName("consoleProvider")
    public var consoleProvider: ServerRole = ServerRole.HOSTING,

    @field:SerializedName("autocompleteMode")
    public var autocompleteMode: AutocompleteMode = AutocompleteMode.ALL,

    @field:SerializedName("playersSort")
    public var playersSort: SortParams<ServerSort> = SortParams(ServerSort.SCORE, false),

    @field:SerializedName("subAddonsSort")
    public var subAddonsSort: MutableMap<Int, SortParams<ServerSortOrder>> = mutableMapOf(),

    @field:SerializedName("color")
    public var color: ServerColor = ServerColor.DEFAULT,

    @field:SerializedName("appId")
    public var appId: Int = -1,

    @field:SerializedName("featureFlags")
    public var featureFlags: FeatureFlags = FeatureFlags(4)

) : Parcelable {

    /** The sub-addon sorts, keyed by the addon's ordinal, as the addon manager reads them. */
    val sortParams: MutableMap<Int, SortParams<ServerSortOrder>> get() = subAddonsSort

    // Decrypted again on every read, using the value ServerShortcuts.rconKey holds at that moment.
    // An empty rconPass gives "" without touching the cipher.
    public val rconPassDecrypted: String
        get() = rconPass.decrypt(ServerShortcuts.rconKey.value)

    // Passes the constant's bit to featureFlags, so for example HIDE_BOTS is checked with 0x20.
    public fun hasFlag(flag: ServerFlag): Boolean =
        featureFlags.has(flag.bit)

    public fun setFlag(flag: ServerFlag, value: Boolean) {
        val bit = flag.bit
        // Setting and clearing go through separate FeatureFlags calls, so setFlag(CHAT, false)
        // affects only CHAT's bit and leaves the other flags as they were.
        if (value) featureFlags.set(bit)
        else featureFlags.clear(bit)
    }

    override fun describeContents(): Int = 0

    // Writes fields in exactly the order createFromParcel reads them. Adding, removing or
    // reordering a write without the matching read shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nested map writes its own presence marker and entries, so the work is delegated to
        // it rather than written here.
        ips.writeToParcel(dest, flags)
        ports.writeToParcel(dest, flags)
        dest.writeString(game)
        dest.writeString(rconPass)
        dest.writeString(webLogin)
        dest.writeString(webPass)
        dest.writeString(webToken)
        dest.writeString(hosting)
        dest.writeString(hostingToken)
        dest.writeString(hostingOAuthId)
        dest.writeString(hostingOAuthSecret)
        dest.writeString(hostingContainerId)
        dest.writeString(hostingContainerName)
        // Enums travel by constant name, so renaming a ServerRole, AutocompleteMode or ServerColor
        // constant makes enumValueOf throw when an older parcel is read.
        dest.writeString(consoleProvider.name)
        dest.writeString(autocompleteMode.name)
        playersSort.writeToParcel(dest, flags)
        val subAddons = subAddonsSort
        // The count goes first so the reader knows how many pairs follow. For the map {2: a, 5: b}
        // the parcel holds 2, then 2 and a, then 5 and b.
        dest.writeInt(subAddons.size)
        for ((index, subAddonSort) in subAddons) {
            dest.writeInt(index)
            subAddonSort.writeToParcel(dest, flags)
        }
        dest.writeString(color.name)
        dest.writeInt(appId)
        // Written as a nested Parcelable, so the reader must use readParcelable with a class
        // loader that can find FeatureFlags.
        dest.writeParcelable(featureFlags, flags)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<ServerConfig> =
            object : Parcelable.Creator<ServerConfig> {
                // Reads values in the same order writeToParcel wrote them. The !! on each string
                // read throws if a null comes back, which does not happen here because every
                // string property written is non-null.
                override fun createFromParcel(parcel: Parcel): ServerConfig =
                    parcel.let {
                        ServerConfig(
                            ips = AddressSource.AddressMap.CREATOR.createFromParcel(it),
                            ports = PortSource.PortMap.CREATOR.createFromParcel(it),
                            game = it.readString()!!,
                            rconPass = it.readString()!!,
                            webLogin = it.readString()!!,
                            webPass = it.readString()!!,
                            webToken = it.readString()!!,
                            hosting = it.readString()!!,
                            hostingToken = it.readString()!!,
                            hostingOAuthId = it.readString()!!,
                            hostingOAuthSecret = it.readString()!!,
                            hostingContainerId = it.readString()!!,
                            hostingContainerName = it.readString()!!,
                            consoleProvider = enumValueOf(it.readString()!!),
                            autocompleteMode = enumValueOf(it.readString()!!),
                            playersSort = SortParams.CREATOR.createFromParcel(it) as SortParams<ServerSort>,
                            subAddonsSort = mutableMapOf<Int, SortParams<ServerSortOrder>>().apply {
                                // The key is read before its SortParams because the index argument
                                // of an indexed assignment is evaluated first, matching the write
                                // order of index then sort.
                                repeat(it.readInt()) { _ -> this[it.readInt()] = SortParams.CREATOR.createFromParcel(it) as SortParams<ServerSortOrder> }
                            },
                            color = enumValueOf(it.readString()!!),
                            appId = it.readInt(),
                            featureFlags = it.readParcelable<FeatureFlags>(ServerConfig::class.java.classLoader)!!
                        )
                    }

                // Standard Parcelable array factory, returning an array of nulls for the caller to
                // fill.
                override fun newArray(size: Int): Array<ServerConfig?> = arrayOfNulls(size)
            }

        /**
         * Runs the receiver's bytes through AesCipher in decrypt mode. The key comes from the
         * pair's first string and the IV from its second, both converted with toByteArray. Their
         * UTF-8 byte lengths must therefore suit AES: 16, 24 or 32 key bytes and 16 IV bytes.
         */
        public fun String.decrypt(cipherKey: Pair<String, String>): String {
            // Empty input short-circuits to "", so unset passwords never reach the cipher.
            if (isEmpty()) return ""
            val cipher = AesCipher()
            cipher.data = toByteArray()
            cipher.transformation = "AES/CFB/PKCS5Padding"
            cipher.key = cipherKey.first.toByteArray()
            cipher.mode = Cipher.DECRYPT_MODE
            cipher.iv = cipherKey.second.toByteArray()
            return try {
                cipher.process()
                cipher.result()
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any exception from process or result is printed and turned into null, which the
                // elvis operator maps to "". Callers therefore get an empty string rather than an
                // exception.
                null
            } ?: ""
        }

        /**
         * Mirrors decrypt with the same transformation, key and IV handling, but in encrypt mode.
         * A null result from transform becomes "".
         */
        public fun String.encrypt(cipherKey: Pair<String, String>): String {
            if (isEmpty()) return ""
            val cipher = AesCipher()
            cipher.data = toByteArray()
            cipher.transformation = "AES/CFB/PKCS5Padding"
            cipher.key = cipherKey.first.toByteArray()
            cipher.mode = Cipher.ENCRYPT_MODE
            cipher.iv = cipherKey.second.toByteArray()
            return cipher.transform()
                ?: ""
        }

    }

    // Names the address slots a config keeps, and each constant's key is the string stored inside
    // AddressMap.
    public enum class AddressSource(public val key: String) {
        MAIN("main"), WEB("web"), HOST("host"), API("api");

        /**
         * When entryMap is null, the map starts with every AddressSource key set to "".
         * writeToParcel sends the constructor's entryMap, so a map built from null is parceled as
         * null and the reader rebuilds the defaults.
         */
        public class AddressMap(
            internal val entryMap: Map<String, String>? = null
        ) : EnumKeyedMap<AddressSource, String>(entryMap ?: defaultEntries()), Parcelable {

            /**
             * The empty string handed to EnumKeyedMap through createDefault, matching the value
             * defaultEntries uses.
             */
            private val defaultValue: String = ""

            override fun createDefault(): String = defaultValue

            /**
             * Entries are stored under the constant's key string, so AddressSource.WEB is looked
             * up as "web".
             */
            override fun keyOf(key: AddressSource): String = key.key

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // A leading 0 or 1 records whether entryMap was null, which lets the reader tell
                // "no map" apart from an empty map.
                if (entryMap == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(entryMap.size)
                    for ((key, value) in entryMap) {
                        dest.writeString(key)
                        dest.writeString(value)
                    }
                }
            }

            public companion object {

                @JvmField
                public val CREATOR: Parcelable.Creator<AddressMap> =
                    object : Parcelable.Creator<AddressMap> {
                        override fun createFromParcel(parcel: Parcel): AddressMap =
                            parcel.let {
                                // Mirrors writeToParcel. A 0 marker yields null, so the new
                                // instance falls back to defaultEntries; otherwise the size and
                                // then that many string pairs are read.
                                AddressMap(
                                    entryMap = if (it.readInt() == 0) null else {
                                        mutableMapOf<String, String>().apply {
                                            val size = it.readInt()
                                            for (i in 0 until size) {
                                                this[it.readString()!!] = it.readString()!!
                                            }
                                        }
                                    }
                                )
                            }

                        override fun newArray(size: Int): Array<AddressMap?> = arrayOfNulls(size)
                    }

                /**
                 * Builds a fresh mutable map on each call with one entry per AddressSource: main,
                 * web, host and api, each mapped to "".
                 */
                private fun defaultEntries(): MutableMap<String, String> =
                    enumValues<AddressSource>().associateTo(
                        destination = mutableMapOf(),
                        transform = { it.key to "" }
                    )

            }

        }
    }

    // Port slots of a config, with the same key-string design as AddressSource but Int values.
    public enum class PortSource(public val key: String) {
        MAIN("main"), RCON("rcon"), WEB("web"), HOST("host");

        public class PortMap(
            internal val entryMap: Map<String, Int>? = null
        ) : EnumKeyedMap<PortSource, Int>(entryMap ?: defaultEntries()), Parcelable {

            /**
             * -1 is the default in both createDefault and defaultEntries, so a port that was never
             * set reads the same either way.
             */
            private val defaultValue: Int = -1

            override fun createDefault(): Int = defaultValue

            override fun keyOf(key: PortSource): String = key.key

            override fun describeContents(): Int = 0

            /**
             * Same marker, size and pairs format as AddressMap, except that values are written
             * with writeInt.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (entryMap == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeInt(entryMap.size)
                    for ((key, value) in entryMap) {
                        dest.writeString(key)
                        dest.writeInt(value)
                    }
                }
            }

            public companion object {

                @JvmField
                public val CREATOR: Parcelable.Creator<PortMap> =
                    object : Parcelable.Creator<PortMap> {
                        // Reads the marker, then the size, then each key string followed by its
                        // int, in the order writeToParcel wrote them.
                        override fun createFromParcel(parcel: Parcel): PortMap =
                            parcel.let {
                                PortMap(
                                    entryMap = if (it.readInt() == 0) null else {
                                        mutableMapOf<String, Int>().apply {
                                            val size = it.readInt()
                                            for (i in 0 until size) {
                                                this[it.readString()!!] = it.readInt()
                                            }
                                        }
                                    }
                                )
                            }

                        override fun newArray(size: Int): Array<PortMap?> = arrayOfNulls(size)
                    }

                /**
                 * One entry per PortSource, each -1 until a port is stored.
                 */
                private fun defaultEntries(): MutableMap<String, Int> =
                    enumValues<PortSource>().associateTo(
                        destination = mutableMapOf(),
                        transform = { it.key to -1 }
                    )

            }

        }
    }

    // Each constant's bit is a different power of two, so no two flags share a value.
    public enum class ServerFlag(public val bit: Int) {
        COMPACT_PLAYERS(0x02), CONSOLE_LINEWRAP(0x04), VERSION_CHECKING(0x08),
        LOG_LISTENING(0x10), HIDE_BOTS(0x20), CHAT(0x40)
    }

}
