package app.back

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base class for composable back handling.
 */
abstract class BackCallback {
    /**
     * Whether this callback takes part in back handling.
     */
    var enabled = false
    /**
     * Copy-on-write, so iteration walks a snapshot while entries are added or removed.
     */
    val cancellables = CopyOnWriteArrayList<Cancellable>()

    var enabledChangedCallback: (() -> Unit)? = null

    /**
     * Invoked to handle a back press.
     */
    abstract fun handleOnBackPressed()
}
