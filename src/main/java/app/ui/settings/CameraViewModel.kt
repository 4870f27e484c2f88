package app.ui.settings

import android.app.Application
import androidx.activity.result.ActivityResultCallback
import app.livedata.EventLiveData
import app.livedata.LiveSource
import app.ui.BaseViewModel
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * View model of the QR-code scanner: asks for the camera permission first, shows the camera once it
 * is granted, and ends the screen with the decoded text or as cancelled.
 */
class CameraViewModel(application: Application) : BaseViewModel(application),
    ZXingScannerView.ResultHandler, ActivityResultCallback<Boolean> {

    enum class Event { ASK_START_CAMERA, SHOW_CAMERA, EXIT_PASSED, EXIT_CANCELED }

    val events = EventLiveData<Event>()
    val notices = LiveSource(application)

    /** True from the granted permission until a code is read. */
    var isScanning = false
        private set

    init {
        events.setEvent(Event.ASK_START_CAMERA, null)
    }

    /** Result of the camera permission request. */
    override fun onActivityResult(result: Boolean) {
        isScanning = result
        events.setEvent(if (result) Event.SHOW_CAMERA else Event.EXIT_CANCELED, null)
    }

    override fun handleResult(rawResult: Result) {
        isScanning = false
        events.setEvent(Event.EXIT_PASSED, rawResult.text)
    }
}
