package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui2.BaseActivity;

/**
 * Click listener of the fallback screen's AppGallery button; classId 2 expects a BaseActivity
 * owner and opens the app's AppGallery listing.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int classId;
    public final Object owner;

    public ClickHandler(int i, Object obj) {
        this.classId = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = (BaseActivity) this.owner;
        try {
            baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("appmarket://details?id=" + baseActivity.getPackageName())));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
