/*
 * Activity that previews a home-screen widget and returns the configured widget id as its result.
 * It reacts to two streams from the view model: a visibility state that toggles loading and
 * content, and events. CREATE_WIDGET builds a renderer for the chosen type and puts its view in
 * the frame. INVALIDATE re-initialises that renderer with the selected server and settings.
 * EXIT_OK and EXIT_ERROR set the result and finish. CREATE_WIDGET must arrive before INVALIDATE,
 * because reading the lateinit renderer before it is set throws.
 */
package ru.renrilin.gscp.mvvm.view.activities

import app.activity.BaseAppActivity
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import app.ui.binding.FabSliderBinding
import app.serverconfig.bindActivityLifecycle
import app.livedata.EventLiveData
import app.livedata.StateLiveData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.appwidgets.InfoWidget.WidgetType
import ui.FabScrollChangeListener
import app.ui.settings.PreviewViewModel
import app.widget.BaseServerWidget
import kotlin.math.roundToInt

class WidgetActivity : BaseAppActivity<FabSliderBinding, PreviewViewModel>(R.layout.activity_widget) {

    /**
     * The Koin delegate creates the view model lazily and hands it the launching intent as a
     * parameter.
     */
    private val viewModel: PreviewViewModel by viewModel { parametersOf(intent) }

    /**
     * Returns the same delegated instance, so the base class and this activity share one view
     * model.
     */
    override fun createViewModel(): PreviewViewModel = viewModel



    private val eventListener = object : EventLiveData.EventObserver<PreviewViewModel.PreviewEvent> {
        override fun onEvent(event: PreviewViewModel.PreviewEvent, data: Any?) {
            when (event) {
                PreviewViewModel.PreviewEvent.EXIT_OK -> {
                    val resultValue = Intent().apply {

                        // The host reads the widget id from this result intent; a cancelled result
                        // leaves the widget unconfigured.
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                                viewModel.appWidgetId)

                    }
                    setResult(Activity.RESULT_OK, resultValue)
                    finish()
                }
                PreviewViewModel.PreviewEvent.EXIT_ERROR -> {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                PreviewViewModel.PreviewEvent.CREATE_WIDGET -> {
                    // The stored typePosition is matched against the enum ordinal. With no state or
                    // no match, the preview falls back to NORMAL.
                    val type = WidgetType.values().singleOrNull { type -> viewModel.state.value?.let { type.ordinal == it.typePosition } == true } ?: WidgetType.NORMAL

                    // The renderer is built reflectively through its class's no-argument
                    // constructor.
                    val w = type.rendererClass.newInstance()
                    // Kept in the field so later INVALIDATE events can re-initialise the same
                    // renderer.
                    renderer = w

                    // filterPosition is a position in the preset list, and it is 0 when there is no
                    // state.
                    val s = BaseServerWidget.WidgetStylePreset.values()[viewModel.state.value?.filterPosition ?: 0].style

                    w.context = this@WidgetActivity
                    w.style = s
                    // Clearing the frame first means repeated CREATE_WIDGET events leave only the
                    // newest preview in it.
                    binder.frame.removeAllViews()
                    // Throws if the renderer produced no root view.
                    val view = renderer.rootView!!
                    binder.frame.addView(view)
                    // The frame height comes from the type, so MINI uses
                    // widget_preview_height_micro and NORMAL uses widget_preview_height_normal.
                    binder.frame.layoutParams.height = resources.getDimensionPixelOffset(type.previewHeightRes)
                }

                PreviewViewModel.PreviewEvent.INVALIDATE -> {
                    // sortPosition indexes the server list, and getOrNull skips the redraw when it
                    // is out of range: with 3 servers and sortPosition 5, nothing is rendered.
                    // With no state, the first server is used.
                    viewModel.servers.getOrNull(viewModel.state.value?.sortPosition ?: 0)?.let {
                        renderer.init(
                                this@WidgetActivity,
                                it,
                                BaseServerWidget.WidgetStylePreset.values()[viewModel.state.value?.filterPosition ?: 0].style,
                                (viewModel.state.value?.sliderValue ?: 0.0f).roundToInt(),
                                viewModel.state.value?.switchChecked ?: true
                        )
                        // Redraws only after init has applied the new server and settings.
                        renderer.updateView()
                    }
                }
            }
        }
    }

    private val visibilityListener = object : StateLiveData.StateObserver<PreviewViewModel.PreviewVisibility> {
        override fun onStateChanged(state: PreviewViewModel.PreviewVisibility, data: Any?) {
            when (state) {
                // Any state other than LOADING or SHOW leaves the layout as it is.
                PreviewViewModel.PreviewVisibility.LOADING -> binder.stateLayout.showLoading()
                PreviewViewModel.PreviewVisibility.SHOW -> binder.stateLayout.showContent()
                else -> Unit
            }
        }
    }

    override fun onContentReady(savedInstanceState: Bundle?) {
        super.onContentReady(savedInstanceState)
        val fab = binder.fab
        // Scroll changes of the content are passed to a listener that holds the fab.
        binder.scrollView.setOnScrollChangeListener(FabScrollChangeListener(fab))

        viewModel.visibility.observe(this, visibilityListener)
        viewModel.events.observe(this, eventListener)
        // Ties the view model's lifecycle handler to this activity's lifecycle.
        viewModel.lifecycleHandler.bindActivityLifecycle(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On phones in landscape the navigation bar takes the primary dark color
        if (window.context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            val windowResources = window.context.resources
            val configuration = windowResources.configuration
            val displayMetrics = windowResources.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            val heightPixels = displayMetrics.heightPixels
            // Matches only wider-than-tall screens under 600dp smallest width. A 1920x1080 phone
            // at 411dp qualifies; a 1280x800 tablet at 800dp does not.
            if (widthPixels != heightPixels && configuration.smallestScreenWidthDp < 600 && widthPixels >= heightPixels) {
                val typedValue = TypedValue()
                // resolveRefs is true, so data holds the final colour value rather than a
                // reference.
                theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
                window.navigationBarColor = typedValue.data
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The Up button is treated as a cancel: the event observer sets RESULT_CANCELED
                // and finishes before the default handling runs.
                viewModel.events.setEvent(PreviewViewModel.PreviewEvent.EXIT_ERROR, null)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Assigned only by CREATE_WIDGET and read by CREATE_WIDGET and INVALIDATE.
     */
    private lateinit var renderer: BaseServerWidget
}
