/*
 * Each holder creates its own Store, and enabled is always true.
 */
package settings

import storage.Store

class SettingsHolder() {
    val store = Store()
    val enabled = true
}
