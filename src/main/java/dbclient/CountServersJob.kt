package dbclient

class CountServersJob(val _client: DatabaseClient) {
    /**
     * May trigger the lazy open, which resets stale statuses, before counting.
     */
    fun run(): Int {
        return _client.databaseHolder.value.serverDao.count
    }
}
