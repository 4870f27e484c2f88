/*
 * Sets up the mobile ads SDK with a fixed list of test devices and hands out sessions that load
 * and show an interstitial ad. createSession builds an InterstitialLoader that shares this
 * provider's gdprManager. show starts a load, the listener keeps the ad once it has loaded, and
 * handleResult displays it. show must run and its load must finish before handleResult has
 * anything to display. Both steps act only while gdprManager.isConsentRequired() returns true.
 */
package app.core

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import consent.ConsentFlow
import consent.GdprManager

class AdProvider(val gdprManager: GdprManager) : ConsentFlow() {
    /**
     * Each call returns a new loader, so every session holds its own ad.
     */
    override fun createSession(context: Context): InterstitialLoader {
        return InterstitialLoader(context, gdprManager)
    }

    override fun setUp(context: Context) {
        // Registers the test devices with the ads SDK before initializing it
        val testDeviceIds = ArrayList<String>()
        val deviceIds = listOf("B3EEABB8EE11C2BE770B684D95219ECB",
            "5EF28A5249CD7272D4AF70E497DECBBB",
            "2BBF54A75448A27DB8BAC7EA3ADAC4F2",
            "9BE5229F3DFD0FA07B53052C4CEF74EC",
            "4EAACD999869599B2D4DBB7D5BC995F3",
            "7828CE0B96866F8DF477CB19DEC9FCA2",
            "13DD41F30C8614467F9B4B5EB3BB6D45",
            "47E38AF5AC94472F60FA1A9F8F61DF64",
            "C225D2590C1E427A3A12B4E05D561D75")
        testDeviceIds.clear()
        testDeviceIds.addAll(deviceIds)
        val requestConfig = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        // The configuration is set before initialize, so the test-device list already applies when
        // the SDK starts.
        MobileAds.setRequestConfiguration(requestConfig)
        MobileAds.initialize(context)
    }

    class InterstitialLoader(context: Context, gdprManager: GdprManager) :
        ConsentFlow.ConsentSession(context, gdprManager) {

        /**
         * Null until a load succeeds, and null again after the ad closes.
         */
        var interstitialAd: InterstitialAd? = null

        /**
         * Keeps the ad once it has loaded; closing it drops the held ad, so handleResult has
         * nothing to display until the next load succeeds.
         */
        private fun adListener(ad: InterstitialAd) = object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd = ad
            }

            override fun onAdClosed() {
                interstitialAd = null
            }
        }

        override fun show() {
            if (gdprManager.isConsentRequired()) {
                // Each call builds a new ad object, so repeated calls start separate loads, and
                // whichever finishes last is the one held.
                val ad = InterstitialAd(context)
                ad.adUnitId = "ca-app-pub-0000000000000000/0000000000"
                ad.adListener = adListener(ad)
                ad.loadAd(AdRequest.Builder().build())
            }
        }

        override fun handleResult(activity: AppCompatActivity) {
            // Shows nothing if no ad is held yet; the activity argument is not used.
            if (gdprManager.isConsentRequired()) interstitialAd?.show()
        }
    }
}
