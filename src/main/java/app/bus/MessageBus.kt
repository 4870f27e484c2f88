package app.bus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * Keyed channels of results (a status with its value) that a producer on any thread posts and the
 * screens observe; the key names the channel and the session, see CoroutineContextHolder.channelKey.
 */
object MessageBus {

    enum class Status { SUCCESS, ERROR }

    private val channels = ConcurrentHashMap<String, MutableLiveData<Pair<Status, Any?>>>()

    fun channel(key: String): LiveData<Pair<Status, Any?>> = channels.getOrPut(key) { MutableLiveData() }

    /** Each value reaches the observers on the main thread; none is dropped for a later one, as postValue would. */
    fun post(key: String, value: Pair<Status, Any?>) {
        Handler(Looper.getMainLooper()).post { (channel(key) as MutableLiveData).value = value }
    }
}
