/*
 * Wraps a material spinner library so that items come only from its own setItems and setIconItems,
 * because the public setAdapter ignores its argument. It also exposes the selection to data
 * binding. The spinner is its own item-selected listener and passes each selection to registered
 * callbacks, one of which the binding adapter uses to report changes. The first floating-label
 * animator seen in onAnimationUpdate is kept, so changing the items does not call
 * showFloatingLabel again while that animator runs.
 */
package ru.renrilin.shared.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import ui.adapters.IconSpinnerAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.InverseBindingListener
import ru.renrilin.gscp.R

/**
 * Material spinner that ignores adapters set from outside and has items list and selected item
 * position that can be changed using binding.
 */
class MaterialSpinner @Throws(IllegalAccessException::class, NoSuchFieldException::class) constructor(
    context: Context,
    attrs: AttributeSet
) : fr.ganfra.materialspinner.MaterialSpinner(context, attrs), AdapterView.OnItemSelectedListener {

    /**
     * addItemSelectedListener drops nulls, so entries added through it are never null.
     */
    private val listeners = ArrayList<ItemSelectedCallback?>()
    /**
     * This is captured on the first update from an animator that carries floatingLabelPercent. It
     * stays null until then and is never replaced afterwards.
     */
    private var animator: ValueAnimator? = null

    init {
        setEnableFloatingLabel(true)
        setEnableErrorLabel(false)
        setAlwaysShowFloatingLabel(true)
        setOnItemSelectedListener(this)
        // Entries come from index 0 of SpinnerEntries as a text array. If there is none, no
        // adapter is set.
        context.obtainStyledAttributes(attrs, R.styleable.SpinnerEntries).run {
            try {
                getTextArray(0)?.let {
                    setItems(it.toList())
                }
            } finally {
                recycle()
            }
        }
        context.theme.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner, 0, 0).run {
            try {
                // Index 5 of the MaterialSpinner styleable gives the disabled color, falling back
                // to the disabled_color resource.
                setDisabledColor(getColor(5, ContextCompat.getColor(context, R.color.disabled_color)))
            } finally {
                recycle()
            }
        }
    }

    /**
     * Drops any adapter passed from outside. The item setters reach the real one through
     * super.setAdapter.
     */
    override fun setAdapter(adapter: SpinnerAdapter?) {
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun setAlwaysShowFloatingLabel(alwaysShowFloatingLabel: Boolean) {
        // Writes the private field "alwaysShowFloatingLabel" by reflection. The exceptions propagate if the field is
        // missing or inaccessible.
        fr.ganfra.materialspinner.MaterialSpinner::class.java
            .getDeclaredField("alwaysShowFloatingLabel").apply { isAccessible = true }.setBoolean(this, alwaysShowFloatingLabel)
    }

    fun setItems(items: List<CharSequence>) {
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        super.setAdapter(adapter)
        // showFloatingLabel() is called only when the label is visible and no captured animator is running.
        if (floatingLabelVisible && animator?.isRunning != true)
            showFloatingLabel()
    }

    fun setIconItems(items: List<Pair<String, Int>>) {
        // Each pair becomes an icon adapter item built from its first and then its second value.
        super.setAdapter(IconSpinnerAdapter(context, items.mapTo(ArrayList()) { IconSpinnerAdapter.Item(it.first, it.second) }))
        if (floatingLabelVisible && animator?.isRunning != true)
            showFloatingLabel()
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
        fun bindAttrChange(v: MaterialSpinner, attrChange: InverseBindingListener) {
            // Every selection that reaches onItemSelected tells binding to read the position
            // again.
            v.addItemSelectedListener(object : ItemSelectedCallback {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    attrChange.onChange()
                }
            })
        }

        @JvmStatic
        fun setSelectionIfChanged(view: MaterialSpinner, item: Int?) {
            // Null, a spinner with no adapter and an unchanged position are all skipped, so
            // writing back the value just reported through bindAttrChange does nothing. false
            // selects without animation.
            if (item != null && view.adapter != null && view.selectedItemPosition != item)
                view.setSelection(item, false)
        }

        @JvmStatic
        fun setItemsIfPresent(view: MaterialSpinner, items: List<String>?) {
            // A null list keeps the current items.
            items?.let { view.setItems(it) }
        }

    }

    override fun setSelection(position: Int) {
        // The call is ignored before any adapter exists and when the position is already selected.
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

    fun addItemSelectedListener(listener: ItemSelectedCallback?) {
        listener?.let { listeners.add(it) }
    }

    /**
     * A redraw happens on every frame before the capture check.
     */
    public override fun onAnimationUpdate(animation: ValueAnimator) {
        invalidate()

        // The method stops here once an animator is held, or when this animation has no
        // floatingLabelPercent value.
        if (animator != null || animation.values == null || !animation.values.any { it.propertyName == "floatingLabelPercent" }) {
            return
        }

        animator = animation
    }

    interface ItemSelectedCallback {
        fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    }
}
