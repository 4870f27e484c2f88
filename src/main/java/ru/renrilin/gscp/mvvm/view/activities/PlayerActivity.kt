/*
 * Shows actions for one player, using a view model built from the launching intent. At startup it
 * inflates either the empty stub or the loading stub, depending on the view model's isEmpty.
 * View-model events open the mute, kick or ban dialog, or close the screen. The Up button also
 * goes through an EXIT event, so finishing always passes through eventListener. Each dialog gets a
 * DataLoadCallback around the same view model: mute passes false, kick and ban pass true.
 */
package ru.renrilin.gscp.mvvm.view.activities

import app.activity.BaseAppActivity
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.FabMenuScreenBinding
import app.dialogs.BanPlayerDialog
import app.dialogs.KickPlayerDialog
import app.di.DiScope
import dialogs.MutePlayerDialog
import app.livedata.EventLiveData
import app.serverconfig.bindActivityLifecycle
import app.server5.Player
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import app.ui.settings.DataLoadCallback
import app.ui.settings.PlayerViewModel

class PlayerActivity : BaseAppActivity<FabMenuScreenBinding, PlayerViewModel>(R.layout.activity_player) {
    /**
     * The activity's intent is passed as a Koin parameter, so the view model is built from
     * whatever extras started this screen.
     */
    private val viewModelLazy: Lazy<PlayerViewModel> = viewModel<PlayerViewModel> { parametersOf(intent) }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)

        if (createViewModel().isEmpty) {
            // A data-binding ViewStubProxy returns a null viewStub once it has been inflated, so
            // the safe call skips a second inflation.
            binder.emptyStub.viewStub?.inflate()
        } else {
            binder.loadingStub.viewStub?.inflate()
        }

        setSupportActionBar(binder.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        createViewModel().events.observe(this, eventListener)
        createViewModel().messages.bindActivityLifecycle(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val event = PlayerViewModel.Event.EXIT
        when (id) {
            android.R.id.home -> {
                createViewModel().events.setEvent(event, null)
            }
        }
        // Falls through to the base handling for every item, including Home, after posting the
        // event.
        return super.onOptionsItemSelected(item)
    }

    override fun createViewModel(): PlayerViewModel {
        return viewModelLazy.value
    }

    /**
     * Every dialog event casts data to Player, so any other payload throws ClassCastException.
     */
    private val eventListener = object : EventLiveData.EventObserver<PlayerViewModel.Event> {
        override fun onEvent(event: PlayerViewModel.Event, data: Any?) {
            when (event) {
                PlayerViewModel.Event.DIALOG_MUTE -> {
                    MutePlayerDialog(
                        DiScope.CONTROL, this@PlayerActivity, data as Player,
                        DataLoadCallback(createViewModel(), false)
                    ).show()
                }
                PlayerViewModel.Event.DIALOG_KICK -> {
                    KickPlayerDialog(
                        DiScope.CONTROL, this@PlayerActivity, data as Player,
                        DataLoadCallback(createViewModel(), true)
                    ).show()
                }
                PlayerViewModel.Event.DIALOG_BAN -> {
                    BanPlayerDialog(
                        DiScope.CONTROL, this@PlayerActivity, data as Player,
                        DataLoadCallback(createViewModel(), true)
                    ).show()
                }
                PlayerViewModel.Event.EXIT -> {
                    finish()
                }
            }
        }
    }
}
