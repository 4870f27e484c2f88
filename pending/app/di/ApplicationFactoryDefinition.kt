/*
 * Supplies a fresh ItemBindingBase on each call, built only from the Application given at
 * construction; the scope and parameters go unused.
 */
package app.di

import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationFactoryDefinition(
    val application: Application
) : Function2<Scope, ParametersHolder, ItemBindingBase> {

    override fun invoke(scope: Scope, params: ParametersHolder): ItemBindingBase {
        return ItemBindingBase(
            application = application
        )
    }
}
