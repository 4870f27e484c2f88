package app.dialogs

import app.dialogs2.AdsLoaderHolder
import consent.AdsManager

/**
 * Wraps the given ads loader provider in one AdsLoaderHolder per instance.
 */
class AdsDialogHolder(adsLoader: AdsManager.AdsLoaderProvider) {

    val ads = AdsLoaderHolder(adsLoader)

}
