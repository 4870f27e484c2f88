/*
 * Supplies a ConsoleHost by passing the parameter supplier and ConsoleHost::class to scope.b.
 */
package app.server4

import app.di.ConsoleHost

class DependencyResolver(val scope: zl.a_2, val parameters: Function0<wl.a_2>) : Function0<ConsoleHost> {

    override fun invoke(): ConsoleHost = parameters.run {
        scope.b(this, ConsoleHost::class, null)
    }
}
