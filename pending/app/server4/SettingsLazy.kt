/*
 * Supplies a ServerClient2 by passing its class to scope.b, without parameters.
 */
package app.server4

import app.server.ServerClient2

class SettingsLazy(val scope: zl.a_2) : Function0<ServerClient2> {
    override fun invoke(): ServerClient2 = scope.b(null, ServerClient2::class, null)
}
