/*
 * Builds a new StateRepository on each invoke from scope.b called with the ContextProvider class;
 * parameters go unused.
 */
package app.di

import domain.ContextProvider
import state.StateRepository

    object RepositoryFactory : Function2<zl.a_2, wl.a_2, Any> {

        override fun invoke(scope: zl.a_2, parameters: wl.a_2) = StateRepository(scope.b(null, ContextProvider::class, null))
    }
