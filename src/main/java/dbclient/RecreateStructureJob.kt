package dbclient

import androidx.room.Room
import ru.renrilin.gscp.mvvm.model.db.Database

class RecreateStructureJob(val _client: DatabaseClient) {
    fun run() {
        val client = _client
        // Checked first so a never-opened database isn't built just to close it.
        if (client.databaseHolder.isInitialized()) {
            if (client.databaseHolder.value.isOpen) {
                val database = client.databaseHolder.value
                if (database.isOpen) {
                    // Room closes under its own lock, so no reader uses the database meanwhile
                    database.close()
                }
            }
        }
        // Runs after closing; the replacement holder opens the fresh database only on next access.
        client.context.deleteDatabase("database")
        // This builder skips the status reset and cache purge done initially.
        client.databaseHolder = lazy {
            Room.databaseBuilder(client.context, Database::class.java, "database").run {
                addMigrations(Database.migration1To2)
                addMigrations(Database.migration2To3)
                addMigrations(Database.migration3To4)
                addMigrations(Database.migration5To6)
                build()
            }
        }
    }
}
