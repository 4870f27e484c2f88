/*
 * A click listener whose classId picks the action: 0 asks an AboutViewModel to open a fixed
 * translation project page through a SHOW_CUSTOM_TAB event, and any other value calls
 * openCustomTab from a BaseActivity with that activity's title text.
 */
package app.ui.settings;

import android.view.View;

import app.ui.util.ExternalLinks;
import app.ui2.BaseActivity;

public final class LinkClickListener implements View.OnClickListener {
    public final int classId;
    public final Object owner;

    /**
     * The owner's type must match classId, because onClick casts it without checking.
     */
    public LinkClickListener(int i, Object obj) {
        this.classId = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        Object obj = this.owner;
        switch (i) {
            case 0:
                AboutViewModel aboutViewModel = (AboutViewModel) obj;
                aboutViewModel.getEvents().setEvent(AboutViewModel.Event.SHOW_CUSTOM_TAB, "https://translations.example/project");
                return;
            default:
                BaseActivity baseActivity = (BaseActivity) obj;
                String titleText = baseActivity.getTitleText();
                // A missing title becomes an empty string, so openCustomTab never receives null.
                ExternalLinks.INSTANCE.openCustomTab(baseActivity, titleText == null ? "" : titleText, -1, false);
                return;
        }
    }
}
