/*
 * Stand-in for FABRevealMenu's selection listener (com.hlab.fabrevealmenu, not served here).
 */
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
