/*
 * Holds a fixed set of two device type URNs, built once when the object first initializes.
 */
package dial

import androidx.datastore.preferences.protobuf.z0_2

object DialDeviceTypes {
    val DIAL_TYPES: Set<String>

    init {
        val list = arrayOf("urn:dial-multiscreen-org:device:dial:1", "urn:schemas-upnp-org:device:Basic:1")
        DIAL_TYPES = z0_2.z(list)
    }
}
