/*
 * Stores a state enum paired with optional data. getValue and getState expose only the state,
 * while StateObserver receives the whole pair and unpacks it.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class StateLiveData<T : Enum<*>> : MutableLiveData<Any?> {

    constructor() : super()

    /**
     * A null initial state still stores a pair, (null, null), which getValue reports as null.
     */
    constructor(initialState: Enum<*>?) : super(initialState to null)

    /**
     * The stored value pairs a state with optional data; only the state is exposed.
     */
    override fun getValue(): Any? {
        return (super.getValue() as? Pair<*, *>)?.first as? Enum<*>
    }

    /**
     * Returns the current state, or null when none is set.
     */
    @Suppress("UNCHECKED_CAST")
    fun getState(): T? {
        return ((super.getValue() as? Pair<*, *>)?.first as? Enum<*>) as T?
    }

    fun observe(owner: LifecycleOwner, observer: StateObserver<T>) {
        super.observe(owner, observer)
    }

    fun setState(state: T, data: Any?) {
        super.setValue(state to data)
    }

    /**
     * Null clears the value and a Pair is stored unchanged. Any other value is cast to an enum and
     * wrapped with null data, so a non-enum value throws ClassCastException.
     */
    override fun setValue(value: Any?) {
        if (value == null) {
            super.setValue(null)
        } else if (value is Pair<*, *>) {
            super.setValue(value)
        } else {
            super.setValue(value as Enum<*> to null)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun interface StateObserver<T : Enum<*>> : Observer<Any?> {
        fun onStateChanged(state: T, data: Any?)

        override fun onChanged(value: Any?) {
            // Skips the null that setValue(null) stores, as well as any value that is not a pair.
            if (value == null || value !is Pair<*, *>) return
            onStateChanged(value.first as T, value.second)
        }
    }
}
