package app.di

import android.app.Application
import consent.ControlInitializer
import consent.ListController
import consent.StartupTask
import app.dialogs2.ChangeLogModel
import app.geo.GeoIpLookup
import app.geo.ProxyIpLookup
import app.player.PlayerTracker
import app.server.ServerClient2
import org.koin.core.module.Module
import ru.renrilin.gscp.mvvm.model.RefreshManager
import viewmodel.SettingsViewModel

/**
 * Every service here is registered as a factory, so each lookup runs its definition again rather
 * than sharing one instance.
 */
class CoreModule(
    private val application: Application
) : Function1<Module, Unit> {

    override fun invoke(module: Module) {
        val context = application

        module.factory<RefreshManager>(definition = RefreshManagerFactory(context))

        module.factory<NotificationHelper>(definition = ApplicationFactory(context))

        // The activity comes in the parameters: inject { parametersOf(this) }.
        module.factory<StartupTask>(definition = ActivityFactoryDefinition)

        module.factory<ListController>(definition = ActivitySingletonDefinition)

        module.factory<ControlInitializer>(definition = ContextFactoryDefinition(context))

        module.factory<GeoIpLookup>(definition = PairFactoryDefinition)

        module.factory<ServerClient2>(definition = scopedModule)

        module.factory<ProxyIpLookup>(definition = AlternatePairFactoryDefinition)

        module.factory<PlayerTracker> { PlayerTracker(get(), get()) }

        // The change log's mode comes in the parameters: inject { parametersOf(mode) }.
        module.factory<ChangeLogModel>(definition = SettingsViewModelFactory(context))

        module.factory<SettingsViewModel> { SettingsViewModel(context) }
    }
}
