package app.dao;

import android.database.Cursor;

import converter.CacheTypeConverter;

import app.invalidation.b0_2;
import app.invalidation.z_2;

import app.server5.CacheEntry;

import n2.f_2;

/**
 * Stores cache rows in the Cache table: lookup by key and category, insert, and removal of expired
 * rows.
 */
public final class CacheDaoImpl implements RecordStore {
    public final CacheTypeConverter converter;
    public final z_2 database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public CacheDaoImpl(z_2 appDatabase) {
        this.database = appDatabase;
        this.converter = new CacheTypeConverter();
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase);
        this.deleteAdapter = new CacheDeleteAdapter(appDatabase);
    }

    @Override
    public final CacheEntry findRecord(byte category, String key) {
        // LIMIT 1 because the schema has no unique constraint on findKey and category, so several
        // rows may match and only one is returned.
        b0_2 acquire = b0_2.g(2, "SELECT * FROM Cache WHERE findKey = ? AND category = ? LIMIT 1");
        if (key == null) {
            acquire.E0(1);
        } else {
            acquire.x(1, key);
        }
        acquire.V(2, category);
        this.database.b();
        Cursor query = this.database.m(acquire, null);
        try {
            // Columns are looked up by name, so their order in the table does not matter.
            int columnIndex = l2.a_2.a(query, "id");
            int columnIndex2 = l2.a_2.a(query, "lifetime");
            int columnIndex3 = l2.a_2.a(query, "category");
            int columnIndex4 = l2.a_2.a(query, "findKey");
            int columnIndex5 = l2.a_2.a(query, "data");
            CacheEntry cacheEntry = null;
            if (query.moveToFirst()) {
                long id = query.getLong(columnIndex);
                long lifetime = query.getLong(columnIndex2);
                // The INTEGER column is narrowed to a byte, so a stored 200 reads back as -56.
                byte categoryCode = (byte) query.getShort(columnIndex3);
                Byte boxedCode = categoryCode;
                this.converter.getClass();
                CacheEntry.CacheType[] values = CacheEntry.CacheType.values();
                int length = values.length;
                CacheEntry.CacheType cacheType = null;
                int i = 0;
                boolean found = false;
                // Takes the only type with this code; no match or several matches give null
                while (true) {
                    if (i < length) {
                        CacheEntry.CacheType candidate = values[i];
                        if (boxedCode == null || candidate.code != categoryCode) {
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
                    cacheType = null;
                    break;
                }
                String string = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                String data = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                // cacheType is null when the stored code matches no type or several.
                cacheEntry = new CacheEntry(id, lifetime, cacheType, string, data);
            }
            return cacheEntry;
        } finally {
            // Runs even when reading throws, so the cursor is always closed.
            query.close();
            acquire.k();
        }
    }

    @Override
    public final long saveRecord(CacheEntry cacheEntry) {
        this.database.b();
        this.database.c();
        long executeInsert;
        try {
            CacheInsertAdapter cacheInsertAdapter = this.insertAdapter;
            f_2 acquire = cacheInsertAdapter.a();
            try {
                cacheInsertAdapter.e(acquire, cacheEntry);
                executeInsert = acquire.e1();
            } finally {
                cacheInsertAdapter.d(acquire);
            }
            // Reached only when the insert did not throw. The call in the finally block runs
            // either way.
            this.database.o();
        } finally {
            this.database.j();
        }
        return executeInsert;
    }

    @Override
    public final void deleteRecord(long timestamp) {
        this.database.b();
        CacheDeleteAdapter cacheDeleteAdapter = this.deleteAdapter;
        f_2 acquire = cacheDeleteAdapter.a();
        acquire.V(1, timestamp);
        try {
            this.database.c();
            try {
                acquire.E();
                this.database.o();
            } finally {
                this.database.j();
            }
        } finally {
            // The statement is handed back even when the delete throws.
            cacheDeleteAdapter.d(acquire);
        }
    }
}
