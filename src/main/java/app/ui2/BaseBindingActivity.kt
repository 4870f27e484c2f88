package app.ui2

import android.os.Bundle
import androidx.lifecycle.n0_2
import app.back.CompatUtils
import g1.f_2
import g1.l_2

abstract class BaseBindingActivity<B : l_2, V : n0_2?>(layoutRes: Int) : BaseActivity(layoutRes) {
    lateinit var binder: B

    /**
     * Independent of the layoutRes passed to the constructor; both must be supplied.
     */
    abstract val layoutId: Int

    @Suppress("UNCHECKED_CAST")
    override fun onContentReady(savedInstanceState: Bundle?) {
        val root = CompatUtils.getContentRootView(this)
        val b = f_2.a(root)
        // If no binding is found, binder stays uninitialized and any later access throws.
        if (b != null) {
            binder = b as B
            binder.s(this)
            binder.u(layoutId, createViewModel())
        }
    }

    abstract fun createViewModel(): V
}
