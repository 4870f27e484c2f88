/*
 * Supplies Koin a definition that builds an AddonsViewModel from the application and the coroutine
 * context holder.
 */
package app.di

import android.app.Application
import app.server4.AddonsViewModel
import org.koin.core.definition.Definition

fun AddonViewModelFactory2(application: Application): Definition<AddonsViewModel> = {
    AddonsViewModel(application, get<CoroutineContextHolder>())
}
