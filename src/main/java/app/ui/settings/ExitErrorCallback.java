/*
 * A single confirm listener that serves two owners, chosen by classId: 0 removes a server from a
 * ListVM using the confirmed id, and any other value posts EXIT_ERROR on a DataModel.
 */
package app.ui.settings;

import app.dialogs.ConfirmDialog;
import app.livedata.EventLiveData;
import app.server4.DataModel;
import app.ui.BaseViewModel;
import dbclient.RemoveServerJob;

public final class ExitErrorCallback implements ConfirmDialog.ConfirmListener {
    public final int classId;
    public final BaseViewModel owner;

    public ExitErrorCallback(BaseViewModel baseViewModel, int i) {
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
                // The payload must be a non-null Long; a null fails unboxing with
                // NullPointerException.
                long longValue = ((Long) obj).longValue();
                // Removal runs as a RemoveServerJob for this id; the list reloads after it.
                listVM.removeServer(longValue);
                return;
            default:
                // The owner must be a DataModel here, or the cast throws ClassCastException; the
                // payload is ignored.
                DataModel dataModel = (DataModel) baseViewModel;
                dataModel.events.setEvent(DataModel.Event.EXIT_ERROR, null);
                return;
        }
    }
}
