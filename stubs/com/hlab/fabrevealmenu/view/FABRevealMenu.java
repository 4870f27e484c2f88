/*
 * Stand-in for FABRevealMenu (com.hlab.fabrevealmenu, not served here). Called members only: the
 * menu is bound to a floating action button; a click on the button shows the items as a column of
 * labelled buttons, a pick reports the item's id to the listener and closes the menu. The view's own
 * visibility only says whether the menu may be used; the items show only while the menu is open.
 */
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.model.FABMenuItem;

import java.util.ArrayList;

public class FABRevealMenu extends FrameLayout {
    private final LinearLayout column;
    private final ArrayList<FABMenuItem> items = new ArrayList<>();
    private OnFABMenuSelectedListener listener;
    private View anchor;

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(0xFFFFFFFF);
        column.setElevation(8 * getResources().getDisplayMetrics().density);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        column.setVisibility(GONE);
    }

    public void bindAnchorView(View anchorView) {
        anchor = anchorView;
        anchorView.setOnClickListener(v -> showMenu());
    }

    public void setMenuItems(ArrayList<FABMenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        column.removeAllViews();
        for (FABMenuItem item : items) {
            Button button = new Button(getContext());
            button.setText(item.getTitle());
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconDrawable(), null, null, null);
            button.setOnClickListener(v -> {
                closeMenu();
                if (listener != null)
                    listener.onMenuItemSelected(v, item.getId());
            });
            column.addView(button);
        }
    }

    public ArrayList<FABMenuItem> getMenuItems() {
        return items;
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return column.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        if (items.isEmpty())
            return;
        column.setVisibility(VISIBLE);
        if (anchor != null)
            anchor.setVisibility(INVISIBLE);
    }

    public void closeMenu() {
        column.setVisibility(GONE);
        if (anchor != null)
            anchor.setVisibility(VISIBLE);
    }
}
