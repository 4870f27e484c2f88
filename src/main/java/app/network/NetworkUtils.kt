package app.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a working network connection of the given kind.
 */
@Suppress("DEPRECATION")
object NetworkUtils {

    enum class ConnectionType { ANY, WIFI }

    fun isConnected(context: Context, type: ConnectionType): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo ?: return false
        return info.isConnected && (type == ConnectionType.ANY || info.type == ConnectivityManager.TYPE_WIFI)
    }
}
