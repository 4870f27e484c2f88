package app.ui.settings;

import android.content.Intent;

import ah.m_2;
import app.livedata.MessageLiveData;
import app.livedata.StateLiveData;
import app.ui.util.Access;
import com.google.android.gms.internal.play_billing.d3_2;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.mvvm.model.RefreshManager;

public final class KeyAddResultListener implements g.b_2 {
    public final /* synthetic */ ListVM owner;

    public /* synthetic */ KeyAddResultListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override // g.b_2
    public final void b(Object obj) {
        ListVM listVM = this.owner;
        g.a_2 activityResult = (g.a_2) obj;
        m_2.f(listVM, "this$0");
        m_2.f(activityResult, "result");
        // Acts only on RESULT_OK. A null intent reads as not added and id -1.
        if (activityResult.A == -1) {
            Intent intent = activityResult.B;
            boolean booleanExtra = intent == null ? false : intent.getBooleanExtra("ru.renrilin.gscpkey_add", false);
            long longExtra = intent != null ? intent.getLongExtra("ru.renrilin.gscpkey_id", -1L) : -1L;
            // -1 means no key id, so nothing happens.
            if (longExtra != -1) {
                // A newly added key without any access level reloads the list and posts a
                // no-network error. The return skips the refresh.
                if (booleanExtra && !Access.hasAccess(listVM.context, Access.Level.ANY)) {
                    ListVM.Status status = ListVM.Status.LOADING;
                    int stateFlags = StateLiveData.DEFAULT_FLAGS;
                    listVM.loadingState.setState(status, null);
                    listVM.databaseClient.loadServers(d3_2.e(listVM), new ListLoadCallback(listVM));
                    MessageLiveData.postMessage$default(listVM.messages, MessageLiveData.Type.ERROR, R.string.error_nonetwork, null, 12);
                    return;
                }
                // Reached for existing keys, or for new keys when access is present.
                listVM.serverRefresher.refreshServer(longExtra, RefreshManager.Mode.FULL);
            }
        }
    }
}
