/*
 * Holds one selectable item whose observable enabledState starts from initialState.
 */
package app.player

import androidx.lifecycle.MutableLiveData

class KeyedItem<K>(
        @JvmField
        val id: Int, val value: K, val title: String, initialState: Boolean, val isEnabled: Boolean
) {
    @JvmField
    val enabledState = MutableLiveData(initialState)
}
