/*
 * Log screen that gets its LogViewModel from Koin and hands that same instance to the binding base
 * class.
 */
package io

import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.renrilin.gscp.R
import app.server4.LogViewModel
import app.ui.binding.CheckBoxSwipeBinding

class LogFragment :
    BaseBindingFragment<CheckBoxSwipeBinding, LogViewModel>(R.layout.fragment_log) {

    val viewModel by viewModel<LogViewModel>()

    override fun createViewModel(): LogViewModel = viewModel

}
