/*
 * Wraps one page fetch so it can be run later as a call.
 */
package app.di

internal class LoadPageBodyJob(
    private val loader: WebPageLoader,
    private val pageUrl: String
) {
    operator fun invoke(): String? = loader.fetchPageBody(pageUrl)
}
