/*
 * Reacts to a finished activity by rebuilding the ListVM server list from the adapter's current
 * items.
 */
package app.ui.settings;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.server5.Server;
import app.ui.list.ServerItem;

public final class CompactServersResultListener implements ActivityResultCallback<ActivityResult> {
    public final ListVM owner;

    public CompactServersResultListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ListVM listVM = this.owner;
        // -1 is Activity.RESULT_OK; any other result code, such as a cancel, leaves the list
        // untouched.
        if (activityResult.getResultCode() == -1) {
            // Rebuilds the server list from the current items, keeping their order; the rebuild
            // rereads the "compactservers" preference.
            ArrayList<Server> arrayList = new ArrayList<>();
            for (ServerItem serverItem : listVM.getItemAdapter().getAdapterItems()) {
                // Each adapter item contributes one entry, its server reached through
                // getData().getServer().
                arrayList.add(serverItem.getData().getServer());
            }
            listVM.updateServers(arrayList);
        }
    }
}
