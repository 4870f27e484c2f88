/*
 * Abstract base for toolbar screens. It observes the view model's state through a
 * subclass-provided StateEventListener, binds the model's lifecycle source to this fragment, and
 * forwards app bar offsets while added. createStateListener builds such a listener with default
 * icons.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import app.serverconfig.bindFragmentLifecycle
import app.server4.BaseViewModel2
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout

abstract class ToolbarStateFragment<B: ViewDataBinding, V: BaseViewModel2<*>>(@LayoutRes layoutId: Int): BaseBindingFragment<B, V>(layoutId),AppBarLayout.OnOffsetChangedListener {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The observer is dropped with the view lifecycle.
		createViewModel().stateLiveData.observe(viewLifecycleOwner, stateMessages.value)
		createViewModel().lifecycleSource.bindFragmentLifecycle(this)
	}

	/**
	 * The value is first read in onViewCreated, so a subclass's lazy block runs only once the view
	 * exists.
	 */
	abstract val stateMessages: Lazy<StateEventListener>

	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
		if(isAdded) createViewModel().onAppBarOffset(appBarLayout,verticalOffset)
	}

	/**
	 * errorText and emptyText default to null, and the listener then throws on ERROR or EMPTY;
	 * screens that can reach those states must pass them.
	 */
	fun createStateListener(layout: StateLayout, errorIcon: Int = R.drawable.ic_state_info_error, emptyIcon: Int = R.drawable.ic_state_info_empty, errorText: Int?=null, emptyText: Int?=null): StateEventListener =
		StateEventListener(errorIcon,emptyIcon,errorText,emptyText,layout)

}
