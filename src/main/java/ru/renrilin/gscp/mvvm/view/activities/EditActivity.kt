/*
 * Hosts EditFrag and handles no menu items; a back press posts DIALOG_ACCEPT to the first
 * fragment's model instead of closing the activity.
 */
package ru.renrilin.gscp.mvvm.view.activities

import android.view.MenuItem

import app.activity.PlainAppActivity

import app.server4.DataModel

import io.EditFrag

class EditActivity : PlainAppActivity() {
    override val fragmentClass = EditFrag::class.java
    
    override fun onOptionsItemSelected(item: MenuItem) = false
    
    override fun onBackPressedImpl() {
        val fragment = supportFragmentManager.fragments.first() as EditFrag
        val model = fragment.viewModel
        model.events.setEvent(DataModel.Event.DIALOG_ACCEPT, null)
    }
}
