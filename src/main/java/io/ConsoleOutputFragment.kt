/*
 * Shows console output and turns RefreshViewModel's one-shot events into UI actions: scrolling to
 * the end after the next layout pass, asking for the notification permission, or opening a
 * bottom-sheet settings dialog for a ServerRole. As a SecondaryPaneFragment it has
 * ConsoleActionsFragment added below it. Each value from ServerDetailVM.serverData is passed to
 * viewModel.attach. App bar offsets go to the view model only while the fragment is added.
 */
package io

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.RefreshScrollBindingBase
import app.ui.binding.SettingsRadioBinding
import app.dialogs2.SettingsChangeListener
import app.server2.ServerRole
import app.serverconfig.bindFragmentLifecycle
import app.ui.settings.ServerDetailVM
import app.livedata.EventLiveData
import app.server4.RefreshViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.renrilin.gscp.R
import viewext.OneShotLayoutListener

class ConsoleOutputFragment : SecondaryPaneFragment<RefreshScrollBindingBase, RefreshViewModel>(R.layout.fragment_console_output),
	AppBarLayout.OnOffsetChangedListener {

	val viewModel: RefreshViewModel by activityViewModel()
	private val serverViewModel: ServerDetailVM by activityViewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The view model doubles as the ActivityResultCallback, so the permission result goes
		// straight to it.
		permissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), viewModel)
		// Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
		// events never reach a dead binder.
		viewModel.events.observe(viewLifecycleOwner,eventListener)
		createViewModel().lifecycleSource.bindFragmentLifecycle(this)
		// Each server the control screen receives joins its console again.
		serverViewModel.serverData.observe(viewLifecycleOwner) { viewModel.attach(it) }
	}

	/**
	 * Assigned first in onViewCreated, before the events observer is registered, so the permission
	 * branch never reads it uninitialised.
	 */
	private lateinit var permissionsLauncher: ActivityResultLauncher<String>

	override val secondaryTag: String = "ConsoleOutput"

	/**
	 * SecondaryPaneFragment.onCreateView adds this pane under its tag "ConsoleActions".
	 */
	override fun createSecondaryFragment(): SecondaryPaneFragment<*,*> {
		return ConsoleActionsFragment()
	}

	override fun createViewModel(): RefreshViewModel {
		return viewModel
	}

	/**
	 * The lint suppression covers the POST_NOTIFICATIONS constant, which is inlined from a newer
	 * API level.
	 */
	@SuppressLint("InlinedApi")
	private val eventListener = object: EventLiveData.EventObserver<RefreshViewModel.DialogEvent> {

		override fun onEvent(e: RefreshViewModel.DialogEvent, o: Any?) {

			when(e)	{

				RefreshViewModel.DialogEvent.SCROLL_DOWN -> {
					// The scroll is deferred to a global layout callback instead of running at
					// once, so it happens after the tree is laid out. The listener is given the
					// observer it is added to.
					val observer = binder.scrollView.viewTreeObserver
					observer.addOnGlobalLayoutListener(OneShotLayoutListener(observer, ScrollToBottomAction(this@ConsoleOutputFragment)))
				}
				RefreshViewModel.DialogEvent.REQUEST_POST_PERMISSION -> permissionsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
				RefreshViewModel.DialogEvent.DIALOG_PROPS -> {
					val activity = requireActivity() as AppCompatActivity
					// o must be a ServerRole for this event or the cast throws.
					val role = o as ServerRole
					val listener = viewModel
					// The OK button's click handler comes from this object, which carries both the
					// role and the view model.
					val options = SettingsChangeListener(role, listener)
					val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
					dialog.title(R.string.dialog_console_props_title)
					dialog.customView(R.layout.dialog_console_props, scrollable = true)
					dialog.positiveButton(android.R.string.ok, click = options.dismissHandler)
					dialog.negativeButton(android.R.string.cancel)
					// Tying the dialog to the activity's lifecycle keeps it from outliving the
					// activity.
					dialog.lifecycleOwner(activity)
					dialog.show()

					// Bound only after show(), once customView has inflated the layout. A null
					// binding leaves the dialog without settings attached.
					val binding = DataBindingUtil.bind<SettingsRadioBinding>(dialog.getCustomView())
					if(binding != null) {

						// With a lifecycle owner, LiveData used by the layout's bindings updates
						// the dialog's views.
						binding.lifecycleOwner = activity
						binding.setSettings(options)
					}
				}
			}
		}
	}

	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
		// isAdded guards against offset callbacks arriving after the fragment has been removed.
		if(isAdded) createViewModel().onAppBarOffset(appBarLayout,verticalOffset)
	}

}
