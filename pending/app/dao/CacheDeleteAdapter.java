package app.dao;

import app.invalidation.d0_2;
import app.invalidation.z_2;

public final class CacheDeleteAdapter extends d0_2 {
    @Override
    public final String c() {
        // SQLite table names ignore case, so CACHE names the Cache table.
        return "DELETE FROM CACHE WHERE ? > lifetime";
    }

    public CacheDeleteAdapter(z_2 appDatabase) {
        super(appDatabase);
    }
}
