/*
 * Room database for the Server and Cache tables. createOpenHelper builds a delegate at schema
 * version 6 that creates, drops and validates both tables and passes lifecycle events to the
 * registered callbacks. onOpen stores the opened database in mDatabase and starts the invalidation
 * tracker that createInvalidationTracker set up for the two tables. The DAO getters build each DAO
 * on first call and hand back the same instance afterwards. clearAllTables wipes both tables in
 * one transaction.
 */
package ru.renrilin.gscp.mvvm.model.db;

import android.content.Context;

import app.dao.CacheDaoImpl;
import app.dao.ItemList;
import app.dao.RecordStore;
import app.dao.ServerDaoImpl;

import dbclient.AutoMigration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Database_Impl extends Database {
    /**
     * These fields are volatile because the getters below read them outside the lock; each is
     * written at most once, inside synchronized(this).
     */
    public volatile ServerDaoImpl serverDao;
    public volatile CacheDaoImpl cacheDao;

    /**
     * Empties both tables in one transaction, then reclaims the space.
     */
    @Override
    public final void clearAllTables() {
        // The deletes, checkpoint and VACUUM below all block, so Room throws here on the main
        // thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails the first is rolled back
            // and no half-cleared state is committed.
            super.beginTransaction();
            db.execSQL("DELETE FROM `Server`");
            db.execSQL("DELETE FROM `Cache`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction has to end before the checkpoint and VACUUM below, because VACUUM
            // fails inside an open transaction.
            super.endTransaction();
            // A full WAL checkpoint copies the write-ahead log into the main file before VACUUM
            // rebuilds it; the returned cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If a caller still holds an outer transaction, the database stays in a transaction
            // after endTransaction, and VACUUM is skipped rather than run and failing.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No table needs a shadow mapping and no views exist, so both maps are empty; observers
        // are notified of changes to Server or Cache.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "Server", "Cache");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 6 is the schema version Room compares with the one stored on disk to decide
        // whether migrations must run. The first hash passed below must equal the one written into
        // room_master_table, or Room treats the schema as changed.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(6) {

            // Creates all tables
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This column list must stay in step with the expected map in onValidateSchema,
                // which compares names, types, NOT NULL flags and the '' and '{}' defaults column
                // by column.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `players` TEXT, `cvars` TEXT NOT NULL, `maps` TEXT NOT NULL, `fastcmds` TEXT NOT NULL, `cfg_ips` TEXT NOT NULL, `cfg_ports` TEXT NOT NULL, `cfg_game` TEXT NOT NULL, `cfg_rconPass` TEXT NOT NULL, `cfg_webLogin` TEXT NOT NULL, `cfg_webPass` TEXT NOT NULL, `cfg_webToken` TEXT NOT NULL, `cfg_hosting` TEXT NOT NULL, `cfg_hostingToken` TEXT NOT NULL, `cfg_hostingOAuthId` TEXT NOT NULL DEFAULT '', `cfg_hostingOAuthSecret` TEXT NOT NULL DEFAULT '', `cfg_hostingContainerId` TEXT NOT NULL DEFAULT '', `cfg_hostingContainerName` TEXT NOT NULL DEFAULT '', `cfg_consoleProvider` INTEGER NOT NULL, `cfg_autocompleteMode` INTEGER NOT NULL, `cfg_playersSort` TEXT NOT NULL, `cfg_subAddonsSort` TEXT NOT NULL DEFAULT '{}', `cfg_color` TEXT NOT NULL, `cfg_appId` INTEGER NOT NULL, `cfg_featureFlags` INTEGER NOT NULL, `info_status` INTEGER NOT NULL, `info_lastRefresh` INTEGER NOT NULL, `info_lastFullRefresh` INTEGER NOT NULL, `info_ip` TEXT NOT NULL, `info_port` INTEGER NOT NULL, `info_title` TEXT NOT NULL, `info_map` TEXT NOT NULL, `info_game` TEXT NOT NULL, `info_gameName` TEXT NOT NULL, `info_playersCount` INTEGER NOT NULL, `info_botsCount` INTEGER NOT NULL, `info_maxPlayers` INTEGER NOT NULL, `info_ping` INTEGER NOT NULL, `info_os` INTEGER, `info_isVAC` INTEGER, `info_isPrivate` INTEGER, `info_version` TEXT, `info_latestVersion` TEXT NOT NULL, `info_isUpToDate` INTEGER NOT NULL, `info_location` TEXT, `info_locationFlag` TEXT, `info_featureFlags` INTEGER NOT NULL, `info_hostApiDaysToBlock` INTEGER NOT NULL, `info_hostApiId` INTEGER NOT NULL, `info_hostApiLocation` TEXT, `info_hostApiType` TEXT, `info_hostApiBlockDate` INTEGER NOT NULL)");
                // findKey is NOT NULL, so inserts with a null key fail and lookups by a null key
                // never match; data is the only nullable column.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `Cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lifetime` INTEGER NOT NULL, `category` INTEGER NOT NULL, `findKey` TEXT NOT NULL, `data` TEXT)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the single row that holds Room's identity hash; INSERT OR REPLACE
                // keeps exactly one such row if this runs again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '175cec1e803f892d03a13235429297ba')");
            }

            // Drops all tables
            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Server`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `Cache`");
                // Callbacks hear of the destructive migration only after both tables are gone; a
                // null list skips notification.
                List<? extends RoomDatabase.Callback> list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Called after the tables were created
            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Called when the database is opened
            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker starts and before callbacks run, so both see
                // the opened database.
                Database_Impl.this.mDatabase = supportSQLiteDatabase;
                Database_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = Database_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<? extends RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Runs before a migration
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes any triggers Room keeps for FTS table syncing before migration steps
                // run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Runs after a migration
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Checks that the stored schema matches the expected tables
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The capacity of 52 equals the Server column count. Each Column gives name,
                // affinity, NOT NULL flag, primary-key position and default. For example,
                // cfg_hostingOAuthId expects true, 0, "''" to match TEXT NOT NULL DEFAULT '' in
                // createAllTables.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(52);
                // id is the only column with primary-key position 1, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL in the CREATE statement.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("players", new TableInfo.Column("players", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cvars", new TableInfo.Column("cvars", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("maps", new TableInfo.Column("maps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("fastcmds", new TableInfo.Column("fastcmds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_ips", new TableInfo.Column("cfg_ips", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_ports", new TableInfo.Column("cfg_ports", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_game", new TableInfo.Column("cfg_game", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_rconPass", new TableInfo.Column("cfg_rconPass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_webLogin", new TableInfo.Column("cfg_webLogin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_webPass", new TableInfo.Column("cfg_webPass", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_webToken", new TableInfo.Column("cfg_webToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hosting", new TableInfo.Column("cfg_hosting", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hostingToken", new TableInfo.Column("cfg_hostingToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hostingOAuthId", new TableInfo.Column("cfg_hostingOAuthId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hostingOAuthSecret", new TableInfo.Column("cfg_hostingOAuthSecret", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hostingContainerId", new TableInfo.Column("cfg_hostingContainerId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_hostingContainerName", new TableInfo.Column("cfg_hostingContainerName", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_consoleProvider", new TableInfo.Column("cfg_consoleProvider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_autocompleteMode", new TableInfo.Column("cfg_autocompleteMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_playersSort", new TableInfo.Column("cfg_playersSort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_subAddonsSort", new TableInfo.Column("cfg_subAddonsSort", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_color", new TableInfo.Column("cfg_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_appId", new TableInfo.Column("cfg_appId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("cfg_featureFlags", new TableInfo.Column("cfg_featureFlags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_status", new TableInfo.Column("info_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_lastRefresh", new TableInfo.Column("info_lastRefresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_lastFullRefresh", new TableInfo.Column("info_lastFullRefresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_ip", new TableInfo.Column("info_ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_port", new TableInfo.Column("info_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_title", new TableInfo.Column("info_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_map", new TableInfo.Column("info_map", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_game", new TableInfo.Column("info_game", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_gameName", new TableInfo.Column("info_gameName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_playersCount", new TableInfo.Column("info_playersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_botsCount", new TableInfo.Column("info_botsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_maxPlayers", new TableInfo.Column("info_maxPlayers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_ping", new TableInfo.Column("info_ping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // info_os, info_isVAC and info_isPrivate have no NOT NULL in the CREATE statement,
                // so their flag here must be false for equals to hold.
                hashMap.put("info_os", new TableInfo.Column("info_os", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_isVAC", new TableInfo.Column("info_isVAC", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_isPrivate", new TableInfo.Column("info_isPrivate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_version", new TableInfo.Column("info_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_latestVersion", new TableInfo.Column("info_latestVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_isUpToDate", new TableInfo.Column("info_isUpToDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_location", new TableInfo.Column("info_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_locationFlag", new TableInfo.Column("info_locationFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_featureFlags", new TableInfo.Column("info_featureFlags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_hostApiDaysToBlock", new TableInfo.Column("info_hostApiDaysToBlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_hostApiId", new TableInfo.Column("info_hostApiId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_hostApiLocation", new TableInfo.Column("info_hostApiLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_hostApiType", new TableInfo.Column("info_hostApiType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap.put("info_hostApiBlockDate", new TableInfo.Column("info_hostApiBlockDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected, so an index present on the live table
                // would make the comparison fail.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("Server", hashMap, hashSet, hashSet2);
                // TableInfo.read inspects the Server table as it actually exists in the opened
                // database.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "Server");
                if (!tableInfo.equals(read)) {
                    // Returns on the first mismatching table, so Cache is not checked when Server
                    // fails; the message puts the expected and found layouts side by side.
                    return new RoomOpenHelper.ValidationResult(false, "Server(app.server5.Server).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Same check for Cache: five columns, with id as primary key and data the only
                // nullable one.
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(5);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("lifetime", new TableInfo.Column("lifetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("findKey", new TableInfo.Column("findKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                hashMap2.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo2 = new TableInfo("Cache", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "Cache");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "Cache(app.server5.CacheEntry).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // Reached only when both tables match exactly, which lets the open go ahead.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "175cec1e803f892d03a13235429297ba", "5a17fa1bfa02ddd567179712b123aa51");
        // Context and file name come from the configuration; a null name gives an in-memory
        // database.
        Context context = databaseConfiguration.context;
        // The two false flags leave useNoBackupDirectory and allowDataLossOnRecovery off; the
        // factory chosen in the configuration builds the real helper around openHelper.
        return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, databaseConfiguration.name, openHelper, false, false));
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Registers one automatic migration, built without a spec, so the required-spec set below
        // is empty.
        ArrayList<Migration> arrayList = new ArrayList<>();
        arrayList.add(new AutoMigration());
        return arrayList;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO type maps to an empty list because neither needs a type converter supplied when
        // the database is built.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(ItemList.class, Collections.emptyList());
        hashMap.put(RecordStore.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final RecordStore getCacheDao() {
        CacheDaoImpl cacheDaoImpl;
        // Fast path: once the field is set, it is returned without taking the lock.
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check still
            // create only one CacheDaoImpl.
            if (this.cacheDao == null) {
                // The DAO keeps this database and uses it for its queries and its insert and
                // delete statements.
                this.cacheDao = new CacheDaoImpl(this);
            }
            cacheDaoImpl = this.cacheDao;
        }
        return cacheDaoImpl;
    }

    @Override
    public final ItemList getServerDao() {
        ServerDaoImpl serverDaoImpl;
        // Same double-checked creation as getCacheDao, here for ServerDaoImpl.
        if (this.serverDao != null) {
            return this.serverDao;
        }
        synchronized (this) {
            // The second check under the lock keeps a race between callers from building two
            // ServerDaoImpl instances.
            if (this.serverDao == null) {
                this.serverDao = new ServerDaoImpl(this);
            }
            serverDaoImpl = this.serverDao;
        }
        return serverDaoImpl;
    }
}
