/*
 * Shows the about screen and turns AboutViewModel events into actions: opening the store listing,
 * opening a custom tab, showing the full change log dialog, or finishing. The view model comes
 * from one Koin lazy, which createViewModel also returns, so the base class and the observers
 * share a single instance. onContentReady subscribes the event observer and binds the image state
 * to the activity lifecycle. The toolbar's home button does not call finish itself; it posts EXIT
 * into the same event stream.
 */
package ru.renrilin.gscp.mvvm.view.activities

import app.activity.BaseAppActivity
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.ViewDataBinding
import app.dialogs.ChangeLogDialog
import app.livedata.EventLiveData
import ru.renrilin.gscp.R
import app.serverconfig.bindActivityLifecycle
import app.ui.settings.AboutViewModel
import app.ui.util.ExternalLinks
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutActivity : BaseAppActivity<ViewDataBinding, AboutViewModel>(R.layout.activity_about) {

    /**
     * Koin's unsynchronized lazy; every shown read happens in activity callbacks and observers.
     */
    private val viewModelLazy: Lazy<AboutViewModel> = viewModel<AboutViewModel>()

    private val eventListener = object : EventLiveData.EventObserver<AboutViewModel.Event> {
        override fun onEvent(event: AboutViewModel.Event, data: Any?) {
            when (event) {
                AboutViewModel.Event.SHOW_STORE_OVERVIEW -> {
                    ExternalLinks.openStoreListing(this@AboutActivity)
                }
                AboutViewModel.Event.SHOW_CUSTOM_TAB -> {
                    // For this event, data must be the URL String, or the cast throws.
                    ExternalLinks.openCustomTab(this@AboutActivity, url = data as String)
                }
                AboutViewModel.Event.SHOW_CHANGE_LOG -> {
                    ChangeLogDialog.Launcher.show(this@AboutActivity, ChangeLogDialog.ChangeLogMode.FULL, viewModelLazy.value)
                }
                AboutViewModel.Event.EXIT -> {
                    finish()
                }
            }
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        viewModelLazy.value.events.observe(this, eventListener)
        viewModelLazy.value.imageState.bindActivityLifecycle(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun createViewModel(): AboutViewModel = viewModelLazy.value

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                createViewModel().events.setEvent(AboutViewModel.Event.EXIT, null)
            }
        }
        // The super result is still returned, so home also gets the default handling after EXIT is
        // posted.
        return super.onOptionsItemSelected(item)
    }

}
