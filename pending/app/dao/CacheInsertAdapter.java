package app.dao;

import converter.CacheTypeConverter;

import app.invalidation.f_2;
import app.invalidation.z_2;

import app.server5.CacheEntry;

/**
 * Binds a CacheEntry to the insert. Parameter indexes 1 to 5 follow the column list in the SQL.
 */
public final class CacheInsertAdapter extends f_2 {
    public final CacheDaoImpl cacheDao;

    public CacheInsertAdapter(CacheDaoImpl cacheDaoImpl, z_2 appDatabase) {
        super(appDatabase);
        this.cacheDao = cacheDaoImpl;
    }

    @Override
    public final String c() {
        // nullif turns an id of 0 into NULL so a new id is assigned. OR ABORT fails the insert on
        // an existing id.
        return "INSERT OR ABORT INTO `Cache` (`id`,`lifetime`,`category`,`findKey`,`data`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void e(n2.f_2 supportSQLiteStatement, Object obj) {
        CacheEntry cacheEntry = (CacheEntry) obj;
        supportSQLiteStatement.V(1, cacheEntry.getCacheId());
        supportSQLiteStatement.V(2, cacheEntry.getLifetime());
        CacheTypeConverter cacheTypeConverter = this.cacheDao.converter;
        // The category must not be null, because its code field is read without a check.
        CacheEntry.CacheType category = cacheEntry.getCategory();
        cacheTypeConverter.getClass();
        supportSQLiteStatement.V(3, (long) category.code);
        if (cacheEntry.getKey() == null) {
            supportSQLiteStatement.E0(4);
        } else {
            supportSQLiteStatement.x(4, cacheEntry.getKey());
        }
        if (cacheEntry.getData() == null) {
            supportSQLiteStatement.E0(5);
        } else {
            supportSQLiteStatement.x(5, cacheEntry.getData());
        }
    }
}
