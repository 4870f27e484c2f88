/*
 * Stand-in for the StatefulLayout of cz.kinst.jakub:android-stateful-layout-base, which the
 * registry does not serve. Called members only: a FrameLayout that shows one named state at a time.
 * The children it is inflated with form the "content" state; other states get their view through
 * setStateView.
 */
package cz.kinst.jakub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatefulLayout extends FrameLayout {

    public static final class State {
        public static final String CONTENT = "content";

        private State() {
        }
    }

    private final Map<String, View> stateViews = new HashMap<>();
    private final List<View> contentViews = new ArrayList<>();
    private String state = State.CONTENT;

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            contentViews.add(getChildAt(i));
        if (!contentViews.isEmpty())
            stateViews.put(State.CONTENT, contentViews.get(0));
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        if (state == null)
            state = State.CONTENT;
        if (getStateView(state) == null)
            throw new IllegalStateException("No view for state " + state);
        this.state = state;
        boolean content = State.CONTENT.equals(state);
        for (View v : contentViews)
            v.setVisibility(content ? View.VISIBLE : View.GONE);
        for (Map.Entry<String, View> e : stateViews.entrySet())
            if (!State.CONTENT.equals(e.getKey()))
                e.getValue().setVisibility(e.getKey().equals(state) ? View.VISIBLE : View.GONE);
    }

    public View getStateView(String state) {
        return state == null ? null : stateViews.get(state);
    }

    public void setStateView(String state, View view) {
        View old = stateViews.put(state, view);
        if (old != null && !State.CONTENT.equals(state))
            removeView(old);
        if (!State.CONTENT.equals(state)) {
            view.setVisibility(state.equals(this.state) ? View.VISIBLE : View.GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
