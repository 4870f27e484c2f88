/*
 * Lazy initializer for NotificationHelper: on first use it gets a NotificationManagerCompat from
 * the owning helper's context.
 */
package app.di

import androidx.core.app.NotificationManagerCompat

class NotificationManagerInitializer(
    owner: NotificationHelper,
) : Function0<NotificationManagerCompat> {
    private val owner: NotificationHelper

    init {
        this.owner = owner
    }


    override fun invoke(): NotificationManagerCompat {
        return NotificationManagerCompat.from(owner.context)
    }
}
