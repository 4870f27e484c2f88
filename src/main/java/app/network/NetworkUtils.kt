package app.network

import android.content.Context
import app.ui.util.ConnectionUtils

/** The log listener's name for the network checks of [ConnectionUtils]. */
object NetworkUtils {
    enum class ConnectionType { ANY, WIFI }

    fun isConnected(context: Context, type: ConnectionType): Boolean =
        ConnectionUtils.isConnected(context, ConnectionUtils.ConnectionType.valueOf(type.name))

    fun isWifiModeActive(context: Context): Boolean = ConnectionUtils.isWifiModeActive(context)
}
