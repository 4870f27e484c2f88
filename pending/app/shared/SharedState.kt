/*
 * Holds one process-wide mutable m_2 reference, null until something assigns it.
 */
package app.shared

import v.m_2

object SharedState {
    var instance: m_2? = null
}
