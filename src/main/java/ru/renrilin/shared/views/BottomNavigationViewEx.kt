/*
 * Bottom navigation bar that registers itself as the superclass's only selection listener and
 * passes each selection on to a list of listeners. It also lets code read or set the checked tab
 * by position. Positions are resolved against the children of the menu group that onFinishInflate
 * captures, so the position methods need that call to have run first. The checked position is
 * saved in a SavedState parcel and restored by simulating a click on that tab.
 */
package ru.renrilin.shared.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

/**
 * MenuView.ItemView belongs to AppCompat's restricted API, which this suppression covers.
 */
@SuppressLint("RestrictedApi")
class BottomNavigationViewEx(context: Context, attr: AttributeSet?) : BottomNavigationView(context, attr), NavigationBarView.OnItemSelectedListener {

    /**
     * The list is public, so callers can add listeners beside the one given through
     * setOnItemSelectedListener. Null entries are stored and skipped when notifying.
     */
    val listeners = ArrayList<NavigationBarView.OnItemSelectedListener?>()
    /**
     * This holds the last listener given through the setter, so replacing it removes only that
     * entry and leaves the others in listeners.
     */
    private var selectedListener: NavigationBarView.OnItemSelectedListener? = null
    private var menuGroup: ViewGroup? = null

    init {
        // super is called directly because the override below would only add this view to its own
        // list.
        super.setOnItemSelectedListener(this)
    }

    /**
     * Checks the first menu.size() children and returns the position of the first checked item
     * view. With three items and the second one checked it returns 1, and with none checked it
     * returns -1.
     */
    internal fun getCheckedIndex(): Int {
        for (i in 0 until this.menu.size()) {
            val v = this.menuGroup!!.getChildAt(i)
            if (v is MenuView.ItemView)
                if (v.itemData.isChecked)
                    return i
        }
        return -1
    }

    /**
     * An index outside the menu does nothing. Unlike the selectedItem setter, this only marks the
     * item checked and performs no click.
     */
    fun setCheckedItem(index: Int): Unit {
        if (index < this.menu.size() && index >= 0) {
            val v = this.menuGroup!!.getChildAt(index)
            if (v is MenuView.ItemView)
                v.itemData.isChecked = true
        }
    }

    var selectedItem: Int
        get() = getCheckedIndex()
        set(index) {
            // The item is checked and then clicked with sound and haptics off, so the normal
            // selection path runs and listeners hear it as a tap. Haptics return to their previous
            // value, while sound effects are turned back on whatever they were before.
            if (index < this.menu.size() && index >= 0) {
                val v = this.menuGroup!!.getChildAt(index)
                if (v is MenuView.ItemView) {
                    v.itemData.isChecked = true
                    val d = v.isHapticFeedbackEnabled
                    v.setSoundEffectsEnabled(false)
                    v.setHapticFeedbackEnabled(false)
                    v.performClick()
                    v.setHapticFeedbackEnabled(d)
                    v.setSoundEffectsEnabled(true)
                }
            }
        }

    /**
     * Carries the checked position on top of the base state. writeToParcel and createFromParcel
     * must both handle the int after the base state, in the same order.
     */
    class SavedState : View.BaseSavedState {
        var selectedPosition: Int = 0

        constructor(superState: Parcelable?) : super(superState)
        constructor(p: Parcel) : super(p)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source).apply {
                    selectedPosition = source.readInt()
                }

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }

    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0
    }

    /**
     * Replaces the whole menu. Each title is a string resource id, a null group becomes 0 and a
     * null icon becomes resource 0.
     */
    fun setItems(items: kotlin.collections.List<NavItem>) {
        menu.clear()
        items.forEach {
            val item = menu.add(it.groupId ?: 0, it.id, it.order, it.title)
            item.setIcon(it.icon ?: 0)
        }

    }

    /** The control screen has six tabs; Material's bottom navigation would take five. */
    override fun getMaxItemCount(): Int = 6

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The first child is cast to ViewGroup and kept as the container whose children line up
        // with menu positions.
        val view = getChildAt(0)
        menuGroup = view as ViewGroup
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // The position is applied before the superclass state is restored. A saved -1 is ignored
        // because the setter rejects negative indices.
        selectedItem = state.selectedPosition
        super.onRestoreInstanceState(state.superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.selectedPosition = selectedItem
        return savedState
    }

    /**
     * A null listener still adds a null entry to listeners.
     */
    override fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener?) {
        selectedListener?.let {
            listeners.remove(it)
        }

        selectedListener = listener

        listeners.add(listener)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Checked before the listeners run, so those that read the checked item get the tapped one.
        item.isChecked = true
        listeners.forEach { it?.onNavigationItemSelected(item) }
        // Returning true accepts the selection every time.
        return true
    }

    data class NavItem(
        val id: Int,
        val groupId: Int?,
        val title: Int,
        val icon: Int?,
        val order: Int)

}
