package app.core

class BillingReadyCoroutine(val billingManager: BillingManager) {

    // Notifies every registered billing listener
    fun invokeSuspend() {
        for (priceListener in billingManager.listeners) priceListener.onDismissed()
    }
}
