package app.di

import android.app.Application
import app.ui.settings.AboutViewModel
import app.ui.settings.CameraViewModel
import app.ui.settings.ListVM
import app.ui.settings.ServerDetailVM
import app.ui.settings.PlayerViewModel
import app.ui.settings.PreviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import viewmodels.InfoViewModel
import app.server4.RefreshViewModel
import app.server4.FastScrollViewModel
import org.koin.core.module.Module

/**
 * View models are registered as factories of the view-model store, so every lookup outside a store
 * builds a new instance.
 */
class ViewModelModule(
    private val application: Application
) : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        val context = application

        module.viewModel<ListVM>(definition = SevenDependencyViewModel(context))

        module.viewModel<AboutViewModel>(definition = ApplicationViewModelDefinition(context))

        // The launching intent comes in the parameters: viewModel { parametersOf(intent) }.
        module.viewModel<ServerDetailVM>(definition = IntentAndDepsViewModelDefinition(context))
        module.viewModel<CameraViewModel>(definition = ApplicationViewModelDefinition2(context))

        module.viewModel<PreviewViewModel>(definition = IntentCompositeViewModelDefinition(context))

        module.viewModel<PlayerViewModel>(definition = IntentDepViewModelDefinition(context))

        module.viewModel<InfoViewModel> { InfoViewModel(context) }

        module.viewModel<RefreshViewModel> { RefreshViewModel(context, get()) }

        module.viewModel<FastScrollViewModel> { FastScrollViewModel(context, get()) }
    }
}
