package ru.renrilin.gscp

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.core.AdProvider
import app.core.BillingManager
import app.dialogs.AdsDialogHolder
import app.dialogs2.SaveReviewDateAction
import app.settings.AppSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import consent.ControlInitializer
import consent.IpLookup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.fakes.RoboMenuItem
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import java.util.concurrent.TimeUnit

/** Remove ads, ads and consent on the server list; the review prompt's date rule. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchaseAndReviewTest {

    @After
    fun tearDown() = RunningApp.reset()

    private fun <T> ListActivity.field(name: String): T =
        ListActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this).let {
            @Suppress("UNCHECKED_CAST")
            (if (it is Lazy<*>) it.value else it) as T
        }

    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @Test
    fun removeAdsAnswersUnpaidAndAdsStayOn() {
        // The change log was seen before, so the consent path runs once the list is laid out.
        RuntimeEnvironment.getApplication().getSharedPreferences("OmegaLibPref", Context.MODE_PRIVATE)
            .edit().putString("clog", "1.1.0").commit()
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        list.window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val billing = list.field<Any>("billingLazy") as BillingManager
        val ads = list.field<AdsDialogHolder>("adsDialog").ads.adsLoader as AdProvider.InterstitialLoader
        val removeAds = list.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_removeads)
        // The consent stand-in answered "not required": ads may be requested. No store here: nothing is
        // offered yet, nothing is paid.
        assertTrue(ads.gdprManager.isConsentRequired())
        assertFalse(removeAds.isVisible)
        // After the consent step an ad was requested and the update check ran (its task was made).
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "This request is sent from a test device." })
        assertTrue((ListActivity::class.java.getDeclaredField("handlerLazy").apply { isAccessible = true }.get(list) as Lazy<*>).isInitialized())

        // The store lists the "adfree" product (the test's own call): the remove-ads item shows.
        val product = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"adfree","type":"inapp","title":"Remove ads","name":"Remove ads","description":"",
                "oneTimePurchaseOfferDetails":{"priceAmountMicros":990000,"priceCurrencyCode":"USD","formattedPrice":"$0.99"}}""")
        billing.onProductDetailsResponse(ok, mutableListOf(product))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(removeAds.isVisible)

        // A purchase attempt: the store answers unpaid, the item stays and ads stay on.
        list.onOptionsItemSelected(RoboMenuItem(R.id.action_removeads))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(billing.isDismissed)
        assertTrue(removeAds.isVisible)
        // A pending purchase does not remove the ads either.
        billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productIds":["adfree"],"purchaseState":4,"purchaseToken":"p"}""", "")))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(billing.isDismissed)

        // Only a paid, acknowledged purchase (the test's own call) removes the ads and the item.
        billing.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productIds":["adfree"],"purchaseState":1,"acknowledged":true,"purchaseToken":"p"}""", "")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billing.isDismissed)
        assertFalse(removeAds.isVisible)
    }

    /**
     * The review prompt: only when remote config allows it, first 14 days after the install, then 30
     * days after the last prompt. The Play review service is outside the app: a recorder takes the
     * app's request and stores the date the way a shown prompt does.
     */
    @Test
    fun theReviewPromptFollowsItsDateRule() {
        Robolectric.buildActivity(ListActivity::class.java).setup()
        val asked = mutableListOf<Long>()
        loadKoinModules(module {
            factory<ControlInitializer> {
                object : ControlInitializer() {
                    override fun attachTo(activity: ControlActivity, action: SaveReviewDateAction) {
                        asked += action.deps.prefs.preferences.getLong("feature_last_review_dialog_show_date", -1L)
                        action()
                    }
                }
            }
        })
        val koin = GlobalContext.get()
        val prefs = koin.get<AppSettings>().preferences
        val config = koin.get<IpLookup>()
        val id = addServer(1)
        val day = TimeUnit.DAYS.toMillis(1)
        val now = System.currentTimeMillis()

        /** Opens the server's control screen and tells whether it asked for the review prompt. */
        fun opened(installed: Long, lastShown: Long?): Boolean {
            prefs.edit().putLong("feature_app_install_date", installed).apply {
                if (lastShown == null) remove("feature_last_review_dialog_show_date") else putLong("feature_last_review_dialog_show_date", lastShown)
            }.commit()
            val before = asked.size
            val intent = Intent(RuntimeEnvironment.getApplication(), ControlActivity::class.java)
                .putExtra("ru.renrilin.gscpsrvId", id).putExtra("ru.renrilin.gscpshowAds", false)
            Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume()
            shadowOf(Looper.getMainLooper()).idle()
            return asked.size > before
        }

        // Nothing is fetched: remote config's defaults hold. They ask for no update (the version keys are
        // this version) and do not allow the prompt, however old the install.
        assertFalse(config.isCheckingIpv4 || config.isCheckingIpv6)
        assertFalse(config.isCacheEnabled)
        assertFalse(opened(installed = now - 100 * day, lastShown = null))

        config.isCacheEnabled = true
        assertFalse(opened(installed = now - 13 * day, lastShown = null))
        assertTrue(opened(installed = now - 15 * day, lastShown = null))
        // The prompt stored when it was asked for: within 30 days of it, no prompt.
        val stored = prefs.getLong("feature_last_review_dialog_show_date", -1L)
        assertTrue(stored >= now)
        assertFalse(opened(installed = now - 15 * day, lastShown = stored))
        assertFalse(opened(installed = now - 100 * day, lastShown = now - 29 * day))
        assertTrue(opened(installed = now - 100 * day, lastShown = now - 31 * day))
        assertEquals(now - 31 * day, asked.last())
    }
}
