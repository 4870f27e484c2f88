/*
 * Keeps instances in a concurrent map and type definitions in an unsynchronized Int-keyed map.
 */
package app.di.registry

import java.util.concurrent.ConcurrentHashMap
import instance.AddonType
import vendor.Koin

class InstanceRegistry(val koin: Koin) {

    val instances = ConcurrentHashMap<Any, Any>()

    val definitions = HashMap<Int, AddonType<*>>()
}
