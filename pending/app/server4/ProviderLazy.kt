/*
 * Supplies an AddonFeatureHolder by passing its class to scope.b, without parameters.
 */
package app.server4

import app.di.AddonFeatureHolder

class ProviderLazy(val scope: zl.a_2) : Function0<AddonFeatureHolder> {

    override fun invoke(): AddonFeatureHolder = scope.b(null, AddonFeatureHolder::class, null)
}
