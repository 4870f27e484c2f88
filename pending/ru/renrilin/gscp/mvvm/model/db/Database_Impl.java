package ru.renrilin.gscp.mvvm.model.db;

import android.content.Context;

import app.dao.CacheDaoImpl;
import app.dao.ItemList;
import app.dao.RecordStore;
import app.dao.ServerDaoImpl;

import dbclient.AutoMigration;

import app.invalidation.a0_2;
import app.invalidation.j_2;
import app.invalidation.z_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Opens the database with the Server and Cache tables and checks the stored schema against the
 * expected one. Each DAO is created once, on first request.
 */
public final class Database_Impl extends Database {
    /**
     * volatile lets the unsynchronized first check in the getters see a fully constructed DAO
     * published by another thread.
     */
    public volatile ServerDaoImpl serverDao;
    public volatile CacheDaoImpl cacheDao;

    @Override
    public final j_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new j_2(this, hashMap, hashMap2, "Server", "Cache");
    }

    @Override
    public final n2.c_2 e(j2.c_2 databaseConfiguration) {
        a0_2 openHelper = new a0_2(databaseConfiguration, new a0_2.a_2(6) {

            // Creates all tables
            @Override
            public final void a(o2.c_2 supportSQLiteDatabase) {
                // Column types, NOT NULL flags and defaults here must match the expected columns
                // checked below. Any difference makes that check fail.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `players` TEXT, `cvars` TEXT NOT NULL, `maps` TEXT NOT NULL, `fastcmds` TEXT NOT NULL, `cfg_ips` TEXT NOT NULL, `cfg_ports` TEXT NOT NULL, `cfg_game` TEXT NOT NULL, `cfg_rconPass` TEXT NOT NULL, `cfg_webLogin` TEXT NOT NULL, `cfg_webPass` TEXT NOT NULL, `cfg_webToken` TEXT NOT NULL, `cfg_hosting` TEXT NOT NULL, `cfg_hostingToken` TEXT NOT NULL, `cfg_hostingOAuthId` TEXT NOT NULL DEFAULT '', `cfg_hostingOAuthSecret` TEXT NOT NULL DEFAULT '', `cfg_hostingContainerId` TEXT NOT NULL DEFAULT '', `cfg_hostingContainerName` TEXT NOT NULL DEFAULT '', `cfg_consoleProvider` INTEGER NOT NULL, `cfg_autocompleteMode` INTEGER NOT NULL, `cfg_playersSort` TEXT NOT NULL, `cfg_subAddonsSort` TEXT NOT NULL DEFAULT '{}', `cfg_color` TEXT NOT NULL, `cfg_appId` INTEGER NOT NULL, `cfg_featureFlags` INTEGER NOT NULL, `info_status` INTEGER NOT NULL, `info_lastRefresh` INTEGER NOT NULL, `info_lastFullRefresh` INTEGER NOT NULL, `info_ip` TEXT NOT NULL, `info_port` INTEGER NOT NULL, `info_title` TEXT NOT NULL, `info_map` TEXT NOT NULL, `info_game` TEXT NOT NULL, `info_gameName` TEXT NOT NULL, `info_playersCount` INTEGER NOT NULL, `info_botsCount` INTEGER NOT NULL, `info_maxPlayers` INTEGER NOT NULL, `info_ping` INTEGER NOT NULL, `info_os` INTEGER, `info_isVAC` INTEGER, `info_isPrivate` INTEGER, `info_version` TEXT, `info_latestVersion` TEXT NOT NULL, `info_isUpToDate` INTEGER NOT NULL, `info_location` TEXT, `info_locationFlag` TEXT, `info_featureFlags` INTEGER NOT NULL, `info_hostApiDaysToBlock` INTEGER NOT NULL, `info_hostApiId` INTEGER NOT NULL, `info_hostApiLocation` TEXT, `info_hostApiType` TEXT, `info_hostApiBlockDate` INTEGER NOT NULL)");
                // No unique index on findKey and category, so several rows can share both.
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS `Cache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lifetime` INTEGER NOT NULL, `category` INTEGER NOT NULL, `findKey` TEXT NOT NULL, `data` TEXT)");
                supportSQLiteDatabase.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id keeps a single row that reruns replace. The stored string must
                // equal the first identity string passed to the open helper.
                supportSQLiteDatabase.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '175cec1e803f892d03a13235429297ba')");
            }

            // Drops all tables
            @Override
            public final void b(o2.c_2 supportSQLiteDatabase) {
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `Server`");
                supportSQLiteDatabase.w("DROP TABLE IF EXISTS `Cache`");
                List list = Database_Impl.this.f;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((z_2.b_2) it.next()).getClass();
                    }
                }
            }

            // Called after the tables were created
            @Override
            public final void c(o2.c_2 supportSQLiteDatabase) {
                List list = Database_Impl.this.f;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((z_2.b_2) it.next()).getClass();
                    }
                }
            }

            // Called when the database is opened
            @Override
            public final void d(o2.c_2 supportSQLiteDatabase) {
                Database_Impl.this.a = supportSQLiteDatabase;
                Database_Impl.this.k(supportSQLiteDatabase);
                List list = Database_Impl.this.f;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((z_2.b_2) it.next()).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void e() {
            }

            // Runs after a migration
            @Override
            public final void f(o2.c_2 supportSQLiteDatabase) {
                l2.b_2.a(supportSQLiteDatabase);
            }

            // Checks that the stored schema matches the expected tables
            @Override
            public final a0_2.b_2 g(o2.c_2 supportSQLiteDatabase) {
                // Each entry mirrors one CREATE TABLE column by name, type, nullability and
                // default. Capacity 52 is the column count: id, 4 list columns, 20 cfg columns and
                // 27 info columns.
                HashMap hashMap = new HashMap(52);
                hashMap.put("id", new l2.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                hashMap.put("players", new l2.c_2.a_2(0, 1, "players", "TEXT", null, false));
                hashMap.put("cvars", new l2.c_2.a_2(0, 1, "cvars", "TEXT", null, true));
                hashMap.put("maps", new l2.c_2.a_2(0, 1, "maps", "TEXT", null, true));
                hashMap.put("fastcmds", new l2.c_2.a_2(0, 1, "fastcmds", "TEXT", null, true));
                hashMap.put("cfg_ips", new l2.c_2.a_2(0, 1, "cfg_ips", "TEXT", null, true));
                hashMap.put("cfg_ports", new l2.c_2.a_2(0, 1, "cfg_ports", "TEXT", null, true));
                hashMap.put("cfg_game", new l2.c_2.a_2(0, 1, "cfg_game", "TEXT", null, true));
                hashMap.put("cfg_rconPass", new l2.c_2.a_2(0, 1, "cfg_rconPass", "TEXT", null, true));
                hashMap.put("cfg_webLogin", new l2.c_2.a_2(0, 1, "cfg_webLogin", "TEXT", null, true));
                hashMap.put("cfg_webPass", new l2.c_2.a_2(0, 1, "cfg_webPass", "TEXT", null, true));
                hashMap.put("cfg_webToken", new l2.c_2.a_2(0, 1, "cfg_webToken", "TEXT", null, true));
                hashMap.put("cfg_hosting", new l2.c_2.a_2(0, 1, "cfg_hosting", "TEXT", null, true));
                hashMap.put("cfg_hostingToken", new l2.c_2.a_2(0, 1, "cfg_hostingToken", "TEXT", null, true));
                // The default is compared with its quotes, so it must read '' exactly as in the
                // CREATE statement.
                hashMap.put("cfg_hostingOAuthId", new l2.c_2.a_2(0, 1, "cfg_hostingOAuthId", "TEXT", "''", true));
                hashMap.put("cfg_hostingOAuthSecret", new l2.c_2.a_2(0, 1, "cfg_hostingOAuthSecret", "TEXT", "''", true));
                hashMap.put("cfg_hostingContainerId", new l2.c_2.a_2(0, 1, "cfg_hostingContainerId", "TEXT", "''", true));
                hashMap.put("cfg_hostingContainerName", new l2.c_2.a_2(0, 1, "cfg_hostingContainerName", "TEXT", "''", true));
                hashMap.put("cfg_consoleProvider", new l2.c_2.a_2(0, 1, "cfg_consoleProvider", "INTEGER", null, true));
                hashMap.put("cfg_autocompleteMode", new l2.c_2.a_2(0, 1, "cfg_autocompleteMode", "INTEGER", null, true));
                hashMap.put("cfg_playersSort", new l2.c_2.a_2(0, 1, "cfg_playersSort", "TEXT", null, true));
                hashMap.put("cfg_subAddonsSort", new l2.c_2.a_2(0, 1, "cfg_subAddonsSort", "TEXT", "'{}'", true));
                hashMap.put("cfg_color", new l2.c_2.a_2(0, 1, "cfg_color", "TEXT", null, true));
                hashMap.put("cfg_appId", new l2.c_2.a_2(0, 1, "cfg_appId", "INTEGER", null, true));
                hashMap.put("cfg_featureFlags", new l2.c_2.a_2(0, 1, "cfg_featureFlags", "INTEGER", null, true));
                hashMap.put("info_status", new l2.c_2.a_2(0, 1, "info_status", "INTEGER", null, true));
                hashMap.put("info_lastRefresh", new l2.c_2.a_2(0, 1, "info_lastRefresh", "INTEGER", null, true));
                hashMap.put("info_lastFullRefresh", new l2.c_2.a_2(0, 1, "info_lastFullRefresh", "INTEGER", null, true));
                hashMap.put("info_ip", new l2.c_2.a_2(0, 1, "info_ip", "TEXT", null, true));
                hashMap.put("info_port", new l2.c_2.a_2(0, 1, "info_port", "INTEGER", null, true));
                hashMap.put("info_title", new l2.c_2.a_2(0, 1, "info_title", "TEXT", null, true));
                hashMap.put("info_map", new l2.c_2.a_2(0, 1, "info_map", "TEXT", null, true));
                hashMap.put("info_game", new l2.c_2.a_2(0, 1, "info_game", "TEXT", null, true));
                hashMap.put("info_gameName", new l2.c_2.a_2(0, 1, "info_gameName", "TEXT", null, true));
                hashMap.put("info_playersCount", new l2.c_2.a_2(0, 1, "info_playersCount", "INTEGER", null, true));
                hashMap.put("info_botsCount", new l2.c_2.a_2(0, 1, "info_botsCount", "INTEGER", null, true));
                hashMap.put("info_maxPlayers", new l2.c_2.a_2(0, 1, "info_maxPlayers", "INTEGER", null, true));
                hashMap.put("info_ping", new l2.c_2.a_2(0, 1, "info_ping", "INTEGER", null, true));
                hashMap.put("info_os", new l2.c_2.a_2(0, 1, "info_os", "INTEGER", null, false));
                hashMap.put("info_isVAC", new l2.c_2.a_2(0, 1, "info_isVAC", "INTEGER", null, false));
                hashMap.put("info_isPrivate", new l2.c_2.a_2(0, 1, "info_isPrivate", "INTEGER", null, false));
                hashMap.put("info_version", new l2.c_2.a_2(0, 1, "info_version", "TEXT", null, false));
                hashMap.put("info_latestVersion", new l2.c_2.a_2(0, 1, "info_latestVersion", "TEXT", null, true));
                hashMap.put("info_isUpToDate", new l2.c_2.a_2(0, 1, "info_isUpToDate", "INTEGER", null, true));
                hashMap.put("info_location", new l2.c_2.a_2(0, 1, "info_location", "TEXT", null, false));
                hashMap.put("info_locationFlag", new l2.c_2.a_2(0, 1, "info_locationFlag", "TEXT", null, false));
                hashMap.put("info_featureFlags", new l2.c_2.a_2(0, 1, "info_featureFlags", "INTEGER", null, true));
                hashMap.put("info_hostApiDaysToBlock", new l2.c_2.a_2(0, 1, "info_hostApiDaysToBlock", "INTEGER", null, true));
                hashMap.put("info_hostApiId", new l2.c_2.a_2(0, 1, "info_hostApiId", "INTEGER", null, true));
                hashMap.put("info_hostApiLocation", new l2.c_2.a_2(0, 1, "info_hostApiLocation", "TEXT", null, false));
                hashMap.put("info_hostApiType", new l2.c_2.a_2(0, 1, "info_hostApiType", "TEXT", null, false));
                hashMap.put("info_hostApiBlockDate", new l2.c_2.a_2(0, 1, "info_hostApiBlockDate", "INTEGER", null, true));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                l2.c_2 tableInfo = new l2.c_2("Server", hashMap, hashSet, hashSet2);
                l2.c_2 read = l2.c_2.a(supportSQLiteDatabase, "Server");
                // Returns at the first mismatch, so Cache is not checked when Server differs. The
                // message shows both the expected and found layouts.
                if (!tableInfo.equals(read)) {
                    return new a0_2.b_2("Server(ru.renrilin.gscp.mvvm.model.db.model.Server).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
                }
                // Five entries, one per Cache column. findKey is NOT NULL and data is nullable, as
                // in the CREATE statement.
                HashMap hashMap2 = new HashMap(5);
                hashMap2.put("id", new l2.c_2.a_2(1, 1, "id", "INTEGER", null, true));
                hashMap2.put("lifetime", new l2.c_2.a_2(0, 1, "lifetime", "INTEGER", null, true));
                hashMap2.put("category", new l2.c_2.a_2(0, 1, "category", "INTEGER", null, true));
                hashMap2.put("findKey", new l2.c_2.a_2(0, 1, "findKey", "TEXT", null, true));
                hashMap2.put("data", new l2.c_2.a_2(0, 1, "data", "TEXT", null, false));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                l2.c_2 tableInfo2 = new l2.c_2("Cache", hashMap2, hashSet3, hashSet4);
                l2.c_2 read2 = l2.c_2.a(supportSQLiteDatabase, "Cache");
                if (!tableInfo2.equals(read2)) {
                    return new a0_2.b_2("Cache(ru.renrilin.gscp.mvvm.model.db.model.Cache).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2, false);
                }
                // Success only when both tables matched.
                return new a0_2.b_2(null, true);
            }
        }, "175cec1e803f892d03a13235429297ba", "5a17fa1bfa02ddd567179712b123aa51");
        Context context = databaseConfiguration.a;
        return databaseConfiguration.c.a(new n2.c_2.b_2(context, databaseConfiguration.b, openHelper, false, false));
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        ArrayList arrayList = new ArrayList();
        // Always one AutoMigration, whatever the map argument holds.
        arrayList.add(new AutoMigration());
        return arrayList;
    }

    @Override
    public final Set<Class<Object>> h() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        hashMap.put(ItemList.class, Collections.emptyList());
        hashMap.put(RecordStore.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked creation. The volatile read skips the lock once the field is set, and the
     * second check under the lock stops two threads from each building a DAO.
     */
    @Override
    public final RecordStore getCacheDao() {
        CacheDaoImpl cacheDaoImpl;
        if (this.cacheDao != null) {
            return this.cacheDao;
        }
        synchronized (this) {
            if (this.cacheDao == null) {
                this.cacheDao = new CacheDaoImpl(this);
            }
            cacheDaoImpl = this.cacheDao;
        }
        return cacheDaoImpl;
    }

    /**
     * Same pattern as the cache getter, sharing the lock on this instance.
     */
    @Override
    public final ItemList getServerDao() {
        ServerDaoImpl serverDaoImpl;
        if (this.serverDao != null) {
            return this.serverDao;
        }
        synchronized (this) {
            if (this.serverDao == null) {
                this.serverDao = new ServerDaoImpl(this);
            }
            serverDaoImpl = this.serverDao;
        }
        return serverDaoImpl;
    }
}
