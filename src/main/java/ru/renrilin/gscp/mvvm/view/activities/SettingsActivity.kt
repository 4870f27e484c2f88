package ru.renrilin.gscp.mvvm.view.activities

import app.activity.PlainAppActivity
import io.SettingsFragment

/**
 * The hosted screen is SettingsFragment, supplied through getFragmentClass.
 */
class SettingsActivity : PlainAppActivity() {
    private val dataClass = SettingsFragment::class.java
    override fun getFragmentClass() = dataClass
}
