/*
 * Tags a server entry as game or hosting with a fixed one-byte code, 0 or 1.
 */
package app.server2

enum class ServerRole(val code: Byte) {
    GAME(0x0),
    HOSTING(0x1)
}
