/*
 * Reads, writes and expires rows of the Cache table through Room. createRecord looks up one row by
 * key and category and turns its stored integer category back into a CacheType. saveRecord inserts
 * through the shared insert adapter inside a transaction. deleteRecord runs the shared delete
 * statement to drop expired rows. Each method first checks that it is not running on the main
 * thread, and each closes its cursor or releases its statement in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.server5.CacheEntry;


public final class CacheDaoImpl implements RecordStore {
    public final RoomDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public CacheDaoImpl(RoomDatabase appDatabase) {
        this.database = appDatabase;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase);
        this.deleteAdapter = new CacheDeleteAdapter(appDatabase);
    }

    @Override
    public final CacheEntry createRecord(byte category, String key) {
        // There are two placeholders: the key goes to index 1 and the category to index 2. LIMIT 1
        // means at most one row is read, even if several rows share the same key and category.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Cache WHERE findKey = ? AND category = ? LIMIT 1", 2);
        // A null key binds SQL NULL, and findKey = NULL is never true in SQL, so such a call
        // always returns null.
        if (key == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, key);
        }
        acquire.bindLong(2, category);
        this.database.assertNotMainThread();
        Cursor query = this.database.query(acquire, null);
        try {
            // Columns are looked up by name, so the result does not depend on the column order of
            // SELECT *; a missing column throws.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "lifetime");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "findKey");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "data");
            CacheEntry cacheEntry = null;
            if (query.moveToFirst()) {
                long id = query.getLong(columnIndex);
                long lifetime = query.getLong(columnIndex2);
                // category is stored as INTEGER and narrowed to a byte, so values outside
                // -128..127 wrap; for example, 300 becomes 44.
                byte categoryCode = (byte) query.getShort(columnIndex3);
                Byte boxedCode = categoryCode;
                CacheEntry.CacheType[] values = CacheEntry.CacheType.values();
                int length = values.length;
                CacheEntry.CacheType cacheType = null;
                int i = 0;
                boolean found = false;
                // Takes the only type with this code; no match or several matches give null
                while (true) {
                    // Example: with codes A=1, B=2, C=2 and a stored 2, B is taken at i=1, then C
                    // matches again at i=2 and falls through to the reset, so cacheType ends as
                    // null. With only A=1 and B=2, the loop runs to the end and keeps B.
                    if (i < length) {
                        CacheEntry.CacheType candidate = values[i];
                        if (boxedCode == null || candidate.getCode() != categoryCode) {
                            i++;
                            continue;
                        }
                        if (!found) {
                            cacheType = candidate;
                            found = true;
                            i++;
                            continue;
                        }
                    } else if (found) {
                        break;
                    }
                    // This line is reached both on a second match and when the loop runs out of
                    // values without any match.
                    cacheType = null;
                    break;
                }
                String string = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                String data = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                cacheEntry = new CacheEntry(id, lifetime, cacheType, string, data);
            }
            // Stays null when no row matched the key and category.
            return cacheEntry;
        } finally {
            // The cursor is closed and the query object released even when a column lookup throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public final long saveRecord(CacheEntry cacheEntry) {
        this.database.assertNotMainThread();
        // endTransaction without setTransactionSuccessful rolls the insert back, which happens if
        // bind or executeInsert throws.
        this.database.beginTransaction();
        long executeInsert;
        try {
            CacheInsertAdapter cacheInsertAdapter = this.insertAdapter;
            SupportSQLiteStatement acquire = cacheInsertAdapter.acquire();
            try {
                cacheInsertAdapter.bind(acquire, cacheEntry);
                // executeInsert returns the new row id, and that id is the method's result; when
                // the entry's id is 0, SQLite picks the id.
                executeInsert = acquire.executeInsert();
            } finally {
                // Releasing in finally returns the shared statement to the adapter for the next
                // call, even after a failure.
                cacheInsertAdapter.release(acquire);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return executeInsert;
    }

    @Override
    public final void deleteRecord(long timestamp) {
        this.database.assertNotMainThread();
        CacheDeleteAdapter cacheDeleteAdapter = this.deleteAdapter;
        SupportSQLiteStatement acquire = cacheDeleteAdapter.acquire();
        // The value is bound before the transaction begins; the outer finally releases the
        // statement whether the bind, the delete or the commit fails.
        acquire.bindLong(1, timestamp);
        try {
            this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            cacheDeleteAdapter.release(acquire);
        }
    }
}
