/*
 * Each invoke returns a new default Gson, typed only as Any.
 */
package app.rcon

import com.google.gson.GsonBuilder

class LazyInstanceFactory : () -> Any {
    override fun invoke(): Any {
        return GsonBuilder().create()
    }

    companion object {
        val instance = LazyInstanceFactory()
    }
}
