/*
 * Defines the app's Room database and the hand-written migrations that carry stored servers from
 * schema version 1 up to 4, and from 5 to 6. Versions 1 to 3 only change the old `Server`,
 * `ServerConfig` and `ServerInfo` tables in place. Version 2 to 3 also encrypts stored credentials
 * and fills the new quick-command column from game profiles. Version 3 to 4 reads every old row
 * into `Server` objects in memory, drops the old tables, recreates a single flattened `Server`
 * table plus `Cache`, and re-inserts the rows through `buildServerInsert`. It then rewrites the
 * widget preference keys so they hold only a server id.
 */
package ru.renrilin.gscp.mvvm.model.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.serverconfig.ServerShortcuts
import app.crypto.AesCipher
import app.dao.ItemList
import app.dao.RecordStore
import app.server2.GameEngine
import app.server2.OperatingSystem
import app.server2.ServerRole
import app.server2.ServerStatus
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import app.game.info.GameProfile
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerInfo
import java.util.Date
import javax.crypto.Cipher

/**
 * Room generates the concrete subclass; the two abstract members are the only way the rest of the
 * app gets at the stored servers and the cache records.
 */
abstract class Database : RoomDatabase() {
    abstract val serverDao: ItemList
    abstract val cacheDao: RecordStore

    companion object {

        @JvmField
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite only accepts `ADD COLUMN ... NOT NULL` when a default is given, so the
                // defaults are what existing rows receive: every old server starts as up to date
                // (1), and `latestversion` stays NULL.
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `isUpToDate` INTEGER DEFAULT 1 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `latestversion` TEXT;")

                // Existing configs get `appid` 0 and version checking off (0) until the user
                // changes them.
                database.execSQL("ALTER TABLE `ServerConfig` ADD COLUMN `appid` INTEGER DEFAULT 0 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerConfig` ADD COLUMN `isCheckingVersion` INTEGER DEFAULT 0 NOT NULL;")
            }
        }

        /**
         * Adds two indexes and new columns, then rewrites existing rows in two passes: it encrypts
         * credentials in `ServerConfig`, then fills `fastcmds` in `Server` with each game's
         * default quick commands.
         */
        @JvmField
        @SuppressLint("Range")
        val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both indexes cover the join columns `cfg_id` and `info_id`. Migration 3 to 4
                // drops them again by these exact names.
                database.execSQL("CREATE INDEX `index_Server_cfg_id` ON `Server` (`cfg_id`)")
                database.execSQL("CREATE INDEX `index_Server_info_id` ON `Server` (`info_id`)")

                // The column is added as nullable so existing rows are valid right away. The
                // second pass below writes a JSON array into every `Server` row that has a
                // matching config.
                database.execSQL("ALTER TABLE `Server` ADD COLUMN `fastcmds` TEXT;")

                // Hosting fields default to 0 for the id and block date; location and type stay
                // NULL. Migration 3 to 4 later replaces these NULLs with "unknown".
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `hostApiId` INTEGER DEFAULT 0 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `isUlxmod` INTEGER DEFAULT 0 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `hostApiLocation` TEXT;")
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `hostApiType` TEXT;")
                database.execSQL("ALTER TABLE `ServerInfo` ADD COLUMN `hostApiBlockDate` INTEGER DEFAULT 0 NOT NULL;")

                database.execSQL("ALTER TABLE `ServerConfig` ADD COLUMN `isListenLog` INTEGER DEFAULT 0 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerConfig` ADD COLUMN `cmdType` INTEGER DEFAULT 0 NOT NULL;")
                database.execSQL("ALTER TABLE `ServerConfig` ADD COLUMN `apiType` INTEGER DEFAULT 0 NOT NULL;")

                //encrypt old stored passwords
                val queryRconPass = "SELECT `id`,`rconpass`,`myarenakey` FROM `ServerConfig`"
                // Reads every config row. RCON passwords are encrypted with the `rconKey` pair and
                // `myarenakey` tokens with the `apiKey` pair. The first item of each pair supplies
                // the key bytes and the second supplies the IV bytes.
                val cursorRconPass = database.query(queryRconPass)
                // The do/while below reads the first row before checking for more. An empty table
                // must skip it entirely, because `moveToFirst` would give no row to read.
                if(cursorRconPass.count != 0){
                    cursorRconPass.moveToFirst()
                    // The UPDATE statements are collected here and run only after the cursor has
                    // been read to the end. No row changes while the cursor over the same table is
                    // still open.
                    val sqls = mutableListOf<String>()
                    do {
                        val id = cursorRconPass.getLong(cursorRconPass.getColumnIndex("id"))
                        val rconpass = cursorRconPass.getString(cursorRconPass.getColumnIndex("rconpass"))
                        val myarenakey = cursorRconPass.getString(cursorRconPass.getColumnIndex("myarenakey"))

                        // A NULL or empty password gets no UPDATE, so it stays as stored. A row
                        // with both values set produces two separate UPDATE statements.
                        if (!rconpass.isNullOrEmpty()){
                            val aes = AesCipher().apply {
                                data = rconpass.toByteArray()
                                transformation = "AES/CFB/PKCS5Padding"
                                key = ServerShortcuts.rconKey.value.first.toByteArray()
                                mode = Cipher.ENCRYPT_MODE
                                iv = ServerShortcuts.rconKey.value.second.toByteArray()
                            }
                            // Whatever `transform()` returns is placed between the quotes as the
                            // new column value, keyed by the row's `id`.
                            sqls += "UPDATE `ServerConfig` SET `rconpass`='${aes.transform()}' WHERE `id`=$id"
                        }
                        if (!myarenakey.isNullOrEmpty()){
                            val aes = AesCipher().apply {
                                data = myarenakey.toByteArray()
                                transformation = "AES/CFB/PKCS5Padding"
                                key = ServerShortcuts.apiKey.value.first.toByteArray()
                                mode = Cipher.ENCRYPT_MODE
                                iv = ServerShortcuts.apiKey.value.second.toByteArray()
                            }
                            sqls += "UPDATE `ServerConfig` SET `myarenakey`='${aes.transform()}' WHERE `id`=$id"
                        }
                    } while(cursorRconPass.moveToNext())

                    sqls.forEach { sql ->
                        database.execSQL(sql)
                    }
                }
                // The cursor is closed whether or not any rows were found.
                cursorRconPass.close()
                // add fastcmds
                val query = "SELECT `Server`.id, `game` FROM `Server` INNER JOIN `ServerConfig` on `Server`.cfg_id = `ServerConfig`.id"
                val cursor = database.query(query)

                if(cursor.count != 0) {
                    cursor.moveToFirst()
                    val sqls = mutableListOf<String>()
                    do {
                        val id = cursor.getLong(cursor.getColumnIndex("id"))
                        val game = cursor.getString(cursor.getColumnIndex("game"))

                        // A NULL or empty game name falls back to "source". The profile's config
                        // class is created by reflection. An unknown game or a missing config
                        // class yields null, which leads to an empty command list below.
                        val profileClazz = GameEngine.findByName(game.takeUnless { it.isNullOrEmpty() } ?: "source")?.configClass
                                ?.java?.newInstance() as GameProfile?

                        val gson = GsonBuilder().create()
                        // The commands are written as a Gson JSON array. With no profile, the row
                        // gets `'[]'`.
                        sqls += "UPDATE `Server` SET `fastcmds`='${gson.toJson(profileClazz?.rconFastCommands ?: emptyArray<String>())}' WHERE `id`=$id"
                    } while(cursor.moveToNext())

                    sqls.forEach { sql ->
                        database.execSQL(sql)
                    }
                }
                cursor.close()
            }
        }

        /**
         * Moves all data into the single-table schema. Every old row is first rebuilt as a
         * `Server` object, because the tables it came from are dropped before the new rows are
         * inserted.
         */
        @JvmField
        val migration3To4 = object : Migration(3, 4) {
            @SuppressLint("Range")
            override fun migrate(database: SupportSQLiteDatabase) {
                val gson = GsonBuilder().create()

                val query = "SELECT `id`, `cfg_id`, `info_id`, `cvars`, `fastcmds` FROM `Server`"
                val cursor = database.query(query)

                // This list is the only copy of the data between the DROP TABLE statements and the
                // re-inserts. Everything that must survive has to be placed into these objects.
                val servers = mutableListOf<Server>()

                // Same empty-table guard as in migration 2 to 3; the do/while assumes a current
                // row.
                if (cursor.count > 0){
                    cursor.moveToFirst()
                    do {
                        val id = cursor.getLong(cursor.getColumnIndex("id"))
                        val cfgId = cursor.getLong(cursor.getColumnIndex("cfg_id"))
                        val infoId = cursor.getLong(cursor.getColumnIndex("info_id"))
                        val cvars = cursor.getString(cursor.getColumnIndex("cvars"))
                        val fastCmds = cursor.getString(cursor.getColumnIndex("fastcmds"))

                        //server config
                        val queryServerConfig = "SELECT `game`, `ip_adress`, `ip_port`, `rconpass`, `myarenakey`, `cmdType`, `appid`, `isCheckingVersion`, `isListenLog` FROM `ServerConfig` WHERE `id` = $cfgId"
                        // One query per server fetches its config row. `moveToFirst` is called
                        // without checking the result, so the code expects every `cfg_id` to point
                        // at an existing row.
                        val cursorServerConfig = database.query(queryServerConfig)
                        cursorServerConfig.moveToFirst()

                        val game = cursorServerConfig.getString(cursorServerConfig.getColumnIndex("game"))
                        val ipAdress = cursorServerConfig.getString(cursorServerConfig.getColumnIndex("ip_adress"))
                        val ipPort = cursorServerConfig.getInt(cursorServerConfig.getColumnIndex("ip_port"))
                        val rconpass = cursorServerConfig.getString(cursorServerConfig.getColumnIndex("rconpass"))
                        val myarenakey = cursorServerConfig.getString(cursorServerConfig.getColumnIndex("myarenakey"))
                        val cmdType = cursorServerConfig.getInt(cursorServerConfig.getColumnIndex("cmdType"))
                        val appId = cursorServerConfig.getInt(cursorServerConfig.getColumnIndex("appid"))
                        val isCheckingVersion = cursorServerConfig.getInt(cursorServerConfig.getColumnIndex("isCheckingVersion"))
                        val isListenLog = cursorServerConfig.getInt(cursorServerConfig.getColumnIndex("isListenLog"))
                        cursorServerConfig.close()

                        //server info
                        val queryServerInfo = "SELECT `isOnline`, `ip`, `port`, `title`, `map`, `game`, `gameName`, `players`, `bots`, `maxPlayers`, `ping`, `os`, `version`, `latestversion`, `isVAC`, `isPrivate`, `isUpToDate`, `isMetamod`, `isSourcemod`, `isSourceComms`, `isAmxmod`, `isUlxmod`, `isRcon`, `isMyarenaApi`, `daysToBlock`, `hostApiId`, `hostApiLocation`, `hostApiType`, `hostApiBlockDate`" +
                                "FROM `ServerInfo` WHERE `id` = $infoId"
                        // The `ServerInfo` row is fetched the same way by `info_id`. Its column
                        // values are copied into locals, and the cursor is closed before any
                        // objects are built.
                        val cursorServerInfo = database.query(queryServerInfo)
                        cursorServerInfo.moveToFirst()

                        val isOnline = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isOnline"))
                        val ip = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("ip"))
                        val port = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("port"))
                        val title = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("title"))
                        val map = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("map"))
                        val info_game = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("game"))
                        val gameName = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("gameName"))
                        val playersCount = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("players"))
                        val botsCount = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("bots"))
                        val maxPlayers = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("maxPlayers"))
                        val ping = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("ping"))
                        val os = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("os"))
                        val version = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("version"))
                        val latestversion = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("latestversion"))
                        val isVAC = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isVAC"))
                        val isPrivate = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isPrivate"))
                        val isUpToDate = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isUpToDate"))
                        val isMetamod = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isMetamod"))
                        val isSourcemod = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isSourcemod"))
                        val isSourceComms = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isSourceComms"))
                        val isAmxmod = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isAmxmod"))
                        val isUlxmod = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isUlxmod"))
                        val isRcon = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isRcon"))
                        val isMyarenaApi = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("isMyarenaApi"))
                        val daysToBlock = cursorServerInfo.getInt(cursorServerInfo.getColumnIndex("daysToBlock"))
                        val hostApiId = cursorServerInfo.getLong(cursorServerInfo.getColumnIndex("hostApiId"))
                        val hostApiLocation = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("hostApiLocation"))
                        val hostApiType = cursorServerInfo.getString(cursorServerInfo.getColumnIndex("hostApiType"))
                        val hostApiBlockDate = cursorServerInfo.getLong(cursorServerInfo.getColumnIndex("hostApiBlockDate"))
                        cursorServerInfo.close()

                        //new objects
                        val servCfg = ServerConfig(
                            ips = ServerConfig.AddressSource.AddressMap(mutableMapOf("main" to ipAdress)),
                            ports = ServerConfig.PortSource.PortMap(mutableMapOf("main" to ipPort)),
                            game = game,
                            rconPass = rconpass,
                            webToken = myarenakey,
                            consoleProvider = if (cmdType == 1) ServerRole.HOSTING else ServerRole.GAME,
                            appId = appId,
                        )
                        // Old 0/1 integer columns become bit flags: only a stored 1 sets the flag,
                        // and any other value clears it.
                        servCfg.setFlag(ServerConfig.ServerFlag.VERSION_CHECKING, isCheckingVersion == 1)
                        servCfg.setFlag(ServerConfig.ServerFlag.LOG_LISTENING, isListenLog == 1)
                        // Both refresh times start at epoch zero. `isOnline` 1 maps to `ONLINE`,
                        // and anything else maps to `ERROR`. The OS code is narrowed to a byte for
                        // `fromCode`. NULL `latestversion` becomes "", and NULL hosting location
                        // or type becomes "unknown".
                        val servInf = ServerInfo(
                            status = if (isOnline == 1) ServerStatus.ONLINE else ServerStatus.ERROR,
                            lastRefresh = Date(0),
                            lastFullRefresh = Date(0),
                            ip = ip,
                            port = port,
                            title = title,
                            map = map,
                            game = info_game,
                            gameName = gameName,
                            playersCount = playersCount,
                            botsCount = botsCount,
                            maxPlayers = maxPlayers,
                            ping = ping,
                            os = OperatingSystem.fromCode(os.toByte()),
                            isProtected = isVAC == 1,
                            isPrivate = isPrivate == 1,
                            version = version,
                            latestVersion = latestversion ?: "",
                            isUpToDate = isUpToDate == 1,
                            hostingDaysToBlock = daysToBlock,
                            hostingId = hostApiId,
                            hostingLocation = hostApiLocation ?: "unknown",
                            hostingType = hostApiType ?: "unknown",
                            hostingBlockDate = Date(hostApiBlockDate)
                        ).apply {
                            // Each old boolean column becomes one feature flag. `isMyarenaApi`
                            // feeds the `HOSTING` flag, and `isVAC` was mapped above to
                            // `isProtected`.
                            setFeatureFlag(ServerInfo.ServerFlag.RCON, isRcon == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.HOSTING, isMyarenaApi == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.MM, isMetamod == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.AMX, isAmxmod == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.SM, isSourcemod == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.SC, isSourceComms == 1)
                            setFeatureFlag(ServerInfo.ServerFlag.ULX, isUlxmod == 1)
                        }
                        // `cvars` and `fastcmds` are parsed as JSON with type tokens that keep the
                        // generic map and list types. Gson returns null for NULL text, so a
                        // missing column ends up as an empty map or list.
                        servers += Server(
                            id = id,
                            info = servInf, cfg = servCfg,
                            cvars = gson.fromJson<Map<String, String>?>(cvars, StringMapTypeToken().type) ?: emptyMap(),
                            fastcmds = gson.fromJson<List<String>?>(fastCmds, StringListTypeToken().type) ?: emptyList()
                        )

                    } while(cursor.moveToNext())
                }
                // All old rows are now in `servers`, so the old tables can be dropped.
                cursor.close()

                //drop indexes
                database.execSQL("DROP INDEX IF EXISTS index_ServerConfig_id_adress_ip_port")
                database.execSQL("DROP INDEX IF EXISTS index_Server_cfg_id")
                database.execSQL("DROP INDEX IF EXISTS index_Server_info_id")
                //drop tables
                database.execSQL("DROP TABLE Server")
                database.execSQL("DROP TABLE ServerConfig")
                database.execSQL("DROP TABLE ServerInfo")
                //master table
                database.execSQL("DROP TABLE room_master_table")
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8bef1bdfbde3868bc57865236c807c32')")
                //add new tables
                database.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `players` TEXT, `cvars` TEXT NOT NULL, `maps` TEXT NOT NULL, `fastcmds` TEXT NOT NULL, `cfg_ips` TEXT NOT NULL, `cfg_ports` TEXT NOT NULL, `cfg_game` TEXT NOT NULL, `cfg_rconPass` TEXT NOT NULL, `cfg_webLogin` TEXT NOT NULL, `cfg_webPass` TEXT NOT NULL, `cfg_webToken` TEXT NOT NULL, `cfg_hosting` TEXT NOT NULL, `cfg_hostingToken` TEXT NOT NULL, `cfg_consoleProvider` INTEGER NOT NULL, `cfg_autocompleteMode` INTEGER NOT NULL, `cfg_playersSort` INTEGER NOT NULL, `cfg_sortAscending` INTEGER NOT NULL, `cfg_color` TEXT NOT NULL, `cfg_appId` INTEGER NOT NULL, `cfg_featureFlags` INTEGER NOT NULL, `info_status` INTEGER NOT NULL, `info_lastRefresh` INTEGER NOT NULL, `info_lastFullRefresh` INTEGER NOT NULL, `info_ip` TEXT NOT NULL, `info_port` INTEGER NOT NULL, `info_title` TEXT NOT NULL, `info_map` TEXT NOT NULL, `info_game` TEXT NOT NULL, `info_gameName` TEXT NOT NULL, `info_playersCount` INTEGER NOT NULL, `info_botsCount` INTEGER NOT NULL, `info_maxPlayers` INTEGER NOT NULL, `info_ping` INTEGER NOT NULL, `info_os` INTEGER, `info_isVAC` INTEGER, `info_isPrivate` INTEGER, `info_version` TEXT, `info_latestVersion` TEXT NOT NULL, `info_isUpToDate` INTEGER NOT NULL, `info_location` TEXT, `info_locationFlag` TEXT, `info_featureFlags` INTEGER NOT NULL, `info_hostApiDaysToBlock` INTEGER NOT NULL, `info_hostApiId` INTEGER NOT NULL, `info_hostApiLocation` TEXT NOT NULL, `info_hostApiType` TEXT NOT NULL, `info_hostApiBlockDate` INTEGER NOT NULL)")
                // `Cache` is created empty; nothing from the old schema is copied into it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lifetime` INTEGER NOT NULL, `category` INTEGER NOT NULL, `findKey` TEXT NOT NULL, `data` TEXT)")

                // Each server gets up to three INSERT attempts. The first keeps full info and the
                // stored cvars. The second replaces cvars with "{}". The third also takes the
                // title, game and game name from the config. Only the third attempt is not caught,
                // so its failure aborts the migration.
                if (servers.isNotEmpty()) {
                    // trying save all data
                    servers.forEach { srv ->
                        try {
                            database.execSQL(buildServerInsert(gson, srv, true, true))
                        } catch (e: Exception) {
                            try {
                                database.execSQL(buildServerInsert(gson, srv, true, false))
                            } catch (e: Exception) {
                                database.execSQL(buildServerInsert(gson, srv, false, false))
                            }
                        }
                    }
                }
                // The Android `Context` comes from Koin's global container, so Koin must already
                // be started whenever Room runs this migration.
                val context: Context = GlobalContext.get().get()
                val sp = context.getSharedPreferences("gscp_widget", Context.MODE_PRIVATE)
                val keysToRemove = mutableListOf<String>()
                val keysToAdd = mutableMapOf<String, Long>()
                // Widget entries such as `appwidget_srv_7` holding a JSON string like
                // {"srv":{"id":3}} become `appwidget_srvid_7` with the long value 3. Entries that
                // are not strings are left alone. A string without `srv.id` makes `JSONObject`
                // throw.
                for ((key, value) in sp.all) {
                    if (key.startsWith("appwidget_srv_") && value is String) {
                        val newKey = key.replace("_srv_", "_srvid_")
                        val id = JSONObject(value).getJSONObject("srv").getLong("id")
                        keysToRemove.add(key)
                        keysToAdd[newKey] = id
                    }
                }
                // Removals and additions are made in one editor after the loop over `sp.all` has
                // finished. Because `remove` and `put` use different keys, the old entry goes away
                // and the new one is kept.
                with (sp.edit()) {
                    keysToRemove.forEach { key ->
                        remove(key)
                    }
                    keysToAdd.forEach { (key, id) ->
                        putLong(key, id)
                    }
                    // `commit` writes the preferences synchronously, before the migration returns.
                    commit()
                }
            }

            // doubles single quotes so a text value cannot leave its SQL literal
            private fun sqlText(value: Any?): String? = value?.toString()?.replace("'", "''")

            // Builds one literal INSERT for the new `Server` table. Numbers are written as they
            // are, and text goes through `sqlText` inside single quotes. Players and maps start as
            // `'[]'`. Autocomplete mode is 0, player sort 1, ascending 0, colour `'Default'`,
            // refresh times 0, and location fields NULL.
            private fun buildServerInsert(gson: Gson, srv: Server, isFullInfo: Boolean, isCvarsGenuine: Boolean): String = buildString {
                val uniqueInfoKey = if (isFullInfo) srv.info.title else (srv.cfg.game + "_" + srv.cfg.ips.getValue(ServerConfig.AddressSource.MAIN).toString() + "_" + srv.cfg.ports.getValue(ServerConfig.PortSource.MAIN).toString())
                val infoGame = if (isFullInfo) srv.info.game else srv.cfg.game
                val infoGameName = if (isFullInfo) srv.info.gameName else srv.cfg.game
                // With `isCvarsGenuine` false, the stored cvars are dropped and the column gets an
                // empty JSON object.
                val cvars = if (isCvarsGenuine) gson.toJson(srv.cvars) else "{}"
                // The column names here and the values appended below must stay in the same order,
                // since the statement pairs them by position.
                append("INSERT INTO `Server` (`id`,`players`,`cvars`,`maps`,`fastcmds`,`cfg_ips`,`cfg_ports`,`cfg_game`,`cfg_rconPass`,`cfg_webLogin`,`cfg_webPass`,`cfg_webToken`,`cfg_hosting`,`cfg_hostingToken`,`cfg_consoleProvider`,`cfg_autocompleteMode`,`cfg_playersSort`,`cfg_sortAscending`,`cfg_color`,`cfg_appId`,`cfg_featureFlags`,`info_status`,`info_lastRefresh`,`info_lastFullRefresh`,`info_ip`,`info_port`,`info_title`,`info_map`,`info_game`,`info_gameName`,`info_playersCount`,`info_botsCount`,`info_maxPlayers`,`info_ping`,`info_os`,`info_isVAC`,`info_isPrivate`,`info_version`,`info_latestVersion`,`info_isUpToDate`,`info_location`,`info_locationFlag`,`info_featureFlags`,`info_hostApiDaysToBlock`,`info_hostApiId`,`info_hostApiLocation`,`info_hostApiType`,`info_hostApiBlockDate`")
                    .append(") VALUES (")
                    .append(srv.id).append(",'[]','").append(sqlText(cvars)).append("','[]','")
                    .append(sqlText(gson.toJson(srv.fastcmds))).append("','")
                    .append(sqlText(gson.toJson(srv.cfg.ips))).append("','")
                    .append(sqlText(gson.toJson(srv.cfg.ports))).append("','")
                    .append(sqlText(srv.cfg.game)).append("','")
                    .append(sqlText(srv.cfg.rconPass)).append("','")
                    .append(sqlText(srv.cfg.webLogin)).append("','")
                    .append(sqlText(srv.cfg.webPass)).append("','")
                    .append(sqlText(srv.cfg.webToken)).append("','")
                    .append(sqlText(srv.cfg.hosting)).append("','")
                    .append(sqlText(srv.cfg.hostingToken)).append("',")
                    .append(srv.cfg.consoleProvider.code).append(",0,1,0,'Default',")
                    .append(srv.cfg.appId).append(",")
                    .append(srv.cfg.featureFlags.value).append(",")
                    .append(srv.info.status.code).append(",0,0,'")
                    .append(sqlText(srv.info.ip)).append("',")
                    .append(srv.info.port).append(",'")
                    .append(sqlText(uniqueInfoKey)).append("','")
                    .append(sqlText(srv.info.map)).append("','")
                    .append(sqlText(infoGame)).append("','")
                    .append(sqlText(infoGameName)).append("',")
                    .append(srv.info.playersCount).append(",")
                    .append(srv.info.botsCount).append(",")
                    .append(srv.info.maxPlayers).append(",")
                    .append(srv.info.ping).append(",")
                    .append(srv.info.os?.code ?: 0).append(",")
                    .append(if (srv.info.isProtected == true) 1 else 0).append(",")
                    .append(if (srv.info.isPrivate == true) 1 else 0).append(",'")
                    .append(sqlText(srv.info.version ?: "")).append("','")
                    .append(sqlText(srv.info.latestVersion)).append("',")
                    .append(if (srv.info.isUpToDate) 1 else 0)
                    .append(",NULL,NULL,")
                    .append(srv.info.featureFlags.value).append(",")
                    .append(srv.info.hostingDaysToBlock).append(",")
                    .append(srv.info.hostingId).append(",\'")
                    .append(sqlText(srv.info.hostingLocation)).append("\',\'")
                    .append(sqlText(srv.info.hostingType)).append("\',")
                    .append(srv.info.hostingBlockDate.time)
                    .append(")")
            }
        }

        /**
         * Only rows whose `cfg_game` is 'csgo' change. Their app id becomes -1. SQLite matches
         * column names without regard to case, so `cfg_appid` refers to `cfg_appId`.
         */
        @JvmField
        val migration5To6 = object : Migration(5, 6) {
            @SuppressLint("Range")
            override fun migrate(database: SupportSQLiteDatabase) {
                //update appids
                database.execSQL("UPDATE `Server` SET `cfg_appid` = -1 WHERE `cfg_game` = 'csgo'")
            }
        }

    }
}
