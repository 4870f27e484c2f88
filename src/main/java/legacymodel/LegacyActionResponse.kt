package legacymodel

import com.google.gson.annotations.SerializedName

/**
 * CW-Serv reply to an action; a reply without code is a success.
 */
open class LegacyActionResponse {
    @SerializedName("code")
    val code: Int? = null

    @SerializedName("message")
    val message: String? = null
}
