/*
 * Keeps a FrameLayout together with the BaseBindingFragment that owns it, so that SheetHost can
 * treat the pair as one sheet item handler.
 */
package app.ui2;

import android.os.Bundle;
import android.widget.FrameLayout;

import sheet.SheetHost;

public final class FrameLayoutHolder implements SheetHost.SheetItemHandler {
    public final FrameLayout frameLayout;
    public final BaseBindingFragment owner;

    public FrameLayoutHolder(BaseBindingFragment baseBindingFragment, FrameLayout frameLayout, Bundle bundle) {
        this.owner = baseBindingFragment;
        this.frameLayout = frameLayout;
    }
}
