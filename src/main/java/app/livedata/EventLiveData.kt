package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Each event is an enum constant paired with optional data.
 */
class EventLiveData<T : Enum<*>> : PendingEventLiveData<Pair<T, Any?>>() {

    fun observe(owner: LifecycleOwner, observer: EventObserver<T>) {
        super.observe(owner, observer)
    }

    fun setEvent(event: T, data: Any?) {
        super.setValue(event to data)
    }

    /** An event with no data. */
    fun setEvent(event: T) = setEvent(event, null)

    /** The same as setEvent, under the name the addon manager uses. */
    fun putEvent(event: T, data: Any?) = setEvent(event, data)

    fun interface EventObserver<T : Enum<*>> : Observer<Pair<T, Any?>?> {

        fun onEvent(event: T, data: Any?)

        /**
         * Null is the reset value set after every event, so it is skipped.
         */
        override fun onChanged(value: Pair<T, Any?>?) {
            if (value == null) return
            onEvent(value.first, value.second)
        }
    }
}
