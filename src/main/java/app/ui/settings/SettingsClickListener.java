package app.ui.settings;

import android.view.View;

import ah.m_2;
import app.livedata.EventLiveData;
import app.server2.ServerRole;
import app.server4.RefreshViewModel;
import app.ui.util.ExternalLinks;
import app.ui2.BaseActivity;

/**
 * One listener class serves three owners, chosen by classId: 0 for AboutViewModel, 1 for
 * RefreshViewModel, any other value for BaseActivity. The owner must have the matching type or the
 * cast throws ClassCastException.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object owner;

    public /* synthetic */ SettingsClickListener(int i, Object obj) {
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
                int eventFlags = EventLiveData.DEFAULT_FLAGS;
                aboutViewModel.linkEvent.setEvent(AboutViewModel.LinkEvent.LINK_STORE, null);
                return;
            case 1:
                RefreshViewModel refreshViewModel = (RefreshViewModel) obj;
                m_2.f(refreshViewModel, "this$0");
                // A null view does nothing.
                if (view != null) {
                    EventLiveData<RefreshViewModel.DialogEvent, ServerRole> eventLiveData = refreshViewModel.events;
                    RefreshViewModel.DialogEvent dialogEvent = RefreshViewModel.DialogEvent.DIALOG_PROPS;
                    ServerRole serverRole = refreshViewModel.currentProvider;
                    // A null currentProvider never reaches setEvent, because this branch always
                    // ends in a throw.
                    if (serverRole == null) {
                        m_2.m("currentProvider");
                        throw null;
                    }
                    eventLiveData.setEvent(dialogEvent, serverRole);
                    return;
                }
                return;
            // Every classId other than 0 and 1 lands here.
            default:
                BaseActivity baseActivity = (BaseActivity) obj;
                int activityFlags = BaseActivity.DEFAULT_FLAGS;
                m_2.f(baseActivity, "this$0");
                ExternalLinks.open(baseActivity);
                return;
        }
    }
}
