package app.ui.settings;

import ah.m_2;
import app.livedata.EventLiveData;

/**
 * Fires DIALOG_ADS_SHOW for every result. The result code and data are ignored.
 */
public final class AdsShowListener implements g.b_2 {
    public final /* synthetic */ ListVM owner;

    public /* synthetic */ AdsShowListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override // g.b_2
    public final void b(Object obj) {
        ListVM listVM = this.owner;
        g.a_2 activityResult = (g.a_2) obj;
        m_2.f(listVM, "this$0");
        m_2.f(activityResult, "it");
        int eventFlags = EventLiveData.DEFAULT_FLAGS;
        listVM.dialogEvents.setEvent(ListVM.Event.DIALOG_ADS_SHOW, null);
    }
}
