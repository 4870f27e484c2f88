/*
 * Creates, saves and deletes CacheEntry records; creation takes a type byte and URL.
 */
package app.dao

import app.server5.CacheEntry

interface RecordStore {
    fun createRecord(type: Byte, url: String): CacheEntry?
    fun saveRecord(rec: CacheEntry): Long
    fun deleteRecord(recordId: Long)
}
