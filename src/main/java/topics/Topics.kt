/*
 * Wraps a list of topics whose equality ignores order.
 */
package topics

import java.util.Objects

class Topics(val topics: List<Topic>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Topics) return false

        // Sizes must match first, then sets are compared, so [a, a, b] equals [a, b, b].
        if (topics.size != other.topics.size) {
            return false
        }
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        // Hashes the set of topics, so any two equal Topics hash alike.
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }

}
