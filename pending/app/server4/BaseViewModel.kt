/*
 * View model base that creates its scope from the CONTROL scope type on construction; settings is
 * computed on first access, once, under a lock.
 */
package app.server4

import android.app.Application
import app.di.KoinScopes
import app.server.ServerClient2

abstract class BaseViewModel(application: Application) : app.ui.BaseViewModel(application) {
    val scope: zl.a_2 = KoinScopes.ScopeType.CONTROL.createScope()
    val settings: ServerClient2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.b<ServerClient2>(null, ServerClient2::class, null)
    }
}
