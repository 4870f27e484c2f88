/*
 * Stand-in for SwipyRefreshLayout (com.github.omadahealth:swipy, served only against the old
 * support library, which this androidx build cannot load). Called members only: it wraps one
 * scrolling child; pulling past the child's end in the set direction (top, bottom or both) starts a
 * refresh, shows a progress indicator at that edge and reports the direction to the listener.
 */
package com.omadahealth.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final CircularProgressIndicator progress;
    private final int touchSlop;
    private final float trigger;
    private OnRefreshListener listener;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    /**
     * The attributes reach only FrameLayout, so a direction set in XML (srl_direction in the
     * library) is ignored in this stub, and the direction stays TOP until setDirection is called.
     */
    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * getResources().getDisplayMetrics().density;
        progress = new CircularProgressIndicator(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        placeProgress();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setColorSchemeColors(int... colors) {
        progress.setIndicatorColor(colors);
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
        placeProgress();
    }

    private void placeProgress() {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        if (lp == null)
            return;
        lp.gravity = Gravity.CENTER_HORIZONTAL
                | (direction == SwipyRefreshLayoutDirection.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
        progress.setLayoutParams(lp);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) != progress)
                return getChildAt(i);
        return null;
    }

    private boolean canPull(float dy) {
        View child = content();
        if (child == null || refreshing || !isEnabled())
            return false;
        boolean top = direction != SwipyRefreshLayoutDirection.BOTTOM && dy > 0 && !child.canScrollVertically(-1);
        boolean bottom = direction != SwipyRefreshLayoutDirection.TOP && dy < 0 && !child.canScrollVertically(1);
        return top || bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    pulling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                // No indicator follows the finger during the pull. The library's spinner tracks
                // the drag, but here the indicator appears only once a release past the 64 dp
                // trigger starts the refresh.
                if (pulling && Math.abs(dy) >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    SwipyRefreshLayoutDirection pulled = dy > 0 ? SwipyRefreshLayoutDirection.TOP
                            : SwipyRefreshLayoutDirection.BOTTOM;
                    setRefreshing(true);
                    if (listener != null)
                        listener.onRefresh(pulled);
                }
                pulling = false;
                return true;
            default:
                return pulling || super.onTouchEvent(ev);
        }
    }
}
