/*
 * Stores the current time in milliseconds as the last review dialog show date.
 */
package app.dialogs2

import androidx.core.content.edit

class SaveReviewDateAction(val deps: ReviewDialogDeps) : () -> Unit {
	override fun invoke() {
		val now = System.currentTimeMillis()
		deps.prefs.preferences.edit { putLong("feature_last_review_dialog_show_date", now) }
	}
}
