/*
 * Base Gson model for the message and status fields of server responses.
 */
package app.model.server

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("message")
    val message: String? = null

    @SerializedName("status")
    val status: String? = null
}
