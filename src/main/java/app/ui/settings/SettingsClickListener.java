/*
 * A click listener shared by three actions chosen by classId: 0 posts SHOW_STORE_OVERVIEW on an
 * AboutViewModel, 1 posts DIALOG_PROPS carrying the current ServerRole on a RefreshViewModel, and
 * any other value opens the store listing from a BaseActivity. Each branch casts the owner to the
 * type it needs, so the owner must match classId.
 */
package app.ui.settings;

import android.view.View;

import app.livedata.EventLiveData;
import app.server2.ServerRole;
import app.server4.RefreshViewModel;
import app.ui.util.ExternalLinks;
import app.ui2.BaseActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int classId;
    public final Object owner;

    public SettingsClickListener(int i, Object obj) {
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
                aboutViewModel.getEvents().setEvent(AboutViewModel.Event.SHOW_STORE_OVERVIEW, null);
                return;
            case 1:
                RefreshViewModel refreshViewModel = (RefreshViewModel) obj;
                // A call with a null view makes branch 1 do nothing; the dialog event is posted
                // only when a view is supplied.
                if (view != null) {
                    EventLiveData<RefreshViewModel.DialogEvent> eventLiveData = refreshViewModel.getEvents();
                    RefreshViewModel.DialogEvent dialogEvent = RefreshViewModel.DialogEvent.DIALOG_PROPS;
                    ServerRole serverRole = refreshViewModel.getCurrentProvider();
                    // An unset currentProvider throws in its getter and never reaches setEvent.
                    eventLiveData.setEvent(dialogEvent, serverRole);
                    return;
                }
                return;
            default:
                // Any classId other than 0 and 1, for example 2, lands here.
                BaseActivity baseActivity = (BaseActivity) obj;
                ExternalLinks.INSTANCE.openStoreListing(baseActivity);
                return;
        }
    }
}
