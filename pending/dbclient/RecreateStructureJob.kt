package dbclient

import dbcore.DbFactory
import lazyinit.Lazy2
import ru.renrilin.gscp.mvvm.model.db.Database

class RecreateStructureJob(val _client: DatabaseClient) {
    fun run() {
        val client = _client
        // Checked first so a never-opened database isn't built just to close it.
        if (client.databaseHolder.isInitialized()) {
            if (client.databaseHolder.value.isOpen()) {
                val database = client.databaseHolder.value
                if (database.isOpen()) {
                    // Close under the write lock so no reader uses the database meanwhile
                    val lock = database.readWriteLock.writeLock()
                    lock.lock()
                    try {
                        database.openHelper().close()
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
        // Runs after closing; the replacement holder opens the fresh database only on next access.
        client.context.deleteDatabase("database")
        // This builder skips the cacheDao clear and timestamp update done initially.
        client.databaseHolder = Lazy2({
            DbFactory.builder(client.context, Database::class.java, "database").run {
                addMigration(Database.migration1To2)
                addMigration(Database.migration2To3)
                addMigration(Database.migration3To4)
                addMigration(Database.migration5To6)
                build()
            }
        })
    }
}
