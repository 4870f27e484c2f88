/*
 * Builds a new ChangeLogModel on each invoke from the stored Application and the ChangeLogMode in
 * Koin's parameters; the scope goes unused.
 */
package app.di

import android.app.Application
import app.dialogs.ChangeLogDialog
import app.dialogs2.ChangeLogModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    class SettingsViewModelFactory(
        private val application: Application
    ) : Function2<Scope, ParametersHolder, ChangeLogModel> {

        /**
         * Koin's elementAt throws when no parameter sits at index 0, so the mode must be passed
         * first.
         */
        override fun invoke(scope: Scope, parameters: ParametersHolder) = ChangeLogModel(application, parameters.elementAt(0, ChangeLogDialog.ChangeLogMode::class))
    }
