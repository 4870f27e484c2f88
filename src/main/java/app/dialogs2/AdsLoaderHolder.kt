package app.dialogs2

import consent.ConsentFlow

/**
 * Holds a screen's ads session: show() requests an interstitial, handleResult(activity) shows the
 * loaded one.
 */
class AdsLoaderHolder(val adsLoader: ConsentFlow.ConsentSession)
