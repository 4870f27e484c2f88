/*
 * Wraps a single stop call on the given console component.
 */
package app.di

import app.console.ConsoleComponent

class ConsoleStopAction(private val console: ConsoleComponent) {
    fun run() = console.stop()
}
