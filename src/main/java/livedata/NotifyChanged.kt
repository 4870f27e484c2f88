package livedata

import androidx.lifecycle.MutableLiveData

/** Tells the observers again of the value, after something inside it changed. */
fun <T> MutableLiveData<T>.notifyChanged() {
    value = value
}
