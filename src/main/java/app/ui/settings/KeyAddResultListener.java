package app.ui.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.livedata.Toaster;
import app.ui.util.ConnectionUtils;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.mvvm.model.RefreshManager;

public final class KeyAddResultListener implements ActivityResultCallback<ActivityResult> {
    public final ListVM owner;

    public KeyAddResultListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ListVM listVM = this.owner;
        // Acts only on RESULT_OK. A null intent reads as not added and id -1.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            boolean booleanExtra = intent == null ? false : intent.getBooleanExtra("ru.renrilin.gscpkey_add", false);
            long longExtra = intent != null ? intent.getLongExtra("ru.renrilin.gscpkey_id", -1L) : -1L;
            // -1 means no key id, so nothing happens.
            if (longExtra != -1) {
                // A newly added key without any connection reloads the list and posts a
                // no-network error. The return skips the refresh.
                if (booleanExtra && !ConnectionUtils.isConnected(listVM.getContext(), ConnectionUtils.ConnectionType.ANY)) {
                    listVM.loadServers();
                    listVM.getMessages().show(Toaster.Style.ERROR, R.string.error_nonetwork, Toaster.Length.LONG);
                    return;
                }
                // Reached for existing keys, or for new keys when a connection is present.
                listVM.getRefreshManager().refreshServer(longExtra, RefreshManager.RefreshPolicy.FULL);
            }
        }
    }
}
