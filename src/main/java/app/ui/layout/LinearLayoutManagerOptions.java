package app.ui.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * How a bound list lays out its items: orientation, reversed order, and whether the list leaves
 * nested scrolling to the page around it.
 */
public final class LinearLayoutManagerOptions {
    public final Context context;
    public final int orientation;
    public final boolean reverseLayout;
    public final boolean scrollsWithPage;

    public LinearLayoutManagerOptions(Context context, int orientation, boolean reverseLayout, boolean scrollsWithPage) {
        this.context = context;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.scrollsWithPage = scrollsWithPage;
    }

    /** A plain vertical list. */
    public static LinearLayoutManagerOptions create(Context context) {
        return new LinearLayoutManagerOptions(context, RecyclerView.VERTICAL, false, false);
    }

    /** A plain vertical list, chosen where the alternative is a grid. */
    public static LinearLayoutManagerOptions linear(Context context) {
        return create(context);
    }

    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, orientation, reverseLayout);
    }
}
