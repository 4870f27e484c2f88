/*
 * Removes the server with the given id through serverDao and returns that same id.
 */
package dbclient

class RemoveServerJob(val _client: DatabaseClient, val _serverId: Long) {
    fun run(): Long {
        val dao = _client.databaseHolder.value.serverDao
        val id = _serverId
        dao.remove(id)
        return id
    }
}
