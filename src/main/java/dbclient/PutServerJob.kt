/*
 * Inserts one server through serverDao and returns the id that addItem gives back, opening the
 * lazy database on first use.
 */
package dbclient

import app.server5.Server

class PutServerJob(
    val _client: DatabaseClient,
    val _server: Server
) {
    fun run(): Long {
        val client: DatabaseClient = _client
        val server: Server = _server
        val id = client.databaseHolder.value.serverDao.addItem(server)
        return id
    }
}
