package app.console

import com.google.gson.Gson

object ObjectMapperSupplier : () -> Gson {
    /**
     * Every call creates a new Gson, so callers never share one.
     */
    override fun invoke() = Gson()
}
