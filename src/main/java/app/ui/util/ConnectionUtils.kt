/*
 * Reads only the active network's capabilities, so other connected networks are never consulted;
 * isWifiModeActive is simply the WIFI case of isConnected.
 */
package app.ui.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

/**
 * Network checks: whether the device has a connection of the asked type.
 */
object ConnectionUtils {
    enum class ConnectionType { ANY, WIFI }

    @JvmStatic
    fun isConnected(context: Context, type: ConnectionType): Boolean {
        val manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return false
        // No active network, or one the system no longer reports, answers false for both types.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return when (type) {
            ConnectionType.ANY -> capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            // Only the transport is checked, so a Wi-Fi link without internet still answers true.
            ConnectionType.WIFI -> capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }
    }

    @JvmStatic
    fun isWifiModeActive(context: Context): Boolean = isConnected(context, ConnectionType.WIFI)
}
