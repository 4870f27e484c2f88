/*
 * Gson maps the snake_case keys of an OAuth token response, including its error field, onto these
 * nullable properties.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class OAuthLoginResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("scope") val scope: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("error") val error: String?
)
