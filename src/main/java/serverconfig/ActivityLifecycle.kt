package serverconfig

import androidx.appcompat.app.AppCompatActivity
import app.livedata.LiveSource
import app.serverconfig.bindActivityLifecycle as bindToActivity

/** Shows the source's messages while the activity lives (app.serverconfig's, under this package). */
fun LiveSource.bindActivityLifecycle(activity: AppCompatActivity) = bindToActivity(activity)
