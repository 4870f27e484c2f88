/*
 * Thin static wrappers around the constructor and getters of the platform android.window.BackEvent
 * class, which exists from API level 34, used by BackEventCompat to copy an event's fields.
 */
package app.back

import android.window.BackEvent

object BackEventAccessor {
    fun createBackEvent(touchX: Float, touchY: Float, progress: Float, swipeEdge: Int): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun getTouchX(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun getTouchY(backEvent: BackEvent): Float {
        return backEvent.touchY
    }

    fun getProgress(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun getSwipeEdge(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }
}
