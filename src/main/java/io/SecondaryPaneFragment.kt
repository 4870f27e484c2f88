/*
 * Abstract base that can place a companion fragment in secondaryContainerView when its own view is
 * created. After the add commits, the container's bottom margin is set to the companion's height;
 * with no companion the margin is zero. On view destruction the companion is removed, unless the
 * host activity is already destroyed. secondaryAttached links the add in onCreateView to the
 * removal in onDestroyView.
 */
package io

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity

abstract class SecondaryPaneFragment<B : ViewDataBinding, V : ViewModel>(@LayoutRes layoutId: Int)
    : BaseBindingFragment<B, V>(layoutId)	{

    /**
     * Set once a companion has been added; onDestroyView removes a companion only when this is
     * true.
     */
    private var secondaryAttached = false

    open fun createSecondaryFragment() : SecondaryPaneFragment<*,*>? = null
    abstract val secondaryTag : String

    // Sets the container's bottom margin to the height of the secondary pane's view.
    private class MarginSyncAction(private val secondary: SecondaryPaneFragment<*,*>,
                                   private val group: ViewGroup?) : (()->Unit) {

        /**
         * If the companion's view is 120 px tall, the bottom margin becomes 120. If it has no view
         * yet, nothing changes. A null group throws.
         */
        override fun invoke() {
            val view = secondary.view
            if(view!==null) {
                val lp = group!!.layoutParams as ViewGroup.MarginLayoutParams
                lp.bottomMargin = view.height
                group.layoutParams = lp
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View	{

        val rootView = super.onCreateView(inflater,container,savedInstanceState)
        val secondary = createSecondaryFragment()
        if(secondary !== null) {
            val tag = secondary.secondaryTag
            val fm = parentFragmentManager
            val transaction = fm.beginTransaction()
            transaction.add(R.id.secondaryContainerView, secondary, tag)
            // runOnCommit fires after the transaction has run, so the companion's view can exist
            // by the time the margin is read.
            transaction.runOnCommit { MarginSyncAction(secondary, container).invoke() }
            secondaryAttached = true
            transaction.commit()
        } else	{
            // The container must be non-null and carry MarginLayoutParams, or this throws.
            val lp = container!!.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = 0
            container.layoutParams = lp
        }
        return rootView!!
    }

    override fun onDestroyView()	{


        // The host must be a ControlActivity or the cast throws. Whatever fragment occupies the
        // container is removed, not only the one added here.
        if(secondaryAttached && !(requireActivity() as ControlActivity).isDestroyed) {
            val fm = parentFragmentManager
            val secondary = fm.findFragmentById(R.id.secondaryContainerView)
            if (secondary != null) {
                val transaction = fm.beginTransaction()
                transaction.remove(secondary)
                transaction.commit()
            }
        }
        super.onDestroyView()
    }

}
