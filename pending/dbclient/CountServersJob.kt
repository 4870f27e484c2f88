package dbclient

class CountServersJob(val _client: DatabaseClient) {
    /**
     * May trigger the lazy open, which clears cacheDao, before counting.
     */
    fun run(): Int {
        return _client.databaseHolder.value.cacheDao.getCount()
    }
}
