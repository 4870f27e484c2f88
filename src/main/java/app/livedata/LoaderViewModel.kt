package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The observable state of a dialog or list item: a MutableLiveData that starts with a value, so
 * value is set from the first read on.
 */
class LoaderViewModel<T>(initialValue: T) : MutableLiveData<T>(initialValue)
