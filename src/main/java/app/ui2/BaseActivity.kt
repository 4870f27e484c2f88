/*
 * Decides at creation whether to run the subclass screen or a fallback screen, depending on
 * whether a bundled drawable resolves. onCreate records the outcome in supported. After that, each
 * final lifecycle override that has an Impl hook calls the hook when supported is true and the
 * framework method otherwise. Subclasses therefore put their logic in the Impl hooks and in
 * onContentReady, which run only on the supported path. The restore, save, start and
 * activity-result overrides call super in both branches.
 */
package app.ui2

import android.content.res.Resources
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.Button
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.settings.LinkClickListener
import app.ui.settings.SettingsClickListener
import listeners.ClickHandler
import ru.renrilin.gscp.R

abstract class BaseActivity : AppCompatActivity {
    @JvmField
    val layoutRes: Int
    open val themeRes: Int = R.style.Theme_MaterialComponents_Light_NoActionBar
    @JvmField
    val iconRes: Int
    /**
     * Set only in onCreate from the drawable probe. The dispatching overrides read it to choose
     * between the Impl hooks and plain framework calls.
     */
    var supported = false

    constructor() : this(0) {}
    /**
     * Passes 0 to AppCompatActivity so that it sets no layout itself. onCreate applies layoutRes
     * instead, and 0 (DEFAULT_FLAGS) means no content view is set.
     */
    constructor(layoutResId: Int) : super(0) {
        layoutRes = layoutResId
        iconRes = R.drawable.ic_bundle_validator
    }

    open val titleText: String?
        get() = null

    open fun onContentReady(savedInstanceState: Bundle?) {}

    /**
     * Each default Impl hook only calls the framework method. A subclass overriding onPauseImpl,
     * onResumeImpl, onStopImpl or onDestroyImpl must still call super, or Android throws
     * SuperNotCalledException.
     */
    open fun onCreateOptionsMenuImpl(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    open fun onBackPressedImpl() {
        super.onBackPressed()
    }

    open fun onDestroyImpl() {
        super.onDestroy()
    }

    open fun onPauseImpl() {
        super.onPause()
    }

    open fun onResumeImpl() {
        super.onResume()
    }

    open fun onStopImpl() {
        super.onStop()
    }

    /**
     * Takes color before title, the reverse of onTitleChanged, which swaps them when calling this.
     */
    open fun onTitleChangedImpl(color: Int, title: CharSequence?) {
        super.onTitleChanged(title, color)
    }

    final override fun onBackPressed() {
        if (supported) {
            onBackPressedImpl()
        } else {
            super.onBackPressed()
        }
    }

    final override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return if (supported) {
            onCreateOptionsMenuImpl(menu)
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    final override fun onPause() {
        if (supported) {
            onPauseImpl()
        } else {
            super.onPause()
        }
    }

    final override fun onResume() {
        if (supported) {
            onResumeImpl()
        } else {
            super.onResume()
        }
    }

    final override fun onDestroy() {
        if (supported) {
            onDestroyImpl()
        } else {
            super.onDestroy()
        }
    }

    final override fun onStop() {
        if (supported) {
            onStopImpl()
        } else {
            super.onStop()
        }
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (supported) {
            super.onRestoreInstanceState(savedInstanceState)
        } else {
            super.onRestoreInstanceState(savedInstanceState)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        if (supported) {
            super.onSaveInstanceState(outState)
        } else {
            super.onSaveInstanceState(outState)
        }
    }

    final override fun onStart() {
        if (supported) {
            super.onStart()
        } else {
            super.onStart()
        }
    }

    final override fun onTitleChanged(title: CharSequence?, color: Int) {
        if (supported) {
            onTitleChangedImpl(color, title)
        } else {
            super.onTitleChanged(title, color)
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (supported) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        var compatible = true
        // Probe a bundled drawable to check that the app's resources are present.
        try {
            ContextCompat.getDrawable(this, iconRes)
        } catch (ex: Resources.NotFoundException) {
            // Only a missing resource marks the activity unsupported; any other exception from
            // getDrawable propagates out of onCreate.
            compatible = false
        }
        supported = compatible
        if (supported) {
            super.onCreate(savedInstanceState)
            // A layoutRes of 0 skips setContentView and leaves the content area to the subclass,
            // as SingleFragmentActivity does with its fragment.
            if (layoutRes != DEFAULT_FLAGS) {
                setContentView(layoutRes)
            }
            onContentReady(savedInstanceState)
        } else {
            // If a subclass overrides titleText with a non-null value, it gets the multiple-choice
            // message and a visible third button. With the default null, only the single-choice
            // message and the first button show. The second button is hidden in both cases.
            val hasAltChoice = titleText != null
            setTheme(themeRes)
            setContentView(R.layout.activity_appbundle)
            val txtInfo = findViewById<TextView>(R.id.txtInfo)
            val btnGooglePlay = findViewById<Button>(R.id.btnGooglePlay)
            val btnAppGallery = findViewById<Button>(R.id.btnAppGallery)
            val btnApkPure = findViewById<Button>(R.id.btnApkPure)
            val googlePlay = getString(R.string.appbundle_googleplay)
            val appGallery = getString(R.string.appbundle_appgallery)
            val apkPure = getString(R.string.appbundle_apkpure)
            // For example, a titleText of "x" selects appbundle_error_multiple, filled with the
            // first and third button labels. A null titleText selects appbundle_error_single,
            // filled with the first label only.
            val info = if (hasAltChoice) getString(R.string.appbundle_error_multiple, googlePlay, apkPure) else if (!hasAltChoice) getString(R.string.appbundle_error_single, googlePlay) else ""
            txtInfo.text = info
            btnAppGallery.visibility = View.GONE
            btnApkPure.visibility = if (hasAltChoice) View.VISIBLE else View.GONE
            btnGooglePlay.setOnClickListener(SettingsClickListener(2, this))
            btnAppGallery.setOnClickListener(ClickHandler(2, this))
            btnApkPure.setOnClickListener(LinkClickListener(1, this))
            super.onCreate(savedInstanceState)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
