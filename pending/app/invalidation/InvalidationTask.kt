/*
 * Reads the ids of tables flagged as invalidated and passes them to every registered observer. run
 * checks the tracker and claims the pending refresh under the database read lock, and it reads and
 * clears the log in its own transaction. Observers are notified only after the lock is released,
 * and only when the set is not empty.
 */
package app.invalidation

import android.database.sqlite.SQLiteException
import app.sqlite.SqlQuery

class InvalidationTask(
    @JvmField val tracker: InvalidationTracker,
) : Runnable {
    /**
     * Rows go into a set, so repeated ids collapse, and the cleanup statement runs only when at
     * least one id was found.
     */
    fun queryInvalidatedTableIds(): Set<Int> {
        val invalidatedTableIds = buildSet {
            tracker.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }

        if (invalidatedTableIds.isNotEmpty()) {
            checkNotNull(tracker.cleanupStatement)
            val statement = tracker.cleanupStatement
            requireNotNull(statement)
            statement.executeUpdateDelete()
        }

        return invalidatedTableIds
    }

    override fun run() {
        val refreshCountsLock = tracker.database.readWriteLock.readLock()
        refreshCountsLock.lock()
        var invalidatedTablesIds: Set<Int> = emptySet()

        try {
            if (!tracker.ensureInitialized()) return

            // Only one concurrent run can flip the flag from true to false, and returning on the
            // next check still leaves it cleared.
            if (!tracker.pendingRefresh.compareAndSet(true, false)) return

            if (tracker.database.getOpenHelper().getWritableDatabase().isInTransaction()) return

            val db = tracker.database.getOpenHelper().getWritableDatabase()

            db.beginTransaction()

            try {
                invalidatedTablesIds = queryInvalidatedTableIds()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (ignored: IllegalStateException) {
            // Nothing is reported when the database cannot be read.
            invalidatedTablesIds = emptySet()
        } catch (ignored: SQLiteException) {
            invalidatedTablesIds = emptySet()
        } finally {
            refreshCountsLock.unlock()
        }

        if (invalidatedTablesIds.isNotEmpty()) {
            synchronized(tracker.observers) {
                tracker.observers.forEach { (_, wrapper) -> wrapper.notifyInvalidated(invalidatedTablesIds) }
            }
        }
    }
}
