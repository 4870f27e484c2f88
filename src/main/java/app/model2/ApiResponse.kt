/*
 * Base for Gson replies, carrying the shared message and status strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

open class ApiResponse {
    @SerializedName("message") val message: String? = null
    @SerializedName("status") val status: String? = null
}
