/*
 * Exposes the application passed in as a plain Context.
 */
package app.di

import android.app.Application
import android.content.Context

class ContextHolder(context: Application) {
    val context: Context = context
}
