/*
 * Gson reply listing map names under the maps key, alongside message and status.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class MapsList(@SerializedName("maps") val maps: List<String>? = null) : ApiResponse()
