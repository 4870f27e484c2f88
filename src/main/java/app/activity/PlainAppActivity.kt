/*
 * Fixes the title text and theme for every single-fragment activity built on it.
 */
package app.activity

import app.ui2.SingleFragmentActivity
import ru.renrilin.gscp.R

abstract class PlainAppActivity : SingleFragmentActivity() {
    /**
     * Final, so subclasses cannot change it.
     */
    final override val titleText: String = "https://apkpure.com/game-server-control-panel/ru.renrilin.gscp"

    final override val themeRes: Int = R.style.AppTheme_InvalidAppBundle
}
