/*
 * Builds a new ChatOutputFragment each time it is invoked.
 */
package io

object ChatOutputFragmentFactory: () -> ChatOutputFragment {
    override fun invoke(): ChatOutputFragment = ChatOutputFragment()
}
