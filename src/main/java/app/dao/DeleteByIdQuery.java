/*
 * Supplies the shared SQL that ServerDaoImpl.remove binds with one id to delete that Server row.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdQuery extends SharedSQLiteStatement {
    public DeleteByIdQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM Server WHERE id = ?";
    }
}
