/*
 * Drives the scan action of a new server's edit form through the scanner activity and back with
 * Robolectric. scanFromNewForm opens the list, taps its add button, builds the edit screen from
 * the started intent and triggers the scan menu item, keeping the scanner intent for later. Each
 * test builds CameraActivity from that intent, makes it finish with a result, then passes that
 * result back to the edit screen with receiveResult. The scanner's text either fills the address
 * and port fields, or a refused camera leaves them as they were.
 */
package ru.renrilin.gscp

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import app.ui.binding.FragmentEditBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import io.EditFrag
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.renrilin.gscp.mvvm.view.activities.CameraActivity
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/** The edit form's scan action opens the QR scanner, whose decoded text fills the form. */
@RunWith(RobolectricTestRunner::class)
class QrScanTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** From the list's add button to the new server's form; its scan action opens the scanner. */
    private fun scanFromNewForm(): Triple<EditActivity, FragmentEditBinding, android.content.Intent> {
        // The list's add button only records a started intent; the edit screen is built from that
        // intent on the next line.
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = Robolectric.buildActivity(EditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The edit screen's first fragment is the form; its binding gives the test the address and
        // port fields.
        val frag = edit.supportFragmentManager.fragments.first() as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!
        // performIdentifierAction returns true only when the scan item exists and was handled.
        assertTrue(form.toolbar.menu.performIdentifierAction(R.id.action_scan, 0))
        // The edit screen started the scanner for a result; this intent is kept because
        // receiveResult later matches it to that request.
        val scan = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(CameraActivity::class.java.name, scan.component?.className)
        return Triple(edit, form, scan)
    }

    @Test
    fun scannedTextFillsTheAddressAndPort() {
        val (edit, form, scan) = scanFromNewForm()
        // Granting the camera before the scanner is built lets it start without asking; the second
        // test leaves the camera ungranted to reach the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, scan).setup().get()
        // The scanner has the window's action bar, with Up.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, camera.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        // The camera is a device: the test hands the decoded code to the handler the scanner view was given.
        val handlerField = ZXingScannerView::class.java.getDeclaredField("mResultHandler").apply { isAccessible = true }
        // The handler is read out of ZXingScannerView's private field by reflection and called
        // directly, since no camera produces frames here.
        val handler = handlerField.get(camera.binder.scannerView) as ZXingScannerView.ResultHandler
        handler.handleResult(Result("127.0.0.1:27016", null, null, BarcodeFormat.QR_CODE))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)

        // The scanner's result intent goes back to the edit screen as an OK reply to the scan
        // request, running the form's result handling.
        shadowOf(edit).receiveResult(scan, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("127.0.0.1", form.sixthEdit.text.toString())
        assertEquals("27016", form.ninthEdit.text.toString())
    }

    @Test
    fun refusedCameraEndsTheScanAndLeavesTheForm() {
        val (edit, form, scan) = scanFromNewForm()
        // No permission is granted here, so the scanner's request stays pending on the shadow.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, scan).setup().get()
        // The scanner asks for the camera first; the user refuses.
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // Answering the recorded request with DENIED takes the same path as a user refusing the
        // dialog.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)

        // A cancelled scan returns no intent, so null is passed in.
        shadowOf(edit).receiveResult(scan, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The address is still empty and the port still reads 27015, so nothing from the cancelled
        // scan reached the form.
        assertEquals("", form.sixthEdit.text.toString())
        assertEquals("27015", form.ninthEdit.text.toString())
    }
}
