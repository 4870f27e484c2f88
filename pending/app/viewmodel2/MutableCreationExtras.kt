package app.viewmodel2

/**
 * A [CreationExtras] whose entries are copied from another [CreationExtras].
 */
class MutableCreationExtras : CreationExtras {

    constructor() : this(CreationExtras.Empty)

    /**
     * Initializes the [MutableCreationExtras] with an exist [CreationExtras]
     */
    constructor(initialExtras: CreationExtras) {
        // Copies the entries of initialExtras into this instance's own map.
        extras.putAll(initialExtras.extras)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T> get(key: CreationExtras.Key<T>): T? {
        // Returns null for a missing key; the cast to T is unchecked.
        return extras[key] as T?
    }

}
