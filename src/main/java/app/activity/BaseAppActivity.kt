package app.activity

import androidx.lifecycle.ViewModel
import app.ui2.BaseBindingActivity
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

/**
 * Title, theme and the view model variable id (64) are final, so every subclass shares the same
 * values.
 */
abstract class BaseAppActivity<B : ViewDataBinding, V : ViewModel>(ids: Int) :
    BaseBindingActivity<B, V>(ids) {

    final override val titleText: String = "https://apkpure.com/game-server-control-panel/ru.renrilin.gscp"

    final override val themeRes: Int = R.style.AppTheme_InvalidAppBundle

    final override val layoutId: Int = 64
}
