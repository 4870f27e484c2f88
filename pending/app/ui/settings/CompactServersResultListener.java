package app.ui.settings;

import java.util.ArrayList;

import ah.m_2;
import app.server5.Server;
import app.ui.list.ServerItem;

public final class CompactServersResultListener implements g.b_2 {
    public final /* synthetic */ ListVM owner;

    public /* synthetic */ CompactServersResultListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override // g.b_2
    public final void b(Object obj) {
        ListVM listVM = this.owner;
        g.a_2 activityResult = (g.a_2) obj;
        m_2.f(listVM, "this$0");
        m_2.f(activityResult, "result");
        // Acts only on -1, Android's RESULT_OK; cancelled results change nothing.
        if (activityResult.A == -1) {
            ListVM.ViewState value = listVM.viewState.d();
            // A missing view state skips the preference reread, but the server list below is still
            // rebuilt.
            if (value != null) {
                value.compactServers.setValue(listVM.preferences.savedPreferences.getBoolean("compactservers", false), ListVM.ViewState.delegatedProperties[2]);
            }
            // Rebuilds the server list from the current items, keeping their order.
            ArrayList<Server> arrayList = new ArrayList<>();
            for (ServerItem serverItem : listVM.itemSource.getItems()) {
                arrayList.add(serverItem.getData().getServer());
            }
            listVM.updateServers(arrayList);
        }
    }
}
