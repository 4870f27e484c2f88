package app.server2

import ru.renrilin.gscp.R

/**
 * code holds an explicit byte code from 0 to 5, independent of ordinal. The two resource ids
 * drive the status colour and label.
 */
enum class ServerStatus(
    val code: Byte,
    val colorRes: Int,
    val statusNameRes: Int) {
    UNKNOWN(0x00, R.color.colorStatusUnknown, R.string.status_unknown),
    ONLINE(0x01, R.color.colorStatusOnline, R.string.status_online),
    OFFLINE(0x02, R.color.colorStatusOffline, R.string.status_offline),
    RESTARTING(0x03, R.color.colorStatusRestarting, R.string.status_restarting),
    REFRESHING(0x04, R.color.colorStatusRefreshing, R.string.status_refreshing),
    ERROR(0x05, R.color.colorStatusError, R.string.status_error)
}
