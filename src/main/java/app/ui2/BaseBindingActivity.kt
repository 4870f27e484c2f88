/*
 * Binds the content view set up by BaseActivity to a data binding and hands that binding a view
 * model from createViewModel once content is ready.
 */
package app.ui2

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.back.CompatUtils

abstract class BaseBindingActivity<B : ViewDataBinding, V : ViewModel?>(layoutRes: Int) : BaseActivity(layoutRes) {
    lateinit var binder: B
    /** The screen's binding, as the screens read it. */
    val binding: B get() = binder

    abstract val layoutId: Int

    @Suppress("UNCHECKED_CAST")
    override fun onContentReady(savedInstanceState: Bundle?) {
        // Runs only on BaseActivity's supported path, after setContentView(layoutRes) when
        // layoutRes is non-zero.
        val root = CompatUtils.getContentRootView(this)
        val b = DataBindingUtil.bind<ViewDataBinding>(root)
        // If bind returns null, binder stays uninitialized and reading binding throws
        // UninitializedPropertyAccessException. layoutId serves as the binding variable id for the
        // view model.
        if (b != null) {
            binder = b as B
            binder.setLifecycleOwner(this)
            binder.setVariable(layoutId, createViewModel())
        }
    }

    abstract fun createViewModel(): V
}
