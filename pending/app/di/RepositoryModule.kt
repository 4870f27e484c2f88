package app.di

import android.app.Application
import dbclient.DatabaseClient
import domain.CacheProvider
import domain.ConfigProvider
import domain.ContextProvider
import domain.PreferencesProvider
import domain.ResourceProvider
import domain.StateProvider
import storage.FileStore
import storage.LocalStore
import storage.SettingsStore

/**
 * Every service here is registered with kind sl.c_2.Singleton, so the container hands out one
 * shared instance per type.
 */
class RepositoryModule(
    private val application: Application
) : Function1<vl.a_2, Unit> {

    override fun invoke(module: vl.a_2) {
        val context = application

        val moduleEntry1 = tl.d_2(sl.a_2(yl.b_2.e, AppState::class, null, AppStateFactory, sl.c_2.Singleton))
        module.a(moduleEntry1)
        // Singletons of a module created at start are also queued for eager creation
        val createdAtStart = module.a
        if (createdAtStart) module.c.add(moduleEntry1)

        val moduleEntry2 = tl.d_2(sl.a_2(yl.b_2.e, DatabaseClient::class, null, DatabaseClientFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry2)
        if (createdAtStart) module.c.add(moduleEntry2)

        // ContextProvider is built by StateRepositoryFactory, which returns a ContextHolder.
        // StateProvider below is built by RepositoryFactory from that same ContextProvider
        // singleton.
        val moduleEntry3 = tl.d_2(sl.a_2(yl.b_2.e, ContextProvider::class, null, StateRepositoryFactory, sl.c_2.Singleton))
        module.a(moduleEntry3)
        if (createdAtStart) module.c.add(moduleEntry3)

        val moduleEntry4 = tl.d_2(sl.a_2(yl.b_2.e, StateProvider::class, null, RepositoryFactory, sl.c_2.Singleton))
        module.a(moduleEntry4)
        if (createdAtStart) module.c.add(moduleEntry4)

        val moduleEntry5 = tl.d_2(sl.a_2(yl.b_2.e, ConfigProvider::class, null, ConfigProviderFactory, sl.c_2.Singleton))
        module.a(moduleEntry5)
        if (createdAtStart) module.c.add(moduleEntry5)

        val moduleEntry6 = tl.d_2(sl.a_2(yl.b_2.e, CacheProvider::class, null, CacheProviderFactory, sl.c_2.Singleton))
        module.a(moduleEntry6)
        if (createdAtStart) module.c.add(moduleEntry6)

        val moduleEntry7 = tl.d_2(sl.a_2(yl.b_2.e, PreferencesProvider::class, null, PreferencesProviderFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry7)
        if (createdAtStart) module.c.add(moduleEntry7)

        val moduleEntry8 = tl.d_2(sl.a_2(yl.b_2.e, ResourceProvider::class, null, ResourceProviderFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry8)
        if (createdAtStart) module.c.add(moduleEntry8)

        val moduleEntry9 = tl.d_2(sl.a_2(yl.b_2.e, SharedComponent::class, null, SharedComponentFactory, sl.c_2.Singleton))
        module.a(moduleEntry9)
        if (createdAtStart) module.c.add(moduleEntry9)

        val moduleEntry10 = tl.d_2(sl.a_2(yl.b_2.e, LocalStore::class, null, LocalStoreFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry10)
        if (createdAtStart) module.c.add(moduleEntry10)

        val moduleEntry11 = tl.d_2(sl.a_2(yl.b_2.e, FileStore::class, null, FileStoreFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry11)
        if (createdAtStart) module.c.add(moduleEntry11)

        val moduleEntry12 = tl.d_2(sl.a_2(yl.b_2.e, SettingsStore::class, null, SettingsStoreFactory(context), sl.c_2.Singleton))
        module.a(moduleEntry12)
        if (createdAtStart) module.c.add(moduleEntry12)
    }
}
