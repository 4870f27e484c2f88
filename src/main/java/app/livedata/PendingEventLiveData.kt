/*
 * Values that are set or posted while no observer is active are queued, then replayed in order
 * when an observer becomes active. Each delivered value is followed by null, so an observer that
 * arrives later does not receive a stale event.
 */
package app.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * hold events until observers are present
 */
abstract class PendingEventLiveData<T> : MutableLiveData<T>() {

    private val pendingEvents = ArrayList<T>()

    override fun onActive() {
        if (pendingEvents.isNotEmpty()) {
            for (event in pendingEvents) {
                super.setValue(event)
            }
            pendingEvents.clear()
            super.setValue(null)
        }
    }

    override fun postValue(value: T) {
        if (hasActiveObservers()) {
            // The posted value goes through setValue on the main looper, which checks for active
            // observers again.
            Handler(Looper.getMainLooper()).post { setValue(value) }
        } else {
            pendingEvents.add(value)
        }
    }

    override fun setValue(value: T) {
        if (hasActiveObservers()) {
            super.setValue(value)
            super.setValue(null)
        } else {
            pendingEvents.add(value)
        }
    }
}
