package io

import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import app.server4.LogViewModel

class LogFragment :
    BaseBindingFragment<EmptyBinding, LogViewModel>(R.layout.fragment_log) {

    /**
     * Koin supplies the ViewModel, scoped to this fragment, with no parameters.
     */
    override val viewModel by viewModel<LogViewModel>()

}
