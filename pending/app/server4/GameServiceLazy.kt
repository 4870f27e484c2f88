/*
 * Each time it is invoked, calls b on the stored scope with ServerClient2's class between two null
 * arguments and returns the result untyped.
 */
package app.server4

import app.server.ServerClient2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class GameServiceLazy(private val koinScope: zl.a_2) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return koinScope.b(null, ServerClient2::class, null)
    }
}
