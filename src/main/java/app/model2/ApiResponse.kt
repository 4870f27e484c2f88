package app.model2

import nb.b_2

/**
 * Common fields for the response types below; both default to null.
 */
open class ApiResponse {
    @b_2("message") val message: String? = null
    @b_2("status") val status: String? = null
}
