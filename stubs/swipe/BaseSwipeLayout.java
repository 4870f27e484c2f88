/*
 * Stand-in for the swipe-reveal layout library the app's SwipeLayout extends (not served here).
 * Called members only. The first child is the row of actions, the last child the surface: a
 * horizontal drag on the surface slides it aside and reveals the actions on the left (direction
 * LEFT, dragged to the right) or on the right (direction RIGHT, dragged to the left). A drag past
 * half of the actions' width opens, a shorter one closes again.
 */
package swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BaseSwipeLayout extends FrameLayout {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    public interface SwipeCallback {
        void onSwipeStateChanged(int position, boolean isOpen);

        void onSwipeEnd();
    }

    private SwipeCallback swipeListener;
    private boolean enabledSwipe = true;
    private boolean leftOpen;
    private boolean rightOpen;
    private int currentDirection = LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public BaseSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeCallback getSwipeListener() {
        return swipeListener;
    }

    public void setSwipeListener(SwipeCallback swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean getEnabledSwipe() {
        return enabledSwipe;
    }

    public void setEnabledSwipe(boolean enabledSwipe) {
        this.enabledSwipe = enabledSwipe;
        if (!enabledSwipe)
            close();
    }

    public boolean getLeftOpen() {
        return leftOpen;
    }

    public boolean getRightOpen() {
        return rightOpen;
    }

    public int getCurrentDirection() {
        return currentDirection;
    }

    public void openLeft() {
        settle(LEFT, true);
    }

    public void openRight() {
        settle(RIGHT, true);
    }

    public void close() {
        settle(currentDirection, false);
    }

    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private View actions() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private void placeActions(int direction) {
        View actions = actions();
        if (actions == null)
            return;
        LayoutParams lp = (LayoutParams) actions.getLayoutParams();
        int gravity = (direction == LEFT ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        if (lp.gravity != gravity) {
            lp.gravity = gravity;
            actions.setLayoutParams(lp);
        }
    }

    private void settle(int direction, boolean open) {
        View surface = surface();
        View actions = actions();
        currentDirection = direction;
        placeActions(direction);
        float target = 0f;
        if (open && actions != null)
            target = direction == LEFT ? actions.getWidth() : -actions.getWidth();
        if (surface != null)
            surface.animate().translationX(target).setDuration(150).start();
        boolean wasOpen = leftOpen || rightOpen;
        leftOpen = open && direction == LEFT;
        rightOpen = open && direction == RIGHT;
        if (wasOpen != open && swipeListener != null)
            swipeListener.onSwipeStateChanged(direction, open);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabledSwipe || surface() == null)
            return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface().getTranslationX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        View actions = actions();
        if (!enabledSwipe || surface == null || actions == null)
            return super.onTouchEvent(ev);
        int width = actions.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                dragging = true;
                float t = Math.max(-width, Math.min(width, startTranslation + ev.getX() - downX));
                if (t != 0f)
                    placeActions(t > 0 ? LEFT : RIGHT);
                surface.setTranslationX(t);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging)
                    return super.onTouchEvent(ev);
                dragging = false;
                float t = surface.getTranslationX();
                int direction = t > 0 ? LEFT : t < 0 ? RIGHT : currentDirection;
                settle(direction, Math.abs(t) > width / 2f);
                if (swipeListener != null)
                    swipeListener.onSwipeEnd();
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }
}
