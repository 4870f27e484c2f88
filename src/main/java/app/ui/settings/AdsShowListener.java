package app.ui.settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.livedata.EventLiveData;

/**
 * Fires ADS_SHOW for every result. The result code and data are ignored.
 */
public final class AdsShowListener implements ActivityResultCallback<ActivityResult> {
    public final ListVM owner;

    public AdsShowListener(ListVM listVM) {
        this.owner = listVM;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ListVM listVM = this.owner;
        listVM.getEvents().setEvent(ListVM.Event.ADS_SHOW, null);
    }
}
