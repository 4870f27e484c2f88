/*
 * Extends StoreOwner so that requests for SavedStateHandle, whether by index or by class, are
 * answered from CreationExtras instead of the stored values. Every other class falls through to
 * the parent lookup. A handle is built once per view-model key and cached in the store owner's
 * savedStateHandlesVM map. It is restored from the registry's saved bundle when one exists, and
 * from the default arguments otherwise. The initial value list comes from the optional factory's
 * StoreOwner or starts empty.
 */
package viewmodel2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.SavedStateHandlesProvider
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.savedStateHandlesVM
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import holder.StoreOwner
import kotlin.reflect.KClass

class SavedStateViewModelFactory(vmFactory: (() -> StoreOwner?)?, extras: MutableCreationExtras) : StoreOwner(
    initialList(vmFactory), 2) {

    val extras: CreationExtras = extras

    override fun <T> getAt(index: Int, clazz: KClass<*>): T {
        return resolve(clazz) { super.getAt<T>(index, clazz) }
    }

    override fun <T> getByClass(clazz: KClass<*>): T {
        return resolve(clazz) { super.getByClass<T>(clazz) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(clazz: KClass<*>, fallback: () -> T): T {
        return if (clazz == SavedStateHandle::class) {
            val extras = extras
            // The registry owner, store owner and view-model key are required, and a missing one
            // throws IllegalArgumentException. The default arguments may be absent.
            val savedStateRegistryOwner = (extras[SAVED_STATE_REGISTRY_OWNER_KEY]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`"))
            val viewModelStoreOwner = (extras[VIEW_MODEL_STORE_OWNER_KEY]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`"))
            val defaultArgs = extras[DEFAULT_ARGS_KEY] as Bundle?
            val key = (extras[ViewModelProvider.VIEW_MODEL_KEY]
                ?: throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`"))

            val controller = savedStateRegistryOwner.savedStateRegistry.b()
            // Anything other than a SavedStateHandlesProvider here throws IllegalStateException.
            val controller2 = controller as? SavedStateHandlesProvider ?: throw IllegalStateException(
                "enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")

            val map = viewModelStoreOwner.savedStateHandlesVM.handles as MutableMap<String, SavedStateHandle>

            // getOrPut caches by key, so a repeated request returns the existing handle, and
            // restored state is consumed only when the handle is first created.
            map.getOrPut(key) {
                controller2.performRestore()

                val restoredState = controller2.restoredState?.getBundle(key)
                // The key's bundle is removed once read so it cannot be restored twice, and a
                // restored state left empty is cleared to null.
                controller2.restoredState?.remove(key)

                if (controller2.restoredState != null && controller2.restoredState!!.isEmpty) {
                    controller2.restoredState = null
                }

                when {
                    // Without saved state, the handle starts from the default arguments, one entry
                    // per bundle key, or else empty.
                    restoredState == null -> when {
                        defaultArgs == null -> SavedStateHandle()
                        else -> SavedStateHandle(defaultArgs.keySet().associateWith(defaultArgs::get) as MutableMap<String, Any?>)
                    }
                    else -> {
                        val classLoader = SavedStateHandle::class.java.classLoader
                        // The bundle is given a class loader that can load the saved Parcelable
                        // values before the lists are read.
                        restoredState.classLoader = classLoader!!

                        val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
                        val values = restoredState.getParcelableArrayList<Parcelable>("values")
                        when {
                            // Keys and values are parallel lists paired by index: keys [a, b] with
                            // values [1, 2] give {a=1, b=2}. A missing list or a length mismatch
                            // throws.
                            keys == null || values == null || keys.size != values.size -> {
                                throw IllegalStateException("Invalid bundle passed as restored state")
                            }
                            else -> SavedStateHandle(keys.indices.associate { keys[it] as String to values[it] } as MutableMap<String, Any?>)
                        }
                    }
                }
            } as T
        } else {
            fallback()
        }
    }

    // Initial values for the super constructor
    companion object {
        /**
         * A null factory, or one returning null, yields an empty list; otherwise the values are
         * copied into a new mutable list.
         */
        private fun initialList(vmFactory: (() -> StoreOwner?)?): MutableList<Any?> {
            val values: List<Any?>? = vmFactory?.invoke()?.values
            return when {
                values != null -> values.toMutableList()
                else -> ArrayList()
            }
        }
    }
}
