/*
 * Abstract base for view models that need the Application instance.
 */
package app.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class BaseViewModel(app: Application) : AndroidViewModel(app)
