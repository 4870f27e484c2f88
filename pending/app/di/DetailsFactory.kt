/*
 * Builds a new PlayerTracker on each invoke from scope.b results keyed by the GeoIpLookup and
 * ProxyIpLookup classes; parameters go unused.
 */
package app.di

import app.geo.GeoIpLookup
import app.geo.ProxyIpLookup
import tracker.PlayerTracker

    object DetailsFactory : Function2<zl.a_2, wl.a_2, Any> {

        override fun invoke(scope: zl.a_2, parameters: wl.a_2) = PlayerTracker(
            scope.b(null, GeoIpLookup::class, null),
            scope.b(null, ProxyIpLookup::class, null)
        )
    }
