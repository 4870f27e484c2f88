package app.ui

/**
 * Rebuilds each request with userAgent under the User-Agent header, then proceeds.
 */
class UserAgentInterceptor(val userAgent: String) : tk.r_2 {
    override fun a(chain: yk.f_2): tk.a0_2 {
        val requestBuilder = chain.e.a()
        requestBuilder.b("User-Agent", userAgent)
        return chain.b(requestBuilder.a())
    }
}
