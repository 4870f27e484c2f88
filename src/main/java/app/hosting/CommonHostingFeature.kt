/*
 * A session implementing this supports the COMMON command by exposing commonData.
 */
package app.hosting

import app.addon.CommonData

interface CommonHostingFeature {
    val commonData: CommonData
}
