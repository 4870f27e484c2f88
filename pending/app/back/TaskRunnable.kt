/*
 * A single Runnable switches on taskType to run one deferred UI job, casting task to whatever type
 * the chosen branch needs. A task of the wrong type for its branch throws ClassCastException. Any
 * type not listed, such as 1, falls to the last branch, which connects a controller's tab layout
 * to its ViewPager2 through a TabLayoutMediator.
 */
package app.back

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hlab.fabrevealmenu.view.FABRevealMenu

import host.PendingRunnableHolder

import io.TabPagerController

import java.lang.reflect.Method

import app.ui.binding.TabPagerBinding

import ru.renrilin.gscp.components.views.BottomSheetDialogCoordinatorLayout
import ru.renrilin.shared.views.CenteringTabLayout

// Runs the action selected by taskType on task
class TaskRunnable
    (val taskType: Int, val task: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val holder = this.task as PendingRunnableHolder
                val runnable = holder.pendingRunnable
                // The slot is cleared only after the runnable finishes, so a null slot does
                // nothing and a run that completes is not repeated by this branch.
                if (runnable != null) {
                    runnable.run()
                    holder.pendingRunnable = null
                }
            }
            2 -> {
                val target = this.task as ua.e_2
                val state = ua.e_2.m
                target.c(false)
            }
            3 -> FABRevealMenu.a(this.task as FABRevealMenu)
            5 -> {
                val view = this.task as BottomSheetDialogCoordinatorLayout
                val defaultType = BottomSheetDialogCoordinatorLayout.DEFAULT_TYPE
                val childCount = view.getChildCount()
                var appBar: View? = null
                // Takes the first AppBarLayout child; with none, appBar stays null and the
                // non-null cast below throws.
                for (i in 0 until childCount) {
                    val child: View = view.getChildAt(i)
                    if (child is AppBarLayout) {
                        appBar = child
                        break
                    }
                }
                view.appBarLayout = appBar as AppBarLayout
            }
            4 -> {
                val runnable: Runnable = this.task as Runnable
                // The looked-up Method may be null; any failure of the reflective static call is
                // swallowed so the task still runs.
                try {
                    val m: Method? = pe.d_2.C.getValue() as Method?
                    m?.invoke(null)
                } catch (ignored: Throwable) {
                }
                runnable.run()
            }
            else -> {
                val controller = this.task as TabPagerController
                val flags =
                    TabPagerController.flags
                val tabLayout: CenteringTabLayout =
                    (controller.h0() as TabPagerBinding).tabLayout
                val viewPager: ViewPager2 = (controller.h0() as TabPagerBinding).pager
                TabLayoutMediator(tabLayout, viewPager, controller).a()
            }
        }
    }
}
