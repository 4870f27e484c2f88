/*
 * Names a server's operating system with a fixed byte code, a label string and an icon resource.
 */
package app.server2

import ru.renrilin.gscp.R

enum class OperatingSystem(
    @JvmField
    val code: Byte,
    val nameRes: Int,
    val iconRes: Int
) {
    UNKNOWN(0x00, R.string.os_unknown, -1),
    WINDOWS(0x01, R.string.os_win, R.drawable.ic_os_win),
    LINUX(0x02, R.string.os_linux, R.drawable.ic_os_linux),
    MAC(0x03, R.string.os_mac, R.drawable.ic_os_mac);

    companion object {
        // Maps the environment byte of a server info reply ('w', 'l', 'm'/'o').
        fun fromCode(code: Byte): OperatingSystem {
            // These reply bytes differ from the code field, so fromCode(WINDOWS.code) returns
            // UNKNOWN, not WINDOWS; code and fromCode do not round-trip.
            return when (code) {
                0x77.toByte() -> WINDOWS
                0x6C.toByte() -> LINUX
                0x6F.toByte(), 0x6D.toByte() -> MAC
                else -> UNKNOWN
            }
        }
    }
}
