/*
 * Maps Server objects to and from rows of the Server table through Room. Each public method
 * asserts it is off the main thread. It then either runs a SELECT and rebuilds ServerConfig,
 * ServerInfo and Server from the cursor, or acquires a statement from an adapter or query built in
 * the constructor, binds it and runs it in a transaction. Every acquire is paired with a release
 * in a finally block. Writes call setTransactionSuccessful only after the statement returns, so a
 * thrown exception leaves endTransaction to roll back. JSON columns are decoded with Gson or
 * Converters, and numeric codes are narrowed to bytes before enum conversion.
 */
package app.dao;

import android.database.Cursor;

import app.addon.SortParams;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class ServerDaoImpl implements ItemList {
    /**
     * Shared by every method and by the adapters and queries created in the constructor; it
     * supplies the main-thread check, the transactions and the cursor queries.
     */
    public final RoomDatabase database;
    /**
     * Used only by addItem; its statement is an INSERT OR ABORT covering all 52 columns.
     */
    public final ServerInsertionAdapter insertionAdapter;
    /**
     * Used by both indexOf and setItems, which bind the same UPDATE statement once per Server.
     */
    public final ServerUpdateAdapter updateAdapter;
    /**
     * Used only by clear, where it rewrites one info_status code to another across all rows.
     */
    public final UpdateStatusQuery updateStatusQuery;
    /**
     * Used only by remove to delete a single row by id.
     */
    public final DeleteByIdQuery deleteByIdQuery;

    public ServerDaoImpl(RoomDatabase database) {
        this.database = database;

        // The insertion and update adapters receive this DAO as well as the database; Room
        // compiles each adapter's and query's SQL when acquire is first called, not here.
        this.insertionAdapter = new ServerInsertionAdapter(this, database);
        new ServerDeletionAdapter(database);
        this.updateAdapter = new ServerUpdateAdapter(this, database);
        this.updateStatusQuery = new UpdateStatusQuery(database);
        this.deleteByIdQuery = new DeleteByIdQuery(database);
    }

    /**
     * Deletes the Server row whose id equals the argument inside its own transaction; an id with
     * no row is not an error and simply deletes nothing.
     */
    @Override
    public final void remove(long id) {
        // assertNotMainThread throws when called on the main thread unless the database was built
        // to allow main-thread queries, so each public method here has to run on a background
        // thread.
        this.database.assertNotMainThread();
        final DeleteByIdQuery deleteQuery = this.deleteByIdQuery;
        // acquire returns the query's shared compiled statement, or a new one while another caller
        // holds it; the outer finally hands it back through release even when the delete or the
        // transaction fails.
        final SupportSQLiteStatement statement = deleteQuery.acquire();
        // Placeholder 1 is the id in WHERE id = ?; for example remove(7) deletes only a row whose
        // id is 7.
        statement.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows deleted, but it is dropped, so
                // callers cannot tell a deleted row from a missing one.
                statement.executeUpdateDelete();
                // Reaching this line marks the transaction for commit; if the delete throws, this
                // line is skipped and endTransaction rolls the change back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            deleteQuery.release(statement);
        }
    }

    /**
     * Overwrites the stored row that has item's id with every field of item and returns the number
     * of rows the UPDATE changed, which is 0 when no row carries that id.
     */
    @Override
    public final int indexOf(Server item) {
        this.database.assertNotMainThread();
        // Unlike remove, the transaction opens before the statement is acquired; both orders keep
        // acquire and release paired inside the method.
        this.database.beginTransaction();
        int executeUpdateDelete;
        try {
            final ServerUpdateAdapter adapter = this.updateAdapter;
            final SupportSQLiteStatement acquire = adapter.acquire();
            try {
                // bind fills 53 placeholders: the 52 column values followed by the id again for
                // the WHERE clause.
                adapter.bind(acquire, item);
                // The count is kept in a local so it can be returned after the finally blocks have
                // released the statement and ended the transaction; if an exception is thrown, no
                // count is returned and the update is rolled back.
                executeUpdateDelete = acquire.executeUpdateDelete();
            } finally {
                adapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return executeUpdateDelete;
    }

    /**
     * Reads all Server rows and rebuilds each one as a Server; rows come back in whatever order
     * SQLite returns them, since the query has no ORDER BY, and an empty table yields an empty
     * list.
     */
    @Override
    public final ArrayList getItems() {
        // RoomSQLiteQuery.acquire takes a pooled query object sized for zero arguments; release in
        // the finally returns it to the pool after the cursor is closed.
        final RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM Server", 0);
        this.database.assertNotMainThread();
        // The null argument means the query is run without a cancellation signal.
        final Cursor query = this.database.query(create, null);
        final ArrayList list;
        try {
            // All 52 column positions are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing from
            // the result, so a renamed column fails here rather than reading the wrong field.
            final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "players");
            final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "cvars");
            final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "maps");
            final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "fastcmds");
            final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "cfg_ips");
            final int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "cfg_ports");
            final int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "cfg_game");
            final int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "cfg_rconPass");
            final int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webLogin");
            final int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webPass");
            final int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webToken");
            final int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hosting");
            final int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingToken");
            final int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingOAuthId");
            final int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingOAuthSecret");
            final int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingContainerId");
            final int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingContainerName");
            final int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "cfg_consoleProvider");
            final int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "cfg_autocompleteMode");
            final int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "cfg_playersSort");
            final int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "cfg_subAddonsSort");
            final int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "cfg_color");
            final int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "cfg_appId");
            final int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "cfg_featureFlags");
            final int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "info_status");
            final int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query, "info_lastRefresh");
            final int columnIndex28 = CursorUtil.getColumnIndexOrThrow(query, "info_lastFullRefresh");
            final int columnIndex29 = CursorUtil.getColumnIndexOrThrow(query, "info_ip");
            final int columnIndex30 = CursorUtil.getColumnIndexOrThrow(query, "info_port");
            final int columnIndex31 = CursorUtil.getColumnIndexOrThrow(query, "info_title");
            final int columnIndex32 = CursorUtil.getColumnIndexOrThrow(query, "info_map");
            final int columnIndex33 = CursorUtil.getColumnIndexOrThrow(query, "info_game");
            final int columnIndex34 = CursorUtil.getColumnIndexOrThrow(query, "info_gameName");
            final int columnIndex35 = CursorUtil.getColumnIndexOrThrow(query, "info_playersCount");
            final int columnIndex36 = CursorUtil.getColumnIndexOrThrow(query, "info_botsCount");
            final int columnIndex37 = CursorUtil.getColumnIndexOrThrow(query, "info_maxPlayers");
            final int columnIndex38 = CursorUtil.getColumnIndexOrThrow(query, "info_ping");
            final int columnIndex39 = CursorUtil.getColumnIndexOrThrow(query, "info_os");
            final int columnIndex40 = CursorUtil.getColumnIndexOrThrow(query, "info_isVAC");
            final int columnIndex41 = CursorUtil.getColumnIndexOrThrow(query, "info_isPrivate");
            final int columnIndex42 = CursorUtil.getColumnIndexOrThrow(query, "info_version");
            final int columnIndex43 = CursorUtil.getColumnIndexOrThrow(query, "info_latestVersion");
            final int columnIndex44 = CursorUtil.getColumnIndexOrThrow(query, "info_isUpToDate");
            final int columnIndex45 = CursorUtil.getColumnIndexOrThrow(query, "info_location");
            final int columnIndex46 = CursorUtil.getColumnIndexOrThrow(query, "info_locationFlag");
            final int columnIndex47 = CursorUtil.getColumnIndexOrThrow(query, "info_featureFlags");
            final int columnIndex48 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiDaysToBlock");
            final int columnIndex49 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiId");
            final int columnIndex50 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiLocation");
            final int columnIndex51 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiType");
            final int columnIndex52 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiBlockDate");
            // The cursor's row count presizes the list; moveToNext starts before the first row, so
            // the loop body runs once per row and not at all for an empty table.
            list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The id column is read without a NULL check and becomes the Server's id.
                final long serverId = query.getLong(columnIndex);
                String playersJson;
                // A NULL players column skips Gson entirely and leaves players null, which is
                // passed as is to the Server constructor.
                if (query.isNull(columnIndex2)) {
                    playersJson = null;
                } else {
                    playersJson = query.getString(columnIndex2);
                }
                List players;
                if (playersJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    // The anonymous TypeToken subclass keeps List<Player> as the runtime type, so
                    // Gson builds Player objects instead of generic maps; a new Gson is created
                    // for every row that has players JSON.
                    players = (List) builder.create().fromJson(playersJson, new TypeToken<List<Player>>() {}.getType());
                } else {
                    players = null;
                }
                // cvars, maps, fastcmds and the address and port maps are handed to Converters
                // rather than decoded inline; each parser receives null when its column is NULL.
                final String cvarsJson = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                final Map<String, String> cvars = Converters.parseCvars(cvarsJson);
                final String mapsJson = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                final List<GameMap> maps = Converters.parseMaps(mapsJson);
                final String fastCmdsJson = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                final List<String> fastCmds = Converters.parseFastCmds(fastCmdsJson);
                final String ipsJson = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                final ServerConfig.AddressSource.AddressMap ips = Converters.parseIps(ipsJson);
                final String portsJson = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                final ServerConfig.PortSource.PortMap ports = Converters.parsePorts(portsJson);
                // From here on, the plain config strings keep SQL NULL as a Java null; the ternary
                // and the if/else forms used below behave the same.
                final String game = query.isNull(columnIndex8) ? null : query.getString(columnIndex8);
                final String rconPass = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                final String webLogin = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                final String webPass = query.isNull(columnIndex11) ? null : query.getString(columnIndex11);
                String webToken;
                if (query.isNull(columnIndex12)) {
                    webToken = null;
                } else {
                    webToken = query.getString(columnIndex12);
                }
                String hosting;
                if (query.isNull(columnIndex13)) {
                    hosting = null;
                } else {
                    hosting = query.getString(columnIndex13);
                }
                String hostingToken;
                if (query.isNull(columnIndex14)) {
                    hostingToken = null;
                } else {
                    hostingToken = query.getString(columnIndex14);
                }
                String hostingOAuthId;
                if (query.isNull(columnIndex15)) {
                    hostingOAuthId = null;
                } else {
                    hostingOAuthId = query.getString(columnIndex15);
                }
                String hostingOAuthSecret;
                if (query.isNull(columnIndex16)) {
                    hostingOAuthSecret = null;
                } else {
                    hostingOAuthSecret = query.getString(columnIndex16);
                }
                String hostingContainerId;
                if (query.isNull(columnIndex17)) {
                    hostingContainerId = null;
                } else {
                    hostingContainerId = query.getString(columnIndex17);
                }
                String hostingContainerName;
                if (query.isNull(columnIndex18)) {
                    hostingContainerName = null;
                } else {
                    hostingContainerName = query.getString(columnIndex18);
                }
                // The console provider code is read with getShort and cast to byte, which keeps
                // only the low eight bits: a stored 2 yields 2, while a stored 258 would also
                // yield 2. It is read without an isNull check and boxed into a Byte before it goes
                // to Converters.toServerRole.
                final byte providerByte = (byte) query.getShort(columnIndex19);
                final Byte providerCode = providerByte;
                final ServerRole consoleProvider = Converters.toServerRole(providerCode);
                // The autocomplete mode follows the same path of getShort, byte narrowing and
                // boxing, ending in Converters.toAutocompleteMode.
                final byte modeByte = (byte) query.getShort(columnIndex20);
                final Byte modeCode = modeByte;
                final AutocompleteMode autocompleteMode = Converters.toAutocompleteMode(modeCode);
                String playersSortJson;
                if (query.isNull(columnIndex21)) {
                    playersSortJson = null;
                } else {
                    playersSortJson = query.getString(columnIndex21);
                }
                SortParams<ServerSort> playersSort;
                // playersSort is decoded only when present; the TypeToken carries
                // SortParams<ServerSort> so Gson can build the generic type parameter, and a NULL
                // column leaves playersSort null.
                if (playersSortJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    playersSort = (SortParams<ServerSort>) builder.create().fromJson(playersSortJson, new TypeToken<SortParams<ServerSort>>() {}.getType());
                } else {
                    playersSort = null;
                }
                String subAddonsSortJson;
                if (query.isNull(columnIndex22)) {
                    subAddonsSortJson = null;
                } else {
                    subAddonsSortJson = query.getString(columnIndex22);
                }
                Map<Integer, SortParams<ServerSortOrder>> subAddonsSort;
                // Gson writes map keys as JSON strings; the TypeToken tells it to turn a key such
                // as "3" back into the Integer 3 and each value into SortParams<ServerSortOrder>.
                if (subAddonsSortJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    subAddonsSort = (Map<Integer, SortParams<ServerSortOrder>>) builder.create().fromJson(subAddonsSortJson, new TypeToken<Map<Integer, SortParams<ServerSortOrder>>>() {}.getType());
                } else {
                    subAddonsSort = null;
                }
                String colorCode;
                if (query.isNull(columnIndex23)) {
                    colorCode = null;
                } else {
                    colorCode = query.getString(columnIndex23);
                }
                // A NULL color becomes an empty string before lookup, and whenever fromValue
                // returns null, ServerColor.DEFAULT is used instead, so the config never receives
                // a null color from this path.
                if (colorCode == null) {
                    colorCode = "";
                }
                ServerColor color = ServerColor.Companion.fromValue(colorCode);
                if (color == null) {
                    color = ServerColor.DEFAULT;
                }
                // appId is read as an int with no NULL check.
                final int appId = query.getInt(columnIndex24);
                // The config flag bits are boxed into a Long and rebuilt by
                // Converters.toFeatureFlags; the writers store FeatureFlags.getValue() in this
                // column.
                final Long configFlags = query.getLong(columnIndex25);
                final FeatureFlags featureFlags = Converters.toFeatureFlags(configFlags);
                // The 20 constructor arguments are positional, so their order here has to match
                // ServerConfig's parameter list; swapping two String arguments such as webLogin
                // and webPass would compile and silently exchange them.
                final ServerConfig serverConfig = new ServerConfig(ips, ports, game, rconPass, webLogin, webPass, webToken, hosting, hostingToken, hostingOAuthId, hostingOAuthSecret, hostingContainerId, hostingContainerName, consoleProvider, autocompleteMode, playersSort, subAddonsSort, color, appId, featureFlags);
                // info_status uses the same getShort and byte narrowing as the config codes; it is
                // the column that UpdateStatusQuery rewrites in bulk when clear runs.
                final byte statusByte = (byte) query.getShort(columnIndex26);
                final Byte statusCode = statusByte;
                final ServerStatus status = Converters.toServerStatus(statusCode);
                final long lastRefreshTime = query.getLong(columnIndex27);
                // new Date(long) reads the stored value as milliseconds since the epoch, so a
                // stored 0 gives the epoch itself; info_lastFullRefresh below is rebuilt the same
                // way.
                final Date lastRefresh = new Date(lastRefreshTime);
                final long lastFullRefreshTime = query.getLong(columnIndex28);
                final Date lastFullRefresh = new Date(lastFullRefreshTime);
                String ip;
                if (query.isNull(columnIndex29)) {
                    ip = null;
                } else {
                    ip = query.getString(columnIndex29);
                }
                // The port and, below, the player, bot, max-player and ping counts are plain ints
                // read without NULL checks.
                final int port = query.getInt(columnIndex30);
                String title;
                if (query.isNull(columnIndex31)) {
                    title = null;
                } else {
                    title = query.getString(columnIndex31);
                }
                String map;
                if (query.isNull(columnIndex32)) {
                    map = null;
                } else {
                    map = query.getString(columnIndex32);
                }
                String infoGame;
                if (query.isNull(columnIndex33)) {
                    infoGame = null;
                } else {
                    infoGame = query.getString(columnIndex33);
                }
                String gameName;
                if (query.isNull(columnIndex34)) {
                    gameName = null;
                } else {
                    gameName = query.getString(columnIndex34);
                }
                final int playersCount = query.getInt(columnIndex35);
                final int botsCount = query.getInt(columnIndex36);
                final int maxPlayers = query.getInt(columnIndex37);
                final int ping = query.getInt(columnIndex38);
                // Unlike the config codes, the OS column keeps NULL as a null Byte, so
                // Converters.toOperatingSystem is handed null for it; a non-null value is narrowed
                // the same way, for example -1 stays -1.
                Byte osCode;
                if (query.isNull(columnIndex39)) {
                    osCode = null;
                } else {
                    osCode = (byte) query.getShort(columnIndex39);
                }
                final OperatingSystem os = Converters.toOperatingSystem(osCode);
                Integer vacValue;
                // info_isVAC is three-valued: NULL gives a null Boolean, 0 gives false and any
                // other integer, for example 2, gives true; info_isPrivate below is decoded the
                // same way.
                if (query.isNull(columnIndex40)) {
                    vacValue = null;
                } else {
                    vacValue = query.getInt(columnIndex40);
                }
                Boolean isVac;
                if (vacValue == null) {
                    isVac = null;
                } else {
                    isVac = vacValue.intValue() != 0;
                }
                Integer privateValue;
                if (query.isNull(columnIndex41)) {
                    privateValue = null;
                } else {
                    privateValue = query.getInt(columnIndex41);
                }
                Boolean isPrivate;
                if (privateValue == null) {
                    isPrivate = null;
                } else {
                    isPrivate = privateValue.intValue() != 0;
                }
                String version;
                if (query.isNull(columnIndex42)) {
                    version = null;
                } else {
                    version = query.getString(columnIndex42);
                }
                String latestVersion;
                if (query.isNull(columnIndex43)) {
                    latestVersion = null;
                } else {
                    latestVersion = query.getString(columnIndex43);
                }
                // isUpToDate is a primitive boolean with no NULL branch: 0 is false and anything
                // else is true.
                final boolean isUpToDate = query.getInt(columnIndex44) != 0;
                String location;
                if (query.isNull(columnIndex45)) {
                    location = null;
                } else {
                    location = query.getString(columnIndex45);
                }
                String locationFlag;
                if (query.isNull(columnIndex46)) {
                    locationFlag = null;
                } else {
                    locationFlag = query.getString(columnIndex46);
                }
                // The info flag bits go straight from getLong into Converters.toFeatureFlags, the
                // same conversion used for the config flags above.
                final FeatureFlags infoFeatureFlags = Converters.toFeatureFlags(query.getLong(columnIndex47));
                // The hostApi columns become ServerInfo's hosting days, id, location, type and
                // block date; of these, only location and type can come back null.
                final int hostApiDaysToBlock = query.getInt(columnIndex48);
                final long hostApiId = query.getLong(columnIndex49);
                String hostApiLocation;
                if (query.isNull(columnIndex50)) {
                    hostApiLocation = null;
                } else {
                    hostApiLocation = query.getString(columnIndex50);
                }
                String hostApiType;
                if (query.isNull(columnIndex51)) {
                    hostApiType = null;
                } else {
                    hostApiType = query.getString(columnIndex51);
                }
                final long hostApiBlockTime = query.getLong(columnIndex52);
                // The block date is rebuilt like the refresh dates, from a millisecond count.
                final Date hostApiBlockDate = new Date(hostApiBlockTime);
                // ServerInfo takes 27 positional arguments whose order has to match its
                // constructor; the same column list is decoded again in getItem, so a change here
                // needs the same change there.
                final ServerInfo serverInfo = new ServerInfo(status, lastRefresh, lastFullRefresh, ip, port, title, map, infoGame, gameName, playersCount, botsCount, maxPlayers, ping, os, isVac, isPrivate, version, latestVersion, isUpToDate, location, locationFlag, infoFeatureFlags, hostApiDaysToBlock, hostApiId, hostApiLocation, hostApiType, hostApiBlockDate);
                // The Server combines the id, the two rebuilt parts and the four decoded
                // collections; players is null here whenever its column was NULL.
                list.add(new Server(serverId, serverConfig, serverInfo, players, cvars, maps, fastCmds));
            }
        } finally {
            // The cursor is closed before the pooled query is released, on both normal exit and
            // exception, so a failing row leaks neither.
            query.close();
            create.release();
        }
        return list;
    }

    /**
     * Applies the UPDATE to every Server in items inside one transaction, so either all rows are
     * rewritten or, on any exception, none are.
     */
    @Override
    public final void setItems(ArrayList items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            final ServerUpdateAdapter adapter = this.updateAdapter;
            // One statement is acquired for the whole loop and rebound for each element; bind
            // overwrites every placeholder, so no value carries over from the previous Server.
            final SupportSQLiteStatement acquire = adapter.acquire();
            try {
                for (Object item : items) {
                    // Elements are cast to Server, so a list holding anything else throws
                    // ClassCastException and rolls back the whole batch; an empty list commits an
                    // empty transaction.
                    adapter.bind(acquire, (Server) item);
                    // The per-row count is ignored, so a Server whose id has no row is skipped
                    // without notice, and a Server listed twice is written twice, with the later
                    // copy winning.
                    acquire.executeUpdateDelete();
                }
            } finally {
                adapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the shared status update across the whole table in one transaction and neither reads
     * nor returns how many rows changed.
     */
    @Override
    public final void clear() {
        this.database.assertNotMainThread();
        final UpdateStatusQuery statusQuery = updateStatusQuery;
        final SupportSQLiteStatement acquire = statusQuery.acquire();
        // Moves every server with status code 4 to status code 5
        acquire.bindLong(1, 5);
        // Placeholder 1 is the new info_status value and placeholder 2 the value matched in WHERE,
        // so swapping the two bindings would reverse the move; rows holding any other status are
        // untouched.
        acquire.bindLong(2, 4);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            statusQuery.release(acquire);
        }
    }

    /**
     * Inserts item as a new row and returns the row ID that executeInsert reports for it.
     */
    @Override
    public final long addItem(Server item) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        long rowId;
        try {
            final ServerInsertionAdapter adapter = insertionAdapter;
            final SupportSQLiteStatement acquire = adapter.acquire();
            try {
                // Through nullif in the INSERT, an item whose id is 0 is written with a NULL id,
                // while a nonzero id such as 7 is stored as given.
                adapter.bind(acquire, item);
                // executeInsert yields the new row's SQLite row ID; because the statement is
                // INSERT OR ABORT, a constraint conflict throws instead, setTransactionSuccessful
                // is skipped and nothing is stored.
                rowId = acquire.executeInsert();
            } finally {
                adapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return rowId;
    }

    /**
     * Looks up one Server by id with the same column mapping as getItems and returns null when no
     * row matches.
     */
    @Override
    public final Server getItem(long id) {
        // A pooled query sized for one argument; binding the id before the main-thread check does
        // no harm, because nothing runs until database.query.
        final RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT * FROM Server WHERE id = ?", 1);
        create.bindLong(1, id);
        this.database.assertNotMainThread();
        final Cursor query = this.database.query(create, null);
        final Server server;
        try {
            // Column positions are resolved by name even when no row matches, so a missing column
            // throws before the empty-result check.
            final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "players");
            final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "cvars");
            final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "maps");
            final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "fastcmds");
            final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "cfg_ips");
            final int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "cfg_ports");
            final int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "cfg_game");
            final int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "cfg_rconPass");
            final int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webLogin");
            final int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webPass");
            final int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "cfg_webToken");
            final int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hosting");
            final int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingToken");
            final int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingOAuthId");
            final int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingOAuthSecret");
            final int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingContainerId");
            final int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "cfg_hostingContainerName");
            final int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "cfg_consoleProvider");
            final int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "cfg_autocompleteMode");
            final int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "cfg_playersSort");
            final int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "cfg_subAddonsSort");
            final int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "cfg_color");
            final int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "cfg_appId");
            final int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "cfg_featureFlags");
            final int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "info_status");
            final int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query, "info_lastRefresh");
            final int columnIndex28 = CursorUtil.getColumnIndexOrThrow(query, "info_lastFullRefresh");
            final int columnIndex29 = CursorUtil.getColumnIndexOrThrow(query, "info_ip");
            final int columnIndex30 = CursorUtil.getColumnIndexOrThrow(query, "info_port");
            final int columnIndex31 = CursorUtil.getColumnIndexOrThrow(query, "info_title");
            final int columnIndex32 = CursorUtil.getColumnIndexOrThrow(query, "info_map");
            final int columnIndex33 = CursorUtil.getColumnIndexOrThrow(query, "info_game");
            final int columnIndex34 = CursorUtil.getColumnIndexOrThrow(query, "info_gameName");
            final int columnIndex35 = CursorUtil.getColumnIndexOrThrow(query, "info_playersCount");
            final int columnIndex36 = CursorUtil.getColumnIndexOrThrow(query, "info_botsCount");
            final int columnIndex37 = CursorUtil.getColumnIndexOrThrow(query, "info_maxPlayers");
            final int columnIndex38 = CursorUtil.getColumnIndexOrThrow(query, "info_ping");
            final int columnIndex39 = CursorUtil.getColumnIndexOrThrow(query, "info_os");
            final int columnIndex40 = CursorUtil.getColumnIndexOrThrow(query, "info_isVAC");
            final int columnIndex41 = CursorUtil.getColumnIndexOrThrow(query, "info_isPrivate");
            final int columnIndex42 = CursorUtil.getColumnIndexOrThrow(query, "info_version");
            final int columnIndex43 = CursorUtil.getColumnIndexOrThrow(query, "info_latestVersion");
            final int columnIndex44 = CursorUtil.getColumnIndexOrThrow(query, "info_isUpToDate");
            final int columnIndex45 = CursorUtil.getColumnIndexOrThrow(query, "info_location");
            final int columnIndex46 = CursorUtil.getColumnIndexOrThrow(query, "info_locationFlag");
            final int columnIndex47 = CursorUtil.getColumnIndexOrThrow(query, "info_featureFlags");
            final int columnIndex48 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiDaysToBlock");
            final int columnIndex49 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiId");
            final int columnIndex50 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiLocation");
            final int columnIndex51 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiType");
            final int columnIndex52 = CursorUtil.getColumnIndexOrThrow(query, "info_hostApiBlockDate");
            // moveToFirst returns false for an empty result, which sends control to the null
            // branch; if several rows shared the id, only the first would be read.
            if (query.moveToFirst()) {
                // From here the decoding matches getItems field for field; only the way the null
                // checks are written differs.
                final long serverId = query.getLong(columnIndex);
                String playersJson;
                if (query.isNull(columnIndex2)) {
                    playersJson = null;
                } else {
                    playersJson = query.getString(columnIndex2);
                }
                List players;
                if (playersJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    // The same TypeToken decoding as in getItems; a NULL players column leaves
                    // players null.
                    players = (List) builder.create().fromJson(playersJson, new TypeToken<List<Player>>() {}.getType());
                } else {
                    players = null;
                }
                final String cvarsJson = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                final Map<String, String> cvars = Converters.parseCvars(cvarsJson);
                final String mapsJson = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                final List<GameMap> maps = Converters.parseMaps(mapsJson);
                final String fastCmdsJson = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                final List<String> fastCmds = Converters.parseFastCmds(fastCmdsJson);
                final String ipsJson = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                final ServerConfig.AddressSource.AddressMap ips = Converters.parseIps(ipsJson);
                final String portsJson = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                final ServerConfig.PortSource.PortMap ports = Converters.parsePorts(portsJson);
                final String game = query.isNull(columnIndex8) ? null : query.getString(columnIndex8);
                final String rconPass = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                final String webLogin = query.isNull(columnIndex10) ? null : query.getString(columnIndex10);
                final String webPass = query.isNull(columnIndex11) ? null : query.getString(columnIndex11);
                final String webToken = query.isNull(columnIndex12) ? null : query.getString(columnIndex12);
                String hosting;
                if (query.isNull(columnIndex13)) {
                    hosting = null;
                } else {
                    hosting = query.getString(columnIndex13);
                }
                String hostingToken;
                if (query.isNull(columnIndex14)) {
                    hostingToken = null;
                } else {
                    hostingToken = query.getString(columnIndex14);
                }
                String hostingOAuthId;
                if (query.isNull(columnIndex15)) {
                    hostingOAuthId = null;
                } else {
                    hostingOAuthId = query.getString(columnIndex15);
                }
                String hostingOAuthSecret;
                if (query.isNull(columnIndex16)) {
                    hostingOAuthSecret = null;
                } else {
                    hostingOAuthSecret = query.getString(columnIndex16);
                }
                String hostingContainerId;
                if (query.isNull(columnIndex17)) {
                    hostingContainerId = null;
                } else {
                    hostingContainerId = query.getString(columnIndex17);
                }
                String hostingContainerName;
                if (query.isNull(columnIndex18)) {
                    hostingContainerName = null;
                } else {
                    hostingContainerName = query.getString(columnIndex18);
                }
                // Config codes are narrowed from getShort to byte and boxed before conversion,
                // exactly as in getItems.
                final byte providerByte = (byte) query.getShort(columnIndex19);
                final Byte providerCode = providerByte;
                final ServerRole consoleProvider = Converters.toServerRole(providerCode);
                final byte modeByte = (byte) query.getShort(columnIndex20);
                final Byte modeCode = modeByte;
                final AutocompleteMode autocompleteMode = Converters.toAutocompleteMode(modeCode);
                String playersSortJson;
                if (query.isNull(columnIndex21)) {
                    playersSortJson = null;
                } else {
                    playersSortJson = query.getString(columnIndex21);
                }
                SortParams<ServerSort> playersSort;
                if (playersSortJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    playersSort = (SortParams<ServerSort>) builder.create().fromJson(playersSortJson, new TypeToken<SortParams<ServerSort>>() {}.getType());
                } else {
                    playersSort = null;
                }
                String subAddonsSortJson;
                if (query.isNull(columnIndex22)) {
                    subAddonsSortJson = null;
                } else {
                    subAddonsSortJson = query.getString(columnIndex22);
                }
                Map<Integer, SortParams<ServerSortOrder>> subAddonsSort;
                if (subAddonsSortJson != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    subAddonsSort = (Map<Integer, SortParams<ServerSortOrder>>) builder.create().fromJson(subAddonsSortJson, new TypeToken<Map<Integer, SortParams<ServerSortOrder>>>() {}.getType());
                } else {
                    subAddonsSort = null;
                }
                String colorCode;
                if (query.isNull(columnIndex23)) {
                    colorCode = null;
                } else {
                    colorCode = query.getString(columnIndex23);
                }
                // The same color rule as in getItems: NULL becomes an empty string, and a null
                // lookup result falls back to ServerColor.DEFAULT.
                final String colorValue = colorCode == null ? "" : colorCode;
                final ServerColor parsedColor = ServerColor.Companion.fromValue(colorValue);
                final ServerColor color = parsedColor == null ? ServerColor.DEFAULT : parsedColor;
                final int appId = query.getInt(columnIndex24);
                final Long configFlags = query.getLong(columnIndex25);
                final FeatureFlags featureFlags = Converters.toFeatureFlags(configFlags);
                // The ServerConfig and ServerInfo argument lists repeat those in getItems and have
                // to change together with them.
                final ServerConfig serverConfig = new ServerConfig(ips, ports, game, rconPass, webLogin, webPass, webToken, hosting, hostingToken, hostingOAuthId, hostingOAuthSecret, hostingContainerId, hostingContainerName, consoleProvider, autocompleteMode, playersSort, subAddonsSort, color, appId, featureFlags);
                final byte statusByte = (byte) query.getShort(columnIndex26);
                final Byte statusCode = statusByte;
                final ServerStatus status = Converters.toServerStatus(statusCode);
                final long lastRefreshTime = query.getLong(columnIndex27);
                final Date lastRefresh = new Date(lastRefreshTime);
                final long lastFullRefreshTime = query.getLong(columnIndex28);
                final Date lastFullRefresh = new Date(lastFullRefreshTime);
                String ip;
                if (query.isNull(columnIndex29)) {
                    ip = null;
                } else {
                    ip = query.getString(columnIndex29);
                }
                final int port = query.getInt(columnIndex30);
                String title;
                if (query.isNull(columnIndex31)) {
                    title = null;
                } else {
                    title = query.getString(columnIndex31);
                }
                String map;
                if (query.isNull(columnIndex32)) {
                    map = null;
                } else {
                    map = query.getString(columnIndex32);
                }
                String infoGame;
                if (query.isNull(columnIndex33)) {
                    infoGame = null;
                } else {
                    infoGame = query.getString(columnIndex33);
                }
                String gameName;
                if (query.isNull(columnIndex34)) {
                    gameName = null;
                } else {
                    gameName = query.getString(columnIndex34);
                }
                final int playersCount = query.getInt(columnIndex35);
                final int botsCount = query.getInt(columnIndex36);
                final int maxPlayers = query.getInt(columnIndex37);
                final int ping = query.getInt(columnIndex38);
                // A NULL OS stays a null Byte; otherwise getShort is narrowed to a byte, as for
                // the other codes.
                final Byte osCode = query.isNull(columnIndex39) ? null : Byte.valueOf((byte) query.getShort(columnIndex39));
                final OperatingSystem os = Converters.toOperatingSystem(osCode);
                Integer vacValue;
                if (query.isNull(columnIndex40)) {
                    vacValue = null;
                } else {
                    vacValue = query.getInt(columnIndex40);
                }
                Boolean isVac;
                if (vacValue == null) {
                    isVac = null;
                } else {
                    isVac = vacValue.intValue() != 0;
                }
                Integer privateValue;
                if (query.isNull(columnIndex41)) {
                    privateValue = null;
                } else {
                    privateValue = query.getInt(columnIndex41);
                }
                Boolean isPrivate;
                if (privateValue == null) {
                    isPrivate = null;
                } else {
                    isPrivate = privateValue.intValue() != 0;
                }
                String version;
                if (query.isNull(columnIndex42)) {
                    version = null;
                } else {
                    version = query.getString(columnIndex42);
                }
                String latestVersion;
                if (query.isNull(columnIndex43)) {
                    latestVersion = null;
                } else {
                    latestVersion = query.getString(columnIndex43);
                }
                boolean isUpToDate;
                // Any nonzero integer, for example 2, counts as up to date.
                if (query.getInt(columnIndex44) != 0) {
                    isUpToDate = true;
                } else {
                    isUpToDate = false;
                }
                String location;
                if (query.isNull(columnIndex45)) {
                    location = null;
                } else {
                    location = query.getString(columnIndex45);
                }
                String locationFlag;
                if (query.isNull(columnIndex46)) {
                    locationFlag = null;
                } else {
                    locationFlag = query.getString(columnIndex46);
                }
                final FeatureFlags infoFeatureFlags = Converters.toFeatureFlags(query.getLong(columnIndex47));
                final int hostApiDaysToBlock = query.getInt(columnIndex48);
                final long hostApiId = query.getLong(columnIndex49);
                String hostApiLocation;
                if (query.isNull(columnIndex50)) {
                    hostApiLocation = null;
                } else {
                    hostApiLocation = query.getString(columnIndex50);
                }
                String hostApiType;
                if (query.isNull(columnIndex51)) {
                    hostApiType = null;
                } else {
                    hostApiType = query.getString(columnIndex51);
                }
                final long hostApiBlockTime = query.getLong(columnIndex52);
                final Date hostApiBlockDate = new Date(hostApiBlockTime);
                final ServerInfo serverInfo = new ServerInfo(status, lastRefresh, lastFullRefresh, ip, port, title, map, infoGame, gameName, playersCount, botsCount, maxPlayers, ping, os, isVac, isPrivate, version, latestVersion, isUpToDate, location, locationFlag, infoFeatureFlags, hostApiDaysToBlock, hostApiId, hostApiLocation, hostApiType, hostApiBlockDate);
                // Built only inside the moveToFirst branch, so server is assigned exactly once on
                // either path before the finally runs.
                server = new Server(serverId, serverConfig, serverInfo, players, cvars, maps, fastCmds);
            } else {
                // An unknown id returns null rather than throwing.
                server = null;
            }
        } finally {
            query.close();
            create.release();
        }
        return server;
    }

    /**
     * Counts the rows of the Server table with SELECT COUNT(*) and returns the value as an int.
     */
    @Override
    public final int getCount() {
        final RoomSQLiteQuery create = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Server", 0);
        this.database.assertNotMainThread();
        final Cursor query = this.database.query(create, null);
        try {
            int int1;
            if (query.moveToFirst()) {
                // COUNT(*) is the only result column, so it is read at index 0 without a name
                // lookup.
                int1 = query.getInt(0);
            } else {
                // The 0 fallback covers a cursor with no rows.
                int1 = 0;
            }
            // Returning inside the try still runs the finally, so the cursor is closed and the
            // query released before the caller gets the count.
            return int1;
        } finally {
            query.close();
            create.release();
        }
    }
}
