package app.di

/**
 * The app's event bus. Listeners are kept per channel ("SERVER_SYNC", "SERVER_DELETE" ...); a post
 * hands the value, or the error, to each listener of the channel that takes that event.
 * The container holds one instance, which posts the refreshed servers on SERVER_SYNC.
 */
class CoroutineContextHolder {

    enum class Event { SERVER_SYNC, SERVER_DELETE }

    /** The keyed channels of app.bus.MessageBus: one per kind and session. */
    enum class Channel { LOG_LISTENING, CHAT_EVENT }

    fun channelKey(channel: Channel, sessionId: Int): String = "${channel.name}_$sessionId"

    interface Listener<T> {
        fun configure(event: Event, ev: T?)
        fun events(): Array<Event>
        fun onError(event: Event, error: Throwable)
    }

    /**
     * Posts refreshed servers to the SERVER_SYNC listeners.
     */
    fun post(data: Any?) = publish(Event.SERVER_SYNC, data)

    fun postError(error: Throwable) = publishError(Event.SERVER_SYNC, error)

    fun subscribe(channel: String, listener: Listener<*>) {
        val pool = listeners.getOrPut(channel) { ArrayList() }
        if (pool.indexOf(listener) < 0) pool.add(listener)
    }

    companion object {
        const val SERVER_SYNC = "SERVER_SYNC"
        const val SERVER_DELETE = "SERVER_DELETE"

        @JvmField
        val listeners = HashMap<String, MutableList<Listener<*>>>()

        @Suppress("UNCHECKED_CAST")
        fun publish(event: Event, data: Any?) {
            listeners[event.name]?.toList()?.forEach { listener ->
                if (event in listener.events()) (listener as Listener<Any?>).configure(event, data)
            }
        }

        fun publishError(event: Event, error: Throwable) {
            listeners[event.name]?.toList()?.forEach { listener ->
                if (event in listener.events()) listener.onError(event, error)
            }
        }
    }
}
