/*
 * Provides a property delegate for data-binding observables: reading returns the stored value, and
 * writing stores it and notifies the owning observable under the BR id named like the property.
 */
package app.livedata

import androidx.databinding.BaseObservable
import java.io.Serializable
import kotlin.reflect.KProperty
import ru.renrilin.shared.BR

abstract class BindableState : BaseObservable() {

    class BindableValue<T>(initialValue: Serializable?, private val observer: BaseObservable) {

        @Suppress("UNCHECKED_CAST")
        var value: T = initialValue as T
        /**
         * -1 means not yet resolved; single() throws unless exactly one BR field has the
         * property's name.
         */
        private var bindingId: Int = -1

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
            // the binding id is looked up once by the property's name in BR
            if (bindingId == -1) bindingId = BR::class.java.fields.single { it.name == property.name }.getInt(null)
            observer.notifyPropertyChanged(bindingId)
        }
    }
}
