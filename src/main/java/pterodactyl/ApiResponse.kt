package pterodactyl

import com.google.gson.annotations.SerializedName

/**
 * Base of the Pterodactyl client API replies: a failed call carries
 * {"errors":[{"status":"404","detail":...}]}.
 */
open class ApiResponse {
    @SerializedName("errors")
    val errors: List<Error>? = null

    class Error {
        @SerializedName("status")
        val status: String? = null

        @SerializedName("detail")
        val detail: String? = null
    }
}
