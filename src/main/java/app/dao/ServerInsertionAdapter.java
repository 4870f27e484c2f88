/*
 * Turns a Server object into the 52 bound parameters of one INSERT into the Server table, which
 * ServerDaoImpl.addItem executes in a transaction. Nested collections, address and port maps and
 * both sort settings are stored as JSON text from Gson. Enums go in as numeric or string codes,
 * flags as their long value and dates through Converters.fromDate. Nullable Booleans become 1, 0
 * or NULL. The parameter order here has to stay in step with the column list in createQuery, while
 * ServerDaoImpl reads the same columns back by name.
 */
package app.dao;

import app.addon.SortParams;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import app.server2.AutocompleteMode;
import app.server2.OperatingSystem;
import app.server2.ServerColor;
import app.server2.ServerRole;
import app.server2.ServerSort;
import app.server2.ServerSortOrder;
import app.server2.ServerStatus;

import app.server5.GameMap;
import app.server5.Player;
import app.server5.Server;
import app.server5.ServerConfig;
import app.server5.ServerInfo;

import app.flags.FeatureFlags;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ServerInsertionAdapter extends EntityInsertionAdapter<Server> {

    /**
     * Set once by the constructor to the DAO that builds this adapter; bind works only from the
     * Server it is given.
     */
    public final ServerDaoImpl dao;

    public ServerInsertionAdapter(final ServerDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // INSERT OR ABORT makes a constraint conflict throw, so addItem's transaction ends without
        // setTransactionSuccessful and nothing is written. nullif(?, 0) turns a bound id of 0 into
        // NULL, so a Server whose id is 0 is stored without an explicit id, while any other id,
        // for example 7, is stored as given.
        return "INSERT OR ABORT INTO `Server` (`id`,`players`,`cvars`,`maps`,`fastcmds`,`cfg_ips`,`cfg_ports`,`cfg_game`,`cfg_rconPass`,`cfg_webLogin`,`cfg_webPass`,`cfg_webToken`,`cfg_hosting`,`cfg_hostingToken`,`cfg_hostingOAuthId`,`cfg_hostingOAuthSecret`,`cfg_hostingContainerId`,`cfg_hostingContainerName`,`cfg_consoleProvider`,`cfg_autocompleteMode`,`cfg_playersSort`,`cfg_subAddonsSort`,`cfg_color`,`cfg_appId`,`cfg_featureFlags`,`info_status`,`info_lastRefresh`,`info_lastFullRefresh`,`info_ip`,`info_port`,`info_title`,`info_map`,`info_game`,`info_gameName`,`info_playersCount`,`info_botsCount`,`info_maxPlayers`,`info_ping`,`info_os`,`info_isVAC`,`info_isPrivate`,`info_version`,`info_latestVersion`,`info_isUpToDate`,`info_location`,`info_locationFlag`,`info_featureFlags`,`info_hostApiDaysToBlock`,`info_hostApiId`,`info_hostApiLocation`,`info_hostApiType`,`info_hostApiBlockDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement sqlStatement, final Server server) {
        // Parameter 1 feeds that nullif, the only place where an id of 0 is treated specially.
        sqlStatement.bindLong(1, server.getId());

        final List<Player> players = server.getPlayers();
        // Each JSON column creates its own GsonBuilder and Gson with default settings, so the JSON
        // keys follow the Java field names of the stored objects.
        final GsonBuilder b = new GsonBuilder();
        final String json = b.create().toJson(players);
        // Among the six collection columns, players is the only one that can be bound as SQL NULL;
        // the others substitute literal empty JSON when Gson returns null.
        if (json == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, json);
        }
        final Map<String, String> cvars = server.getCvars();
        final GsonBuilder b2 = new GsonBuilder();
        final String json2 = b2.create().toJson(cvars);
        // cvars, the address map and the port map fall back to an empty object, and maps and
        // fastcmds to an empty array, so rows written here give Converters JSON text rather than
        // NULL.
        sqlStatement.bindString(3, json2 == null ? "{}" : json2);
        final List<GameMap> maps = server.getMaps();
        final GsonBuilder b3 = new GsonBuilder();
        final String json3 = b3.create().toJson(maps);
        sqlStatement.bindString(4, json3 == null ? "[]" : json3);
        final List<String> fastcmds = server.getFastcmds();
        final GsonBuilder b4 = new GsonBuilder();
        final String json4 = b4.create().toJson(fastcmds);
        sqlStatement.bindString(5, json4 != null ? json4 : "[]");
        final ServerConfig config = server.getCfg();
        final ServerConfig.AddressSource.AddressMap ips = config.getIps();
        final GsonBuilder b5 = new GsonBuilder();
        final String json5 = b5.create().toJson(ips);
        sqlStatement.bindString(6, json5 == null ? "{}" : json5);
        final ServerConfig.PortSource.PortMap ports = config.getPorts();
        final GsonBuilder b6 = new GsonBuilder();
        final String json6 = b6.create().toJson(ports);
        sqlStatement.bindString(7, json6 != null ? json6 : "{}");
        // Every nullable config string follows the same rule: null binds SQL NULL, which the
        // readers in ServerDaoImpl turn back into a null String through isNull.
        if (config.getGame() == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, config.getGame());
        }
        // Some values are read through getters and others, such as rconPass, straight from public
        // ServerConfig fields; either way, only the value's nullness decides between bindNull and
        // bindString.
        final String rconPass = config.rconPass;
        if (rconPass == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindString(9, rconPass);
        }
        if (config.getWebLogin() == null) {
            sqlStatement.bindNull(10);
        } else {
            sqlStatement.bindString(10, config.getWebLogin());
        }
        final String webPass = config.webPass;
        if (webPass == null) {
            sqlStatement.bindNull(11);
        } else {
            sqlStatement.bindString(11, webPass);
        }
        final String webToken = config.webToken;
        if (webToken == null) {
            sqlStatement.bindNull(12);
        } else {
            sqlStatement.bindString(12, webToken);
        }
        if (config.getHosting() == null) {
            sqlStatement.bindNull(13);
        } else {
            sqlStatement.bindString(13, config.getHosting());
        }
        final String hostingToken = config.hostingToken;
        if (hostingToken == null) {
            sqlStatement.bindNull(14);
        } else {
            sqlStatement.bindString(14, hostingToken);
        }
        final String hostingOAuthId = config.hostingOAuthId;
        if (hostingOAuthId == null) {
            sqlStatement.bindNull(15);
        } else {
            sqlStatement.bindString(15, hostingOAuthId);
        }
        final String hostingOAuthSecret = config.hostingOAuthSecret;
        if (hostingOAuthSecret == null) {
            sqlStatement.bindNull(16);
        } else {
            sqlStatement.bindString(16, hostingOAuthSecret);
        }
        final String hostingContainerId = config.hostingContainerId;
        if (hostingContainerId == null) {
            sqlStatement.bindNull(17);
        } else {
            sqlStatement.bindString(17, hostingContainerId);
        }
        final String hostingContainerName = config.hostingContainerName;
        if (hostingContainerName == null) {
            sqlStatement.bindNull(18);
        } else {
            sqlStatement.bindString(18, hostingContainerName);
        }
        final ServerRole consoleProvider = config.getConsoleProvider();
        // The console provider and autocomplete mode are stored as numeric codes; the readers
        // narrow them back with a byte cast of getShort, so only the low eight bits return: 3
        // comes back as 3, but 259 would also come back as 3.
        sqlStatement.bindLong(19, (long) consoleProvider.getCode());
        final AutocompleteMode autocompleteMode = config.getAutocompleteMode();
        sqlStatement.bindLong(20, (long) autocompleteMode.code);
        final SortParams<ServerSort> playersSort = config.getPlayersSort();
        final GsonBuilder b7 = new GsonBuilder();
        final String json7 = b7.create().toJson(playersSort);
        // The two sort settings go straight from Gson with no fallback text, and the readers
        // decode them with TypeTokens for SortParams<ServerSort> and Map<Integer,
        // SortParams<ServerSortOrder>>.
        sqlStatement.bindString(21, json7);
        final Map<Integer, SortParams<ServerSortOrder>> subAddonsSort = config.getSubAddonsSort();
        final GsonBuilder b8 = new GsonBuilder();
        final String json8 = b8.create().toJson(subAddonsSort);
        sqlStatement.bindString(22, json8);
        final ServerColor color = config.getColor();
        // The color is stored by its code string; on reading, NULL becomes an empty string, and
        // any code that ServerColor.Companion.fromValue maps to null is replaced by
        // ServerColor.DEFAULT.
        final String colorCode = color.code;
        if (colorCode == null) {
            sqlStatement.bindNull(23);
        } else {
            sqlStatement.bindString(23, colorCode);
        }
        sqlStatement.bindLong(24, config.getAppId());
        final FeatureFlags featureFlags = config.getFeatureFlags();
        // Config and info feature flags are each flattened to one long, here and at parameter 47,
        // and rebuilt with Converters.toFeatureFlags.
        sqlStatement.bindLong(25, featureFlags.getValue());
        final ServerInfo info = server.getInfo();
        final ServerStatus status = info.getStatus();
        // info_status holds the status code; ServerDaoImpl.clear later rewrites this column in
        // bulk through UpdateStatusQuery.
        sqlStatement.bindLong(26, status.getCode());
        final Date lastRefresh = info.getLastRefresh();
        // All three dates pass through Converters.fromDate; the readers rebuild them with new
        // Date(long), which treats the long as milliseconds since the epoch.
        sqlStatement.bindLong(27, Converters.fromDate(lastRefresh));
        sqlStatement.bindLong(28, Converters.fromDate(info.getLastFullRefresh()));
        if (info.getIp() == null) {
            sqlStatement.bindNull(29);
        } else {
            sqlStatement.bindString(29, info.getIp());
        }
        sqlStatement.bindLong(30, info.getPort());
        if (info.getTitle() == null) {
            sqlStatement.bindNull(31);
        } else {
            sqlStatement.bindString(31, info.getTitle());
        }
        if (info.getMap() == null) {
            sqlStatement.bindNull(32);
        } else {
            sqlStatement.bindString(32, info.getMap());
        }
        if (info.getGame() == null) {
            sqlStatement.bindNull(33);
        } else {
            sqlStatement.bindString(33, info.getGame());
        }
        if (info.getGameName() == null) {
            sqlStatement.bindNull(34);
        } else {
            sqlStatement.bindString(34, info.getGameName());
        }
        sqlStatement.bindLong(35, info.getPlayersCount());
        sqlStatement.bindLong(36, info.getBotsCount());
        sqlStatement.bindLong(37, info.getMaxPlayers());
        sqlStatement.bindLong(38, info.getPing());
        final OperatingSystem os = info.getOs();
        Integer privateValue = null;
        Byte osCode;
        // The OS column is NULL when either the OperatingSystem or its code is null; otherwise the
        // byte is widened with its sign, so a code of -1 is stored as -1 and the reader's byte
        // cast returns -1.
        if (os != null) {
            osCode = os.code;
        } else {
            osCode = null;
        }
        if (osCode == null) {
            sqlStatement.bindNull(39);
        } else {
            sqlStatement.bindLong(39, osCode.byteValue());
        }
        Integer vacValue;
        // info_isVAC is filled from isProtected(): true binds 1, false binds 0 and null binds SQL
        // NULL, which the readers map back to true, false and null.
        if (info.isProtected() == null) {
            vacValue = null;
        } else {
            vacValue = info.isProtected().booleanValue() ? 1 : 0;
        }
        if (vacValue == null) {
            sqlStatement.bindNull(40);
        } else {
            sqlStatement.bindLong(40, vacValue.intValue());
        }
        // privateValue was initialised to null above, so a null isPrivate() reaches the bindNull
        // branch without an else here.
        if (info.isPrivate() != null) {
            privateValue = info.isPrivate().booleanValue() ? 1 : 0;
        }
        if (privateValue == null) {
            sqlStatement.bindNull(41);
        } else {
            sqlStatement.bindLong(41, privateValue.intValue());
        }
        if (info.getVersion() == null) {
            sqlStatement.bindNull(42);
        } else {
            sqlStatement.bindString(42, info.getVersion());
        }
        if (info.getLatestVersion() == null) {
            sqlStatement.bindNull(43);
        } else {
            sqlStatement.bindString(43, info.getLatestVersion());
        }
        // isUpToDate has no NULL form here and is stored as 1 or 0; the readers treat any nonzero
        // value as true.
        sqlStatement.bindLong(44, (long) (info.isUpToDate() ? 1 : 0));
        if (info.getLocation() == null) {
            sqlStatement.bindNull(45);
        } else {
            sqlStatement.bindString(45, info.getLocation());
        }
        if (info.getLocationFlag() == null) {
            sqlStatement.bindNull(46);
        } else {
            sqlStatement.bindString(46, info.getLocationFlag());
        }
        final FeatureFlags featureFlags2 = info.getFeatureFlags();
        sqlStatement.bindLong(47, featureFlags2.getValue());
        // Parameters 48 to 52 fill the info_hostApi columns from the hosting getters; only
        // location and type are nullable strings.
        sqlStatement.bindLong(48, info.getHostingDaysToBlock());
        sqlStatement.bindLong(49, info.getHostingId());
        if (info.getHostingLocation() == null) {
            sqlStatement.bindNull(50);
        } else {
            sqlStatement.bindString(50, info.getHostingLocation());
        }
        if (info.getHostingType() == null) {
            sqlStatement.bindNull(51);
        } else {
            sqlStatement.bindString(51, info.getHostingType());
        }
        // Parameter 52 is the last placeholder of the INSERT; a new column needs a bind here, in
        // ServerUpdateAdapter, where its WHERE id moves to the next index, and in both readers of
        // ServerDaoImpl.
        sqlStatement.bindLong(52, Converters.fromDate(info.getHostingBlockDate()));
    }
}
