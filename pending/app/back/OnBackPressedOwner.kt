package app.back

/**
 * Defines the [OnBackPressedDispatcher] owned by this entity.
 */
interface OnBackPressedOwner : androidx.lifecycle.q_2 {
    /**
     * The [OnBackPressedDispatcher] owned by this entity.
     */
    val onBackPressedDispatcher: OnBackPressedDispatcher
}
