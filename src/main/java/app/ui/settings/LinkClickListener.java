package app.ui.settings;

import android.view.View;

import ah.m_2;
import app.ui.util.ExternalLinks;
import app.ui2.BaseActivity;

/**
 * classId 0 expects an AboutViewModel owner; every other value expects a BaseActivity.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object owner;

    public /* synthetic */ LinkClickListener(int i, Object obj) {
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
                m_2.f(aboutViewModel, "this$0");
                aboutViewModel.linkEvent.setEvent(AboutViewModel.LinkEvent.LINK_BROWSER, "https://translations.example/project");
                return;
            default:
                BaseActivity baseActivity = (BaseActivity) obj;
                int activityFlags = BaseActivity.DEFAULT_FLAGS;
                m_2.f(baseActivity, "this$0");
                String titleText = baseActivity.getTitleText();
                // A missing title becomes an empty string, so openWithText never receives null.
                ExternalLinks.openWithText(baseActivity, titleText == null ? "" : titleText, 0, 12);
                return;
        }
    }
}
