package app.dialogs2

import app.prefs.AppPrefs
import consent.ControlInitializer
import consent.IpLookup

/**
 * ipLookup is only a constructor parameter and is not kept as a property.
 */
class ReviewDialogDeps(val prefs: AppPrefs, ipLookup: IpLookup, val gdprConsent: Lazy<ControlInitializer>)
