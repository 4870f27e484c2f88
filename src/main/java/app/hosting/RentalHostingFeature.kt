/*
 * A session implementing this supports RENTAL by exposing its rental data.
 */
package app.hosting

import app.model.RentalData

interface RentalHostingFeature {
    val rentalData: RentalData
}
