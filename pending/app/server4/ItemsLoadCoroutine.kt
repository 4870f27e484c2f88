/*
 * Pushes freshly loaded enum values, default and current data, list items and profiles into an
 * interactions view model, then shows it. Items go into the page adapter as one page or, when
 * there are more than six and the screen is short, as several pages of up to six. After both
 * adapters are filled, it notifies the view model of the change and moves its state to SHOW.
 */
package app.server4

import android.app.Application
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.ui.list.PagedItem

class ItemsLoadCoroutine (
    private val viewModel: BaseInteractionsVM<*, *, *>,
    private val values: Array<out Enum<*>>,
    private val defaultData: Map<*, *>,
    private val currentData: Map<*, *>,
    private val items: List<Any>,
    private val app: Application,
    private val profiles: List<Any>
) {

    fun invokeSuspend() {
        viewModel.enumValues = values
        viewModel.defaultData = defaultData
        viewModel.currentData = currentData
        val size = items.size
        val pageAdapter = viewModel.pageAdapter
        run {
            // Six or fewer items always fit on a single page, so the screen height is only looked
            // up above that count.
            if (size > 6) {
                val manager = ContextCompat.getSystemService(app, WindowManager::class.java)
                // высота экрана в dp, если есть WindowManager
                val h: Int? =
                    if (manager != null) {
                        // Dividing pixels by density gives the height in dp: 1920 px at density
                        // 3.0 gives 640, which still leads to paging.
                        val displayMetrics = DisplayMetrics()
                        manager.defaultDisplay.getMetrics(displayMetrics)
                        j.g0_2.q(displayMetrics.heightPixels / displayMetrics.density)
                    } else {
                        null
                    }
                // A missing height or one of at most 640 dp turns paging on. For example, 14 items
                // become pages of 6, 6 and 2, because windowed with partialWindows true keeps the
                // short tail.
                if (h == null || h <= 640) {
                    viewModel.paged.value = true
                    items.windowed(6, 6, true).forEach {
                        pageAdapter.G(PagedItem(it))
                    }
                    // Leaving run here skips the single-page add below, so the list is never added
                    // twice.
                    return@run
                }
            }
            pageAdapter.G(PagedItem(items))
        }
        viewModel.profileAdapter.F(profiles)

        BaseInteractionsVM.notifyChanged(viewModel)
        viewModel.state.update(BaseInteractionsVM.State.SHOW, null)
    }
}
