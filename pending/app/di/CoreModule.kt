package app.di

import android.app.Application
import consent.ControlInitializer
import consent.StartupTask
import app.geo.GeoIpLookup
import app.geo.ProxyIpLookup
import app.server.ServerClient2
import ru.renrilin.gscp.mvvm.model.RefreshManager
import tracker.PlayerTracker

/**
 * Every service here is registered with kind sl.c_2.Factory, so each lookup runs its factory again
 * rather than sharing one instance.
 */
class CoreModule(
    private val application: Application
) : Function1<vl.a_2, Unit> {

    override fun invoke(module: vl.a_2) {
        val context = application

        module.a(tl.a_2(sl.a_2(yl.b_2.e, RefreshManager::class, null, RefreshManagerFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, CoreComponent::class, null, CoreComponentFactory, sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, AppComponent::class, null, AppComponentFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, NotificationHelper::class, null, NotificationHelperFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, StartupTask::class, null, StartupTaskFactory, sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ControlInitializer::class, null, ControlInitializerFactory(context), sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, GeoIpLookup::class, null, GeoIpLookupFactory, sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ProxyIpLookup::class, null, ProxyIpLookupFactory, sl.c_2.Factory)))

        module.a(tl.a_2(sl.a_2(yl.b_2.e, ServerClient2::class, null, ServerClient2Factory, sl.c_2.Factory)))

        // DetailsFactory builds PlayerTracker from GeoIpLookup and ProxyIpLookup, so both must
        // stay registered in this module or reachable elsewhere.
        module.a(tl.a_2(sl.a_2(yl.b_2.e, PlayerTracker::class, null, DetailsFactory, sl.c_2.Factory)))
    }
}
