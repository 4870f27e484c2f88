/*
 * Supplies Koin a definition that builds a RefreshViewModel from the application and two scope
 * dependencies.
 */
package app.di

import android.app.Application
import app.server4.RefreshViewModel
import dbclient.DatabaseClient
import org.koin.core.definition.Definition

fun DeviceViewModelFactory(application: Application): Definition<RefreshViewModel> = {
    RefreshViewModel(application, get<CoroutineContextHolder>(), get<DatabaseClient>())
}
