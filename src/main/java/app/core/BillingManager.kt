/*
 * Connects to the Play billing client and tracks one in-app product, "adfree". A call to refresh
 * starts the connection. A successful setup queries that product's details. The details response
 * stores them and then queries purchase history, and a matching history record turns the ad-free
 * state on. attach launches the purchase flow with the stored details, so that chain must have
 * finished first; a completed purchase is acknowledged if needed, and either path ends in
 * onAdFreeEnabled, which notifies listeners on the main dispatcher.
 */
package app.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import consent.ListController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

class BillingManager(private val lifecycleOwner: ComponentActivity) :
    ListController(),
    ProductDetailsResponseListener,
    AcknowledgePurchaseResponseListener,
    PurchasesUpdatedListener,
    PurchaseHistoryResponseListener,
    BillingClientStateListener {

    /**
     * Registering this object as the listener routes purchase results made through
     * launchBillingFlow to onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(lifecycleOwner)
        .setListener(this)
        .enablePendingPurchases()
        .build()
    /**
     * Stays null until a details response holds exactly one entry for "adfree"; attach depends on
     * it being set.
     */
    private var productDetails: ProductDetails? = null

    override fun onProductDetailsResponse(
        billingResult: BillingResult, list: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // singleOrNull yields null for no match or for several matches; the method then
            // returns before assigning or querying history, so productDetails keeps its earlier
            // value.
            productDetails = list.singleOrNull { it.productId == "adfree" } ?: return
            isLoading = true
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                BillingReadyCoroutine(this@BillingManager).invokeSuspend()
            }
            // The history query runs only after details have arrived, so the ad-free check follows
            // the same successful setup.
            billingClient.queryPurchaseHistoryAsync(BillingClient.ProductType.INAPP, this)
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult, list: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK
            && list != null
        ) {
            // Purchases for other products are skipped, and so is the whole update when more than
            // one purchase lists "adfree".
            val purchase = list.singleOrNull { it.products.contains("adfree") } ?: return
            val jsonObject = JSONObject(purchase.originalJson)
            val purchaseState = jsonObject.optInt("purchaseState", 1)
            if (purchaseState == 4) return // pending purchase
            // A missing "acknowledged" field counts as true, so such a purchase enables ad-free
            // without an acknowledge call.
            val acknowledged = jsonObject.optBoolean("acknowledged", true)
            if (acknowledged) {
                onAdFreeEnabled()
            } else {
                // Reads "token" first and falls back to "purchaseToken" when that key is absent.
                val token = jsonObject.optString("token", jsonObject.optString("purchaseToken"))
                val acknowledgePurchaseParamsBuilder =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(token)
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParamsBuilder.build(),
                    this
                )
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Only a successful acknowledgement enables ad-free; any other response code leaves
            // the state unchanged.
            onAdFreeEnabled()
        }
    }

    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult, list: MutableList<PurchaseHistoryRecord>?
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK
            && list != null
        ) {
            // Each record's product ids come from either a "productIds" array or a single
            // "productId" field. Exactly one record must list "adfree", since singleOrNull returns
            // null for none or several, and then onAdFreeEnabled is not called.
            list.singleOrNull {
                val ids = ArrayList<String>()
                val jsonObject = JSONObject(it.originalJson)
                if (jsonObject.has("productIds")) {
                    jsonObject.optJSONArray("productIds")?.let { array ->
                        for (i in 0 until array.length()) {
                            ids.add(array.optString(i))
                        }
                    }
                } else if (jsonObject.has("productId")) {
                    ids.add(jsonObject.optString("productId"))
                }
                ids.contains("adfree")
            }?.also {
                onAdFreeEnabled()
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            val productList = ArrayList<QueryProductDetailsParams.Product>()
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("adfree")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                this
            )
        }
    }

    override fun onBillingServiceDisconnected() {
        // Retries the connection after 5000 ms on the default dispatcher; a successful reconnect
        // runs the whole setup chain again, including the details and history queries.
        GlobalScope.launch(Dispatchers.Default) {
            delay(5000L)
            billingClient.startConnection(this@BillingManager)
        }
    }

    /**
     * Starts the chain that continues in onBillingSetupFinished.
     */
    override fun refresh() = billingClient.startConnection(this)

    override fun attach(activity: ListActivity) {
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails!!)
        val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList).build()
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    private fun onAdFreeEnabled() {
        // isDismissed is set at once, while listeners are notified through a coroutine in the
        // activity's lifecycle scope on the main dispatcher.
        isDismissed = true
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            listeners.forEach { it.onShown() }
        }
    }
}
