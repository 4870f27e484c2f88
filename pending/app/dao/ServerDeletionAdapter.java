package app.dao;

import app.invalidation.Database;
import app.invalidation.EntityWriteAdapter;

import app.server5.Server;

public final class ServerDeletionAdapter extends EntityWriteAdapter<Server> {
    public ServerDeletionAdapter(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes the Server row whose id equals the single bound parameter.
        return "DELETE FROM `Server` WHERE `id` = ?";
    }
}
