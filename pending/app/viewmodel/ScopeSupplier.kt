package app.viewmodel

import app.viewmodel.extras.ExtrasParameters

/**
 * Supplies [args] to [app.scope.KoinScope] as the parameters of a view model
 * that is being created.
 */
internal class ScopeSupplier(val args: ExtrasParameters) : () -> Any? {
    /**
     * Returns the same args instance on every call, however often invoked.
     */
    override fun invoke(): Any {
        return args
    }
}
