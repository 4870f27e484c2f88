/*
 * Each call ignores the scope it is given and starts a StopLogListenerJob for the listener on the
 * IO dispatcher in GlobalScope, without waiting for it.
 */
package app.server4

import app.di.LogListener
import app.di.StopLogListenerJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClickLaunchAction(val listener: LogListener) : (zl.a_2) -> Unit {
    override fun invoke(scope: zl.a_2) {
        GlobalScope.launch(Dispatchers.IO, block = StopLogListenerJob(listener))
    }
}
