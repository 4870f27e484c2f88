/*
 * Gives TopicsService a way to turn a TopicsRequest into the platform GetTopicsRequest, and hands
 * the manager to the parent constructor.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.annotation.SuppressLint

@SuppressLint(
    value = [
        "NewApi",
        "ClassVerificationFailure",
    ]
)
class TopicsServiceImpl(topicsManager: android.adservices.topics.TopicsManager) : TopicsService(topicsManager) {

    override fun buildRequest(request: TopicsRequest): android.adservices.topics.GetTopicsRequest {
        // Copies both TopicsRequest fields onto the platform builder and sets no other request
        // options.
        val result = GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName).setShouldRecordObservation(request.shouldRecordObservation).build()
        return result
    }
}
