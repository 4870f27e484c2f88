package app.di

import app.di.ContextHolder

    /**
     * Ignores scope and parameters and returns a new ContextHolder.
     */
    object StateRepositoryFactory : Function2<zl.a_2, wl.a_2, Any> {

        override fun invoke(scope: zl.a_2, parameters: wl.a_2) = ContextHolder()
}
