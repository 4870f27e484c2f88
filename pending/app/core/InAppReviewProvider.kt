package app.core

import android.app.Application
import com.google.android.play.core.review.ReviewException
import consent.ControlInitializer
import app.dialogs2.SaveReviewDateAction
import n7.x6_2
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import java.util.Locale

/**
 * Starts the in-app review flow and passes its result, with the control and save action, to one
 * listener.
 */
class InAppReviewProvider(application: Application) : ControlInitializer() {
    val reviewManager: m9.d_2 = m9.d_2(m9.h_2(application.applicationContext ?: application))

    override fun attachTo(inAppReviewControl: ControlActivity, saveReviewDateAction: SaveReviewDateAction) {
        val service = reviewManager.a
        val logger = m9.h_2.c
        logger.d("requestInAppReview (%s)", service.b)
        val connection = service.a
        val reviewFlowTask: p9.k_2<*>
        // Without a service connection, an already-failed task with error code -1 is built, so
        // failure uses the same listener path.
        if (connection == null) {
            logger.b("Play Store app is either not installed or not the official version")
            val errorCode = -1
            val errorNames = n9.a_2.a
            // The message is empty when the code has no entry in the name table.
            val message = if (!errorNames.containsKey(errorCode)) {
                ""
            } else {
                val name = errorNames[errorCode] as String?
                val anchor = n9.a_2.b[errorCode] as String?
                "$name (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#$anchor)"
            }
            val error = ReviewException(String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode, message))
            val failedTask = p9.k_2<Any?>()
            failedTask.d(error)
            reviewFlowTask = failedTask
        } else {
            val completionSource = p9.i_2()
            connection.b(m9.f_2(service, completionSource, completionSource), completionSource)
            reviewFlowTask = completionSource.a
        }
        val executor: x6_2 = p9.d_2.a
        // Both the failed and the live task report through this listener on executor p9.d_2.a.
        reviewFlowTask.b.b(p9.e_2(executor, r5.b_2(this, inAppReviewControl, saveReviewDateAction)))
        reviewFlowTask.f()
    }
}
