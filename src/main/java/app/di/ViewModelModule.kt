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
import app.server4.AddonsViewModel
import app.server4.FeedListModel
import app.server4.ItemListModel
import app.server4.ListViewModel
import app.server4.LogViewModel
import app.server4.SubAddonsViewModel
import app.ui.settings.MainViewModel
import app.server4.ServerListViewModel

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

        // Chat pages, log page, addons tab, addon manager and its tabs, server picker.
        module.viewModel<ListViewModel>(definition = ApplicationAndDepViewModelDefinition(context))
        module.viewModel<LogViewModel> { LogViewModel(context) }
        module.viewModel<AddonsViewModel>(definition = AddonViewModelFactory2(context))
        // The launching intent, or the fragment's arguments, come in the parameters.
        module.viewModel<MainViewModel>(definition = IntentViewModelDefinition(context))
        module.viewModel<SubAddonsViewModel>(definition = ViewModelWithServiceFactory(context))
        module.viewModel<ItemListModel>(definition = BundleViewModelDefinition(context))
        // A sub-addon's variables and commands pages: the fragment's arguments come in the parameters.
        module.viewModel<app.server4.SubAddonVarsViewModel>(definition = SubAddonVarsViewModelDefinition(context))
        module.viewModel<app.server4.SubaddonCommandsViewModel>(definition = SessionViewModelDefinition(context))
        module.viewModel<app.server4.TabsViewModel> { params -> app.server4.TabsViewModel(context, params.getOrNull()) }
        module.viewModel<FeedListModel>(definition = ChatViewModelDefinition(context))
        // The supported games list (GamesFrag): the fragment's arguments come in the parameters.
        module.viewModel<app.server4.IndicatorViewModel>(definition = BundleViewModelFactory(context))
        // The supported hostings list (HostingsFrag): the fragment's arguments come in the parameters.
        module.viewModel<app.server4.IndicatorListFactory>(definition = ApplicationBundleViewModelFactory(context))
    }
}
