package app.ui.settings;

import com.google.android.gms.internal.play_billing.d3_2;

import ah.m_2;
import app.dialogs.ConfirmDialog;
import app.livedata.EventLiveData;
import app.server4.DataModel;
import app.ui.BaseViewModel;
import dbclient.RemoveServerJob;

/**
 * classId 0 expects a ListVM owner and a Long server id; every other value expects a DataModel
 * owner and ignores the argument.
 */
public final class ExitErrorCallback implements ConfirmDialog.ConfirmListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ BaseViewModel owner;

    public /* synthetic */ ExitErrorCallback(BaseViewModel baseViewModel, int i) {
        this.classId = i;
        this.owner = baseViewModel;
    }

    @Override // app.dialogs.ConfirmDialog.ConfirmListener
    public final void onConfirmed(Object obj) {
        int i = this.classId;
        BaseViewModel baseViewModel = this.owner;
        switch (i) {
            case 0:
                ListVM listVM = (ListVM) baseViewModel;
                // A null argument fails when it is unboxed.
                long longValue = ((Long) obj).longValue();
                m_2.f(listVM, "this$0");
                m_2.f(listVM.listener, "listener");
                // Removal runs as a RemoveServerJob for this id, with listVM.listener passed
                // alongside.
                io.ktor.utils.io.internal.k_2.d(d3_2.e(listVM), listVM.listener, new RemoveServerJob(listVM.databaseClient, longValue, null));
                return;
            default:
                DataModel dataModel = (DataModel) baseViewModel;
                m_2.f(dataModel, "this$0");
                int eventFlags = EventLiveData.DEFAULT_FLAGS;
                dataModel.events.setEvent(DataModel.Event.EXIT_ERROR, null);
                return;
        }
    }
}
