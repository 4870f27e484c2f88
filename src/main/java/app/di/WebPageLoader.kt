package app.di

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import java.io.IOException

class WebPageLoader {

    private val httpClient = OkHttpClient()

    fun fetchPageBody(url: String): String? {
        val request = Request.Builder()
            .url(url)
            .build()
        val call = RealCall(httpClient, request, false)
        // execute() blocks the calling thread until the response arrives.
        val response = call.execute()
        // Any status outside 200..299 throws, with the code and body in the message.
        return if (response.isSuccessful) {
            response.body?.string()
        } else {
            throw IOException("Invalid response. Code: ${response.code} Body: ${response.body?.string()}")
        }
    }

    /** The device's public IP address as the lookup page at [url] answers it (its whole body). */
    fun fetchIp(url: String): String? = fetchPageBody(url)?.trim()?.takeIf { it.isNotEmpty() }
}
