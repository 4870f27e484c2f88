/*
 * Produces a new LogFragment each time it is invoked.
 */
package io

object SubAddonActionsFragmentFactory: () -> LogFragment {
    override fun invoke(): LogFragment = LogFragment()
}
