package app.core

class BillingReadyCoroutine(val billingManager: BillingManager) {

    // Notifies every registered billing listener
    fun invokeSuspend() {
        // Null entries in the listener list are skipped instead of failing.
        for (priceListener in billingManager.listeners) priceListener?.onDismissed()
    }
}
