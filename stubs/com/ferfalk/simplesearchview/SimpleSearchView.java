/*
 * Stand-in for SimpleSearchView (com.ferfalk.simplesearchview, not served here). Called members
 * only: a search bar over the toolbar that opens from its menu item, reports each change of the
 * query and its submission to the query listener (which filters), hides the bound tab layout while
 * open, and closes again.
 */
package com.ferfalk.simplesearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows a plain single-line EditText and switches its own visibility and that of the bound tab
 * layout. The shown and closed animation callbacks fire straight after the plain ones because this
 * stub runs no animation, unlike the library, which animates the search bar in and out.
 */
public class SimpleSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }

    private final EditText input;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;
    private TabLayout tabLayout;
    private boolean searchOpen;

    public SimpleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setBackgroundColor(0xFFFFFFFF);
        input.setTextColor(0xDE000000);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null && searchOpen)
                    queryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (queryListener != null)
                queryListener.onQueryTextSubmit(input.getText().toString());
            return true;
        });
        setVisibility(GONE);
    }

    public EditText getSearchEditText() {
        return input;
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    public void showSearch() {
        if (searchOpen)
            return;
        searchOpen = true;
        setVisibility(VISIBLE);
        if (tabLayout != null)
            tabLayout.setVisibility(GONE);
        input.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
            searchViewListener.onSearchViewShownAnimation();
        }
    }

    public void closeSearch() {
        if (!searchOpen)
            return;
        searchOpen = false;
        input.setText("");
        if (queryListener != null)
            queryListener.onQueryTextCleared();
        setVisibility(GONE);
        if (tabLayout != null)
            tabLayout.setVisibility(VISIBLE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
            searchViewListener.onSearchViewClosedAnimation();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        input.setText(query);
        input.setSelection(input.getText().length());
        if (submit && queryListener != null)
            queryListener.onQueryTextSubmit(input.getText().toString());
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }
}
