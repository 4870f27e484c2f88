/*
 * A shared, reusable DELETE statement that removes every Cache row whose lifetime is strictly
 * below the bound value.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CacheDeleteAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM CACHE WHERE ? > lifetime";
    }

    public CacheDeleteAdapter(RoomDatabase appDatabase) {
        super(appDatabase);
    }
}
