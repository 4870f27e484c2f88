package app.dialogs

import app.dialogs2.AdsLoaderHolder
import consent.ConsentFlow

/**
 * Wraps the given ads session (load an interstitial, then show it) in one AdsLoaderHolder per
 * instance.
 */
class AdsDialogHolder(adsLoader: ConsentFlow.ConsentSession) {

    val ads = AdsLoaderHolder(adsLoader)

}
