package dbclient

import android.app.Application
import android.content.Context
import dbcore.DbFactory
import lazyinit.Lazy2
import app.server5.Server
import ru.renrilin.gscp.mvvm.model.db.Database
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException

open class DatabaseClientBase(app: Application) {
    val context: Context

    var databaseHolder: Lazy2<Database>

    init {
        this.context = app
        // Built on first access of value; opening also clears cacheDao and stamps the current
        // time.
        this.databaseHolder = Lazy2({
            DbFactory.builder(this.context, Database::class.java, "database").run {
                addMigration(Database.migration1To2)
                addMigration(Database.migration2To3)
                addMigration(Database.migration3To4)
                addMigration(Database.migration5To6)
                build()
            }.apply {
                cacheDao.clear()
                serverDao.updateTimestamp(System.currentTimeMillis())
            }
        })
    }

    /**
     * Throws ServerNotFoundDatabaseException when cacheDao has no item with this id.
     */
    fun getServer(id: Long): Server {
        return this.databaseHolder.value.cacheDao.getItem(id)
                ?: throw ServerNotFoundDatabaseException("ID: $id")
    }

    fun updateServer(server: Server): Int {
        return this.databaseHolder.value.cacheDao.indexOf(server)
    }
}
