/*
 * Builds a CameraViewModel from only the Application stored when this definition was created, so
 * there are no scope lookups that could fail.
 */
package app.di

import android.app.Application
import app.ui.settings.CameraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationViewModelDefinition2(
    val application: Application
) : Function2<Scope, ParametersHolder, CameraViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): CameraViewModel {
        return CameraViewModel(
            application = application
        )
    }
}
