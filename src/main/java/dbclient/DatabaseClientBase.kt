package dbclient

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.server5.Server
import ru.renrilin.gscp.mvvm.model.db.Database
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException

open class DatabaseClientBase(app: Application) {
    val context: Context

    var databaseHolder: Lazy<Database>

    init {
        this.context = app
        // Built on first access of value; opening also turns servers left REFRESHING into ERROR and
        // drops the expired cache rows.
        this.databaseHolder = lazy {
            Room.databaseBuilder(this.context, Database::class.java, "database").run {
                addMigrations(Database.migration1To2)
                addMigrations(Database.migration2To3)
                addMigrations(Database.migration3To4)
                addMigrations(Database.migration5To6)
                build()
            }.apply {
                serverDao.clear()
                cacheDao.deleteRecord(System.currentTimeMillis())
            }
        }
    }

    /**
     * Throws ServerNotFoundDatabaseException when serverDao has no item with this id.
     */
    fun getServer(id: Long): Server {
        return this.databaseHolder.value.serverDao.getItem(id)
                ?: throw ServerNotFoundDatabaseException("ID: $id")
    }

    fun updateServer(server: Server): Int {
        return this.databaseHolder.value.serverDao.indexOf(server)
    }
}
