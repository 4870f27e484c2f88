package app.core

import android.app.Application
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import consent.ControlInitializer
import app.dialogs2.SaveReviewDateAction
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import com.google.android.play.core.review.ReviewException

/**
 * Starts the in-app review flow and passes its result, with the control and save action, to one
 * listener.
 */
class InAppReviewProvider(application: Application) : ControlInitializer() {
    val reviewManager: ReviewManager = ReviewManagerFactory.create(application.applicationContext ?: application)

    override fun attachTo(activity: ControlActivity, action: SaveReviewDateAction) {
        // Without the Play Store the request fails, and the failure takes the same listener path:
        // only a granted review flow is launched and its date saved.
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { action() }
            }
        }
    }
}
