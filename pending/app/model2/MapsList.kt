package app.model2

import nb.b_2

/**
 * List of map names; null by default, distinct from empty.
 */
data class MapsList(@b_2("maps") val maps: List<String>? = null) : ApiResponse()
