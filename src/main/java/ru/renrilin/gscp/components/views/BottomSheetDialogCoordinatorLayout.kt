/*
 * Coordinator layout that also acts as a nested scrolling child, so scrolls from views inside it
 * can reach its own nested scrolling parent. Each typed callback runs CoordinatorLayout's
 * handling, then forwards through NestedScrollingChildHelper only when the app bar state allows
 * it. Forwarding happens for a downward scroll (dy > 0) while the bar is not expanded, or for any
 * other scroll while it is expanded. The untyped callbacks funnel into the typed ones. The app bar
 * is found in a posted task, so scroll callbacks expect it to be set by then.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import to.AppBarUtils
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class BottomSheetDialogCoordinatorLayout(context : Context, attrs : AttributeSet?) : CoordinatorLayout(context, attrs), NestedScrollingChild {

    /**
     * Reading this before the posted search has run, or when no child is an AppBarLayout, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appBarLayout : AppBarLayout
    val nestedScrollHelper: NestedScrollingChildHelper = NestedScrollingChildHelper(this)

    init {
        // Properties and init blocks run in declaration order, so nestedScrollHelper already
        // exists when this setter reaches it.
        isNestedScrollingEnabled = true
        // The search is posted so that it runs after inflation has added the children. The first
        // AppBarLayout in child order is the one used.
        post {
            // the app bar is looked up once the children are attached
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child is AppBarLayout) {
                    appBarLayout = child
                    break
                }
            }
        }
    }

    // Forwards nested scrolls to the nested scrolling parent (e.g. the bottom sheet) depending on the app bar state.
    override fun onNestedScroll(target : View, dxConsumed : Int, dyConsumed : Int, dxUnconsumed : Int, dyUnconsumed : Int, type : Int, consumed : IntArray) {

        val expanded = AppBarUtils.isExpanded(appBarLayout)
        // A dyConsumed of 30 is forwarded only while the bar is collapsed, and -30 only while it
        // is expanded. A dyConsumed of 0 counts as non-positive, so it is forwarded only while the
        // bar is expanded.
        if (if (dyConsumed > 0) !expanded else expanded) {
            // Both the offset and consumed arrays are null, so whatever the outer parent consumes
            // is not reported back here.
            nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type, null)
        }

        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }
    override fun onNestedScroll(target : View, dxConsumed : Int, dyConsumed : Int, dxUnconsumed : Int, dyUnconsumed : Int, type : Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }
    override fun onStartNestedScroll(child : View, target : View, axes : Int, type : Int): Boolean {
        val started = super.onStartNestedScroll(child, target, axes, type)
        // super runs first and its result is kept, so the helper is always asked too. The scroll
        // is accepted if either side accepts it.
        return nestedScrollHelper.startNestedScroll(axes, type) || started
    }
    override fun onStopNestedScroll(target : View, type : Int) {
        super.onStopNestedScroll(target, type)
        nestedScrollHelper.stopNestedScroll(type)
    }
    override fun onNestedPreScroll(target : View, dx : Int, dy : Int, consumed : IntArray, type : Int) {
        // CoordinatorLayout's behaviours write into parentConsumed, and the outer parent writes
        // into selfConsumed. If the behaviours take dy 10 and the parent takes 5, consumed[1]
        // becomes 15.
        val parentConsumed = IntArray(2) {0}
        super.onNestedPreScroll(target, dx, dy, parentConsumed, type)
        val selfConsumed = IntArray(2) {0}
        val expanded = AppBarUtils.isExpanded(appBarLayout)
        if (if (dy > 0) !expanded else expanded) {
            nestedScrollHelper.dispatchNestedPreScroll(dx, dy, selfConsumed, null, type)
        }
        consumed[0] = parentConsumed[0] + selfConsumed[0]
        consumed[1] = parentConsumed[1] + selfConsumed[1]
    }
    override fun onNestedFling(target : View, velocityX : Float, velocityY : Float, consumed : Boolean): Boolean {
        super.onNestedFling(target, velocityX, velocityY, consumed)
        // super's answer is discarded. The result only says whether the outer parent consumed the
        // fling.
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }
    override fun onNestedPreFling(target : View, velocityX : Float, velocityY : Float): Boolean {
        val preFlung = super.onNestedPreFling(target, velocityX, velocityY)
        // The helper is asked even when super already pre-flung, and a true from either side
        // returns true.
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY) || preFlung
    }
    /**
     * The untyped overloads route into the typed ones with type 0; start and stop then also
     * dispatch through the View-level methods, which use DEFAULT_TYPE.
     */
    override fun onNestedPreScroll(target : View, dx : Int, dy : Int, consumed : IntArray) {
        val parentConsumed = IntArray(2) {0}
        onNestedPreScroll(target, dx, dy, parentConsumed, 0)
        val selfConsumed = IntArray(2) {0}
        // selfConsumed is never written in this method, so the sum is simply what the typed call
        // reported.
        consumed[0] = parentConsumed[0] + selfConsumed[0]
        consumed[1] = parentConsumed[1] + selfConsumed[1]
    }
    override fun onNestedScroll(target : View, dxConsumed : Int, dyConsumed : Int, dxUnconsumed : Int, dyUnconsumed : Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0)
    }
    override fun onStartNestedScroll(child : View, target : View, axes : Int): Boolean {
        val started = onStartNestedScroll(child, target, axes, 0)
        return startNestedScroll(axes) || started
    }
    override fun onStopNestedScroll(target : View) {
        onStopNestedScroll(target, 0)
        stopNestedScroll()
    }

    /**
     * All NestedScrollingChild state lives in the helper, so the enabled flag and parent tracking
     * here are the helper's, not View's own.
     */
    override fun isNestedScrollingEnabled(): Boolean = nestedScrollHelper.isNestedScrollingEnabled
    override fun setNestedScrollingEnabled(enabled : Boolean) {
        nestedScrollHelper.isNestedScrollingEnabled = enabled
    }
    override fun dispatchNestedFling(velocityX : Float, velocityY : Float, consumed : Boolean): Boolean =
        nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    override fun dispatchNestedPreFling(velocityX : Float, velocityY : Float): Boolean =
        nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY)
    override fun dispatchNestedScroll(dxConsumed : Int, dyConsumed : Int, dxUnconsumed : Int, dyUnconsumed : Int, offsetInWindow : IntArray?): Boolean =
        nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, DEFAULT_TYPE)
    override fun dispatchNestedPreScroll(dx : Int, dy : Int, consumed : IntArray?, offsetInWindow : IntArray?): Boolean =
        nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, DEFAULT_TYPE)
    override fun hasNestedScrollingParent() = nestedScrollHelper.hasNestedScrollingParent(DEFAULT_TYPE)
    override fun startNestedScroll(axes : Int): Boolean =
        nestedScrollHelper.startNestedScroll(axes, DEFAULT_TYPE)
    override fun stopNestedScroll() = nestedScrollHelper.stopNestedScroll(DEFAULT_TYPE)

    companion object {
        // 0 is the value of ViewCompat.TYPE_TOUCH, so every untyped path is treated as a touch
        // scroll.
        val DEFAULT_TYPE = 0
    }
}
