/*
 * A swipe layout that sets itself as the base class's swipe callback and passes each state change
 * and swipe end on to a list of listeners. SwipeLayoutUtil provides static functions for two-way
 * binding of the open state. isSwipeActive reads it, applyOpenState drives it, and
 * addChangeListener reports every swipe event as a change.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.InverseBindingListener
import swipe.BaseSwipeLayout
import java.util.concurrent.CopyOnWriteArrayList

class SwipeLayout(context: Context, attrs: AttributeSet) : BaseSwipeLayout(context, attrs), BaseSwipeLayout.SwipeCallback {
    /**
     * Copy-on-write, so a listener can be added while a callback loop is running; null entries are
     * skipped.
     */
    val listeners = CopyOnWriteArrayList<SwipeListener?>()

    init {
        swipeListener = this
    }

    override fun onSwipeStateChanged(position: Int, isOpen: Boolean) {
        for (listener in listeners) {
            listener?.onSwipeStateChanged(position, isOpen)
        }
    }

    override fun onSwipeEnd() {
        for (swipeListener in listeners) {
            swipeListener?.onSwipeEnd()
        }
    }

    interface SwipeListener : BaseSwipeLayout.SwipeCallback

    object SwipeLayoutUtil {
        @JvmStatic
        fun isSwipeActive(view: SwipeLayout): Boolean {
            return view.leftOpen || view.rightOpen
        }

        @JvmStatic
        fun applyOpenState(view: SwipeLayout, isOpen: Boolean?) {
            if (isOpen == null) return
            if (isOpen) {
                // Opening follows the view's current direction: 1 opens left, 2 opens right, and
                // any other value leaves the layout as it is. A null isOpen changes nothing.
                when (view.currentDirection) {
                    1 -> view.openLeft()
                    2 -> view.openRight()
                    else -> Unit
                }
            } else {
                view.close()
            }
        }

        @JvmStatic
        fun addChangeListener(view: SwipeLayout, attrChange: InverseBindingListener) {
            view.listeners.add(object : SwipeListener {
                override fun onSwipeStateChanged(position: Int, isOpen: Boolean) {
                    attrChange.onChange()
                }

                override fun onSwipeEnd() {
                    attrChange.onChange()
                }
            })
        }
    }
}
