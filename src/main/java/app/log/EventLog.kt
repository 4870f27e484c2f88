package app.log

import android.content.Context
import android.util.Log

/** The app's event log: messages of the background parts, written to the system log. */
object EventLog {

    enum class Level(val priority: Int) { DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR) }

    fun log(context: Context, level: Level, message: String) {
        Log.println(level.priority, context.packageName, message)
    }
}
