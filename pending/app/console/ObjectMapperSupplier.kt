package app.console

import mb.i_2

object ObjectMapperSupplier : () -> i_2 {
    /**
     * Every call creates a new i_2, so callers never share one.
     */
    override fun invoke() = i_2()
}
