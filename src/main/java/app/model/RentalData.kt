/*
 * Describes a rented server: its id, optional type and location, and its expiry.
 */
package app.model

data class RentalData(
    val serverId: String,
    val serverType: String?,
    val serverLocation: String?,
    val expirationDays: Int,
    val expirationDate: Long?
)
