/*
 * Groups app settings with a lazily created consent initializer.
 */
package app.dialogs2

import app.settings.AppSettings
import consent.ControlInitializer
import consent.IpLookup

class ReviewDialogDeps(val prefs: AppSettings, ipLookup: IpLookup, val gdprConsent: Lazy<ControlInitializer>)
