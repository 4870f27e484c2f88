package app.dao;

import app.invalidation.Database;
import app.invalidation.SharedSqlStatement;

public final class DeleteByIdQuery extends SharedSqlStatement {
    public DeleteByIdQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes rows whose id equals parameter 1; no match is not an error.
        return "DELETE FROM Server WHERE id = ?";
    }
}
