/*
 * Koin definition building ServerClient2 from a dependency resolved in scope.
 */
package app.di

import app.server.ServerClient2
import org.koin.core.definition.Definition

val scopedModule: Definition<ServerClient2> = { ServerClient2(get()) }
