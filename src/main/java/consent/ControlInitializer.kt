/*
 * Declares one hook that attaches to a ControlActivity, given a SaveReviewDateAction.
 */
package consent

import app.dialogs2.SaveReviewDateAction
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity

abstract class ControlInitializer {

    abstract fun attachTo(
        activity: ControlActivity,
        action: SaveReviewDateAction)

}
