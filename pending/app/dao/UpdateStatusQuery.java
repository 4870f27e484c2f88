package app.dao;

import app.invalidation.Database;
import app.invalidation.SharedSqlStatement;

public final class UpdateStatusQuery extends SharedSqlStatement {
    public UpdateStatusQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Parameter 1 is the new status; parameter 2 selects the rows to change.
        return "UPDATE Server SET info_status = ? WHERE info_status = ?";
    }
}
