/*
 * Abstract list page that reflects a SwipeListViewModel's state in its StateLayout, using empty
 * and error messages supplied by the subclass. It also binds the model's lifecycleSource to this
 * fragment.
 */
package io

import android.os.Bundle
import android.view.View
import app.ui.binding.SwipeListBindingBase
import util.bindFragmentLifecycle
import app.livedata.StateLiveData
import app.server4.SwipeListViewModel
import ru.renrilin.gscp.R

abstract class SubAddonCvarsFragment : BaseBindingFragment<SwipeListBindingBase, SwipeListViewModel<*>>(R.layout.fragment_sub_addon_cvars) {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		createViewModel().stateLiveData.observe(viewLifecycleOwner,stateListener)
		bindFragmentLifecycle(createViewModel().lifecycleSource, this)
	}

	/**
	 * Initialised at construction, so the handler exists before onViewCreated registers it.
	 */
	private val stateListener = CvarsEventHandler()
	private val binding get() = binder

	/** The page's view model, as the subclass resolves it. */
	open val viewModel: SwipeListViewModel<*> get() = createViewModel()

	private inner class CvarsEventHandler : StateLiveData.StateObserver<SwipeListViewModel.ViewEvent> {

		override fun onStateChanged(e: SwipeListViewModel.ViewEvent, o: Any?) {
			when(e as SwipeListViewModel.ViewEvent)	{

				SwipeListViewModel.ViewEvent.CONTENT -> binding.stateLayout.showContent()
				SwipeListViewModel.ViewEvent.LOADING -> binding.stateLayout.showLoading()
				// During a refresh the list stays visible instead of switching to the loading
				// view.
				SwipeListViewModel.ViewEvent.LOADING_REFRESH -> binding.stateLayout.showContent()
				SwipeListViewModel.ViewEvent.EMPTY -> binding.stateLayout.showEmptyRes(R.drawable.ic_state_info_empty,emptyMessage)
				SwipeListViewModel.ViewEvent.ERROR -> binding.stateLayout.showErrorRes(R.drawable.ic_state_info_error,errorMessage,R.string.o_action_refresh)
				SwipeListViewModel.ViewEvent.HIDDEN -> {}
			}
		}
	}

	/**
	 * String resource ids, read each time an EMPTY or ERROR state arrives.
	 */
	abstract val emptyMessage: Int
	abstract val errorMessage: Int

}
