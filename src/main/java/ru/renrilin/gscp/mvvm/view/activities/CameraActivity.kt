/*
 * Hosts a scanner view limited to QR codes, and hands both scan results and the camera permission
 * answer straight to the view model. The activity reacts to the view model's events: it requests
 * the camera permission, starts the camera, or finishes with the scanned text or a cancel result.
 * The camera stops on every pause and restarts on resume only while the view model reports
 * scanning. The permission launcher is registered before events are observed, because the request
 * event needs it.
 */
package ru.renrilin.gscp.mvvm.view.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.activity.BaseAppActivity
import app.ui.binding.ScannerBindingBase
import com.google.zxing.BarcodeFormat
import app.serverconfig.bindActivityLifecycle
import app.livedata.EventLiveData
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import app.ui.settings.CameraViewModel
import app.ui.settings.CameraViewModel.Event

class CameraActivity : BaseAppActivity<ScannerBindingBase, CameraViewModel>(
    R.layout.activity_camera
) {

    private val viewModel by viewModel<CameraViewModel>()

    private lateinit var permissionsLauncher: ActivityResultLauncher<String>

    override fun createViewModel(): CameraViewModel = viewModel

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        val permissionContract = ActivityResultContracts.RequestPermission()
        // The view model is the callback, so it receives the granted-or-denied Boolean.
        permissionsLauncher = registerForActivityResult(permissionContract, viewModel)
        binder.scannerView.apply {
            setAutoFocus(true)
            val formats = listOf(BarcodeFormat.QR_CODE)
            setFormats(formats)
            setResultHandler(viewModel)
        }
        viewModel.events.observe(this, eventObserver)
        viewModel.notices.bindActivityLifecycle(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResumeImpl() {
        super.onResumeImpl()
        with(binder.scannerView) {
            // restart the camera only while the view model is scanning
            if (viewModel.isScanning) startCamera()
        }
    }

    override fun onPauseImpl() {
        with (binder.scannerView) {
            stopCamera()
        }
        super.onPauseImpl()
    }

    /**
     * Property initializers run at construction, so the observer exists before onContentReady
     * subscribes it.
     */
    private val eventObserver =  EventLiveData.EventObserver<Event> { event, data ->
        when (event) {
            Event.ASK_START_CAMERA -> permissionsLauncher.launch(Manifest.permission.CAMERA)
            Event.SHOW_CAMERA -> binder.scannerView.startCamera()
            Event.EXIT_PASSED -> {
                // For this event, data must be a String or the cast throws; callers read the code
                // under this extra key.
                val result = Intent().putExtra("ru.renrilin.gscpqrcode", data as String)
                setResult(Activity.RESULT_OK, result)
                finish()
            }
            Event.EXIT_CANCELED -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Sending the cancel event reuses the branch that sets RESULT_CANCELED and finishes,
            // instead of duplicating it here.
            android.R.id.home -> viewModel.events.setEvent(Event.EXIT_CANCELED, null)
        }
        return super.onOptionsItemSelected(item)
    }
}
