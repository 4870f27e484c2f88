/*
 * Koin definition that creates an ItemListModel from the stored application and the Bundle passed
 * as the first injection parameter.
 */
package app.di

import android.app.Application
import android.os.Bundle
import app.server4.ItemListModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BundleViewModelDefinition(
    private val app: Application,
) : (Scope, ParametersHolder) -> ItemListModel {
    override fun invoke(p1: Scope, p2: ParametersHolder): ItemListModel {
        val bundle = p2.component1<Bundle>()
        return ItemListModel(app, bundle)
    }
}
