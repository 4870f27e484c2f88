/*
 * Fixes the server client and String result types and resolves the title from a string resource
 * once, at construction.
 */
package app.dialogs

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.server.ServerClient2

abstract class TitledDialog<B : ViewDataBinding>(
    @StringRes resTitle: Int,
    activity: AppCompatActivity,
) : BaseDialog<ServerClient2, String, B>(activity) {

    final override val title: String = activity.getString(resTitle)
}
