package app.di

import android.app.Application
import bundle.BundleViewModel
import app.dialogs.ChangeLogDialog

    class SettingsViewModelFactory(
        private val application: Application
    ) : Function2<zl.a_2, wl.a_2, Any> {

        /**
         * Parameter 0 must be a ChangeLogDialog.ChangeLogMode; scope goes unused.
         */
        override fun invoke(scope: zl.a_2, parameters: wl.a_2) = BundleViewModel(application, parameters.a(0, ChangeLogDialog.ChangeLogMode::class))
    }
