/*
 * Binds a CacheEntry's five fields to Room's cached INSERT statement for the Cache table;
 * CacheDaoImpl acquires the statement, calls bind and releases it around each saveRecord.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.server5.CacheEntry;

public final class CacheInsertAdapter extends EntityInsertionAdapter<CacheEntry> {
    public final CacheDaoImpl cacheDao;

    public CacheInsertAdapter(CacheDaoImpl cacheDaoImpl, RoomDatabase appDatabase) {
        super(appDatabase);
        this.cacheDao = cacheDaoImpl;
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. OR ABORT
        // makes an insert with an existing id fail instead of replacing the row.
        return "INSERT OR ABORT INTO `Cache` (`id`,`lifetime`,`category`,`findKey`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, CacheEntry cacheEntry) {
        supportSQLiteStatement.bindLong(1, cacheEntry.getId());
        supportSQLiteStatement.bindLong(2, cacheEntry.getLifeTime());
        CacheEntry.CacheType category = cacheEntry.getType();
        // getType must not return null, or this line throws; the type's code becomes the stored
        // category.
        supportSQLiteStatement.bindLong(3, (long) category.getCode());
        // The Cache schema declares findKey NOT NULL, so binding NULL here makes the insert fail.
        if (cacheEntry.getKey() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, cacheEntry.getKey());
        }
        if (cacheEntry.getData() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, cacheEntry.getData());
        }
    }
}
