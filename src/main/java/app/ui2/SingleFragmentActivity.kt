/*
 * Shows one fragment of the subclass's fragmentClass, filling the activity's content area, with an
 * up button in the action bar that closes the activity.
 */
package app.ui2

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment

abstract class SingleFragmentActivity : BaseActivity(0) {
    abstract val fragmentClass: Class<out Fragment>
    final override fun onContentReady(savedInstanceState: Bundle?) {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            // Class.newInstance requires fragmentClass to have a public no-argument constructor.
            ft.add(android.R.id.content, fragmentClass.newInstance(), null)
            ft.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
