/*
 * A shared statement that rewrites every Server row holding one info_status code to another;
 * placeholder 1 is the new code and placeholder 2 the old one.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusQuery extends SharedSQLiteStatement {
    public UpdateStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE Server SET info_status = ? WHERE info_status = ?";
    }
}
