/*
 * Exposes the consent manager through a GdprHolder created once per instance.
 */
package app.dialogs

import app.dialogs2.GdprHolder
import consent.GdprManager

class GdprPrivacyHolder(gdprManager: GdprManager) {

    val dialogs = GdprHolder(gdprManager)
}
