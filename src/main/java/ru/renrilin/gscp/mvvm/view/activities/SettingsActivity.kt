package ru.renrilin.gscp.mvvm.view.activities

import androidx.fragment.app.Fragment
import app.activity.PlainAppActivity
import io.SettingsFragment

/**
 * The hosted screen is SettingsFragment, supplied through fragmentClass.
 */
class SettingsActivity : PlainAppActivity() {
    override val fragmentClass: Class<out Fragment> = SettingsFragment::class.java
}
