/*
 * Each time it is invoked, calls b on the stored scope with AddonFeatureHolder's class between two
 * null arguments and returns the result untyped.
 */
package app.server4

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.di.AddonFeatureHolder

class ClientRepoLazy(private val koinScope: zl.a_2) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        koinScope.b(null, AddonFeatureHolder::class, null)
}
