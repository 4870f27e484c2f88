/*
 * Adapts a lambda into a zl.b_2 by forwarding each a call to it.
 */
package app.serverconfig

class ScopeAction(private val block: (zl.a_2) -> Unit) : zl.b_2 {
    override fun a(scope: zl.a_2) = block(scope)
}
