/*
 * Wraps a TopicsManager as a TopicsService by passing it to the parent constructor, adding nothing
 * else.
 */
package topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint

@SuppressLint(
    value = [
        "NewApi",
        "ClassVerificationFailure",
    ]
)
class TopicsServiceCompat (
    topicsManager: TopicsManager
) : TopicsService(topicsManager)
