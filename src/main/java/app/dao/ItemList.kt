/*
 * Contract for a list of Server items: add, look up by position, find, remove by id, replace or
 * clear.
 */
package app.dao

import app.server5.Server
import java.util.ArrayList

interface ItemList {
    fun remove(itemId: Long)
    fun indexOf(item: Server): Int
    val items: ArrayList<Server>?
    val count: Int
    fun setItems(items: ArrayList<Server>?)
    fun clear()
    fun addItem(item: Server): Long
    fun getItem(itemPosition: Long): Server?
}
