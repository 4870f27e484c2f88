/*
 * A secondary pane that lays its list out horizontally and uses the activity-scoped
 * RefreshViewModel as its view model.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchProgressBinding
import app.server4.RefreshViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.renrilin.gscp.R

class ConsoleActionsFragment : SecondaryPaneFragment<SearchProgressBinding, RefreshViewModel>(R.layout.fragment_console_actions)	 {

	override val secondaryTag: String = "ConsoleActions"

	val viewModel: RefreshViewModel by activityViewModel()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binder.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
	}

	/**
	 * Returns the activity-scoped instance instead of building one, so this pane and
	 * ConsoleOutputFragment, which adds it, work on one model.
	 */
	override fun createViewModel(): RefreshViewModel {
		return viewModel
	}

}
