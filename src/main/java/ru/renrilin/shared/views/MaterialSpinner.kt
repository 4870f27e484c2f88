package ru.renrilin.shared.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import ui.adapters.IconSpinnerAdapter
import ae.a_2
import g1.g_2
import q.y0_2
import resources.Styleables
import ru.renrilin.gscp.R

/**
 * Material spinner that ignores adapters set from outside and has items list and selected item
 * position that can be changed using binding.
 */
class MaterialSpinner @Throws(IllegalAccessException::class, NoSuchFieldException::class) constructor(
    context: Context,
    attrs: AttributeSet
) : a_2(context, attrs), AdapterView.OnItemSelectedListener {

    private val listeners = ArrayList<ItemSelectedCallback?>()
    private var animator: ValueAnimator? = null

    /**
     * Registers itself as the item listener, and listeners added later receive selections through
     * the list.
     */
    init {
        setEnableFloatingLabel(true)
        setEnableErrorLabel(false)
        setAlwaysShowFloatingLabel(true)
        setOnItemSelectedListener(this)
        // Items from the SpinnerEntries attribute are applied only when that array is present.
        y0_2.e(context, attrs, Styleables.SpinnerEntries, 0).b.run {
            getTextArray(0)?.let {
                setItems(it.toList())
            }
        }
        context.theme.obtainStyledAttributes(attrs, Styleables.MaterialSpinner, 0, 0).run {
            try {
                // Attribute 5 gives the disabled colour, falling back to R.color.disabled_color.
                setDisabledColor(getColor(5, k0.a_2.b(context, R.color.disabled_color)))
            } finally {
                recycle()
            }
        }
    }

    /**
     * Left empty so that outside adapters are ignored. setItems and setIconItems install theirs
     * through super.setAdapter.
     */
    override fun setAdapter(adapter: SpinnerAdapter?) {
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun setAlwaysShowFloatingLabel(alwaysShowFloatingLabel: Boolean) {
        // Writes the private field "I0" by reflection. The exceptions propagate if the field is
        // missing or inaccessible.
        a_2::class.java
            .getDeclaredField("I0").apply { isAccessible = true }.setBoolean(this, alwaysShowFloatingLabel)
    }

    fun setItems(items: List<CharSequence>) {
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        super.setAdapter(adapter)
        // d() is called only when H0 is set and no captured animator is running.
        if (H0 && animator?.isRunning != true)
            d()
    }

    fun setIconItems(items: List<Pair<String, Int>>) {
        super.setAdapter(IconSpinnerAdapter(context, items.map { IconSpinnerAdapter.SpinnerItem(it.first, it.second) }))
        if (H0 && animator?.isRunning != true)
            d()
    }

    object MaterialSpinnerBindings {
        /**
         * Returns only the actual selected position, not the pending one.
         */
        @JvmStatic
        fun getSelectedPosition(view: MaterialSpinner): Int {
            return view.selectedItemPosition
        }

        @JvmStatic
        fun bindAttrChange(v: MaterialSpinner, attrChange: g_2) {
            v.addItemSelectedListener(object : ItemSelectedCallback {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    attrChange.onChange()
                }
            })
        }

        @JvmStatic
        fun setSelectionIfChanged(view: MaterialSpinner, item: Int?) {
            // Skips the call when there is no adapter or the position is unchanged, so a binding
            // does not re-fire selection. Passes false, so the change is not animated.
            if (item != null && view.adapter != null && view.selectedItemPosition != item)
                view.setSelection(item, false)
        }

        @JvmStatic
        fun setItemsIfPresent(view: MaterialSpinner, items: List<String>?) {
            items?.let { view.setItems(it) }
        }

    }

    /**
     * Same guard for direct calls: no adapter or an unchanged position means no selection event.
     */
    override fun setSelection(position: Int) {
        if (adapter != null && selectedItemPosition != position)
            super.setSelection(position)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listeners.forEach {
            it?.onItemSelected(parent, view, position, id)
        }
    }

    override fun onNothingSelected(view: AdapterView<*>?) {
    }

    /**
     * Null listeners are dropped here.
     */
    fun addItemSelectedListener(listener: ItemSelectedCallback?) {
        listener?.let { listeners.add(it) }
    }

    /**
     * Redraws on every frame. The first animator that animates "floatingLabelPercent" is kept, and
     * later ones are ignored.
     */
    public override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate()

        if (animator != null || animation.values == null || !animation.values.any { it.propertyName == "floatingLabelPercent" }) {
            return
        }

        animator = animation
    }

    interface ItemSelectedCallback {
        fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    }
}
