package app.back

import android.window.BackEvent

/**
 * All four values are read once at construction; the BackEvent itself is not kept.
 */
class BackEventCompat(backEvent: BackEvent) {
    /**
     * Location of the touch point along the x axis at the time of this event.
     */
    val touchX = BackEventAccessor.getTouchX(backEvent)

    /**
     * Location of the touch point along the y axis at the time of this event.
     */
    val touchY = BackEventAccessor.getTouchY(backEvent)

    /**
     * Progress of the back gesture.
     */
    val progress = BackEventAccessor.getProgress(backEvent)

    /**
     * Indicates which edge the swipe starts from.
     */
    val swipeEdge = BackEventAccessor.getSwipeEdge(backEvent)

     /**
      * Output looks like BackEventCompat{touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0}.
      */
     override fun toString(): String {
        return ("BackEventCompat{touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + '}')
    }
}
