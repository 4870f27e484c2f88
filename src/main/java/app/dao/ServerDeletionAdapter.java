/*
 * A Room delete adapter for Server rows: createQuery gives a DELETE keyed on id, and bind fills
 * its single placeholder.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.server5.Server;

public final class ServerDeletionAdapter extends EntityDeletionOrUpdateAdapter<Server> {
    public ServerDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Server` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement sqlStatement, final Server server) {
        // Only the id is read from the Server, so every other field of the passed object plays no
        // part in matching the row.
        sqlStatement.bindLong(1, server.getId());
    }
}
