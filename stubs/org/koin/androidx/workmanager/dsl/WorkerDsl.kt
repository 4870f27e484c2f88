// Stand-in for io.insert-koin:koin-androidx-workmanager (not served): the `worker { }` DSL.
package org.koin.androidx.workmanager.dsl

import androidx.work.ListenableWorker
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.bind

/**
 * A worker is a factory named after its class and bound to ListenableWorker, which is what
 * KoinWorkerFactory looks up.
 */
inline fun <reified T : ListenableWorker> Module.worker(
    qualifier: Qualifier = named<T>(),
    noinline definition: Definition<T>
): KoinDefinition<T> {
    val definitionPair = factory(qualifier, definition)
    definitionPair.bind(ListenableWorker::class)
    return definitionPair
}
