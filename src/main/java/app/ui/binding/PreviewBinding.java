/*
 * Binds a preview settings screen to a PreviewViewModel in both directions: a fab, a slider, sort,
 * filter and type MaterialSpinners and a switch, inside a StateLayout. Values come from the
 * PreviewState in the view model's state LiveData and fab visibility from its visibility LiveData.
 * The view model itself serves as click, slider, label, selection and checked-change listener.
 * User edits go back through the five listener objects, each writing one value into PreviewState.
 * onFieldChange and setVariable set bits in dirtyFlags, and executeBindings snapshots and clears
 * them, then updates only the views whose masks those bits hit.
 */
package app.ui.binding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.livedata.StateLiveData;
import app.ui.settings.PreviewViewModel;
import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.Slider;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.MaterialSpinner;
import app.livedata.LoaderViewModel;

public final class PreviewBinding extends FabSliderBinding {
    /**
     * Maps the scroll view and preview frame ids to slots 7 and 8; slots 0 to 6 are filled from
     * view tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Inverse listeners for the slider, the three spinners and the switch; executeBindings
     * attaches them on a full invalidation.
     */
    public SliderChangeListener sliderListener = new SliderChangeListener(this);

    public FirstSpinnerListener firstSpinnerListener = new FirstSpinnerListener(this);

    public SecondSpinnerListener secondSpinnerListener = new SecondSpinnerListener(this);

    public ThirdSpinnerListener thirdSpinnerListener = new ThirdSpinnerListener(this);

    public SwitchCheckListener switchListener = new SwitchCheckListener(this);

    /**
     * Pending-update bits: 0x1 state LiveData, 0x2 whole PreviewState, 0x4 visibility LiveData,
     * 0x8 view model variable, 0x10 sort icons, 0x20 sort position, 0x40 type position, 0x80
     * filter position, 0x100 slider value, 0x200 switch state, 0x400 full invalidation.
     */
    public long dirtyFlags;
    // Listeners this binding last put on the slider, so they can be swapped rather than stacked.
    private PreviewViewModel sliderViewModel;
    private Slider.OnChangeListener sliderAdapter;

    static {
        viewIndexes.put(R.id.scrollView, 7);
        viewIndexes.put(R.id.frPreview, 8);
    }

    @Override
    public final void executeBindings() {

        long localUpdateFlags;

        synchronized (this) {
            localUpdateFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        PreviewViewModel viewModel = this.viewModel;

        float sliderValue = 0.0F;
        int checkedFilterPos;
        int checkedTypePos;
        int checkedSortPos;
        ArrayList filterItems;
        ArrayList typeItems;
        boolean switchChecked;
        List sortIcons;
        boolean fabVisibility;

        if ((0x7ffL & localUpdateFlags) != 0L) {
            // 0x7fb is every bit except the visibility LiveData's, so a visibility change alone
            // skips all state reads.
            if ((0x7fbL & localUpdateFlags) != 0L) {
                LiveData<?> liveStateWatcher6 = viewModel != null ? viewModel.state : null;

                // Local field 0 follows the state LiveData and field 1 the PreviewState it holds,
                // matching onFieldChange's cases.
                updateLiveDataRegistration(0, liveStateWatcher6);

                PreviewViewModel.PreviewState state = liveStateWatcher6 != null ? (PreviewViewModel.PreviewState) liveStateWatcher6.getValue() : null;
                updateRegistration(1, state);

                // Each value is read only when its own bit or one of the shared bits 0x1, 0x2, 0x8
                // or 0x400 is set. Otherwise it keeps its default, and the matching view update
                // below is skipped too.
                if ((localUpdateFlags & 0x48bL) != 0L && state != null) {
                    checkedFilterPos = ((Number) state.getFilterPosition()).intValue();
                } else {
                    checkedFilterPos = 0;
                }
                if ((localUpdateFlags & 0x44bL) != 0L && state != null) {
                    checkedTypePos = ((Number) state.getTypePosition()).intValue();
                } else {
                    checkedTypePos = 0;
                }
                checkedSortPos = (localUpdateFlags & 0x42bL) != 0L && state != null ? state.getSortPosition() : 0;
                if ((localUpdateFlags & 0x41bL) != 0L && state != null) {
                    sortIcons = (List) state.getSortIcons();
                } else {
                    sortIcons = null;
                }
                if ((localUpdateFlags & 0x50bL) != 0L && state != null) {
                    sliderValue = ((Number) state.getSliderValue()).floatValue();
                }
                if ((localUpdateFlags & 0x60bL) != 0L && state != null) {
                    switchChecked = (Boolean) state.getSwitchChecked();
                } else {
                    switchChecked = false;
                }
            } else {
                switchChecked = false;
                checkedFilterPos = 0;
                checkedTypePos = 0;
                sortIcons = null;
                checkedSortPos = 0;
            }

            // Item lists depend only on the view model, so they refresh on 0x8 or a full
            // invalidation.
            if ((localUpdateFlags & 0x408L) != 0L && viewModel != null) {
                typeItems = viewModel.typeItems;
                filterItems = viewModel.filterItems;
            } else {
                typeItems = null;
                filterItems = null;
            }

            if ((localUpdateFlags & 0x40cL) != 0L) {

                StateLiveData<PreviewViewModel.PreviewVisibility> liveStateWatcher = viewModel != null ? viewModel.visibility : null;

                updateLiveDataRegistration(2, liveStateWatcher);

                // Only SHOW shows the fab; any other value, a null value or a missing view model
                // hides it.
                fabVisibility = (liveStateWatcher != null ? liveStateWatcher.getValue() : null) == PreviewViewModel.PreviewVisibility.SHOW;
            } else {
                fabVisibility = false;
            }
        } else {
            sortIcons = null;
            checkedFilterPos = 0;
            checkedTypePos = 0;
            fabVisibility = false;
            switchChecked = false;
            checkedSortPos = 0;
            typeItems = null;
            filterItems = null;
            sliderValue = 0.0F;
        }

        if ((localUpdateFlags & 0x408L) != 0L) {
            // Re-points the listeners at the current view model; a null view model passes null to
            // the fab, clearing its click listener.
            this.fab.setOnClickListener(viewModel);
            this.slider.setLabelFormatter(viewModel);
            if (this.sliderViewModel != null) {
                this.slider.removeOnChangeListener(this.sliderViewModel);
            }
            if (viewModel != null) {
                this.slider.addOnChangeListener(viewModel);
            }
            this.sliderViewModel = viewModel;
            this.sortSpinner.addItemSelectedListener(viewModel);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(this.filterSpinner, filterItems);
            this.filterSpinner.addItemSelectedListener(viewModel);
            MaterialSpinner.MaterialSpinnerBindings.setItemsIfPresent(typeSpinner, typeItems);
            typeSpinner.addItemSelectedListener(viewModel);
            // setListeners installs one checked-change listener that calls the view model and then
            // switchListener, so a toggle both reaches the view model and is written back into
            // PreviewState.
            CompoundButtonBindingAdapter.setListeners(switchView, viewModel, switchListener);
        }
        if ((0x40cL & localUpdateFlags) != 0L) {

            FloatingActionButton view = this.fab;

            Boolean isVisible = fabVisibility;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

            if (isVisible != null) {

                if (isVisible) {
                    view.show();
                } else {
                    view.hide();
                }
            }
        }
        // Example: moving the slider runs sliderAdapter, and SliderChangeListener stores the value
        // in PreviewState. When that state reports field 4, bit 0x100 is set and the next pass
        // hits 0x50b and calls setValue.
        if ((localUpdateFlags & 0x50bL) != 0L) {
            this.slider.setValue(sliderValue);
        }
        // Attached only on a full invalidation (0x400), so setting a new view model does not add
        // the inverse listeners again.
        if ((0x400L & localUpdateFlags) != 0L) {

            Slider view = this.slider;

            final SliderChangeListener listener = this.sliderListener;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "attrChange");

            if (this.sliderAdapter != null) {
                view.removeOnChangeListener(this.sliderAdapter);
            }
            // The callback ignores its arguments; SliderChangeListener reads the value back from
            // the slider itself.
            this.sliderAdapter = (changedSlider, value, fromUser) -> listener.onChange();
            view.addOnChangeListener(this.sliderAdapter);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(this.sortSpinner, firstSpinnerListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(this.filterSpinner, secondSpinnerListener);
            MaterialSpinner.MaterialSpinnerBindings.bindAttrChange(typeSpinner, thirdSpinnerListener);
        }
        if ((localUpdateFlags & 0x41bL) != 0L) {

            MaterialSpinner view = this.sortSpinner;

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");

            if (sortIcons != null) {
                view.setIconItems(sortIcons);
            }
        }
        if ((localUpdateFlags & 0x42bL) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(this.sortSpinner, checkedSortPos);
        }
        if ((localUpdateFlags & 0x48bL) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(this.filterSpinner, checkedFilterPos);
        }
        if ((localUpdateFlags & 0x44bL) != 0L) {
            MaterialSpinner.MaterialSpinnerBindings.setSelectionIfChanged(typeSpinner, checkedTypePos);
        }
        if ((localUpdateFlags & 0x60bL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchView, switchChecked);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 alone is enough because every mask in executeBindings includes it.
            dirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 2 is the visibility LiveData; its field 0 marks 0x4, which among the view
        // masks only the fab's 0x40c tests.
        switch (localFieldId) {
            case 0:
                LiveData stateData = (LiveData) object;
                return onChangeViewModelState(fieldId);
            case 1:
                PreviewViewModel.PreviewState state = (PreviewViewModel.PreviewState) object;
                return onChangeViewModelStateValue(fieldId);
            case 2:
                StateLiveData visibilityData = (StateLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * A new value in the state LiveData marks 0x1, which re-reads every state-backed view and
     * moves field 1's registration to the new PreviewState.
     */
    public final boolean onChangeViewModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Gives each PreviewState field id one bit: 0 whole object, 53 sort icons, 46 sort position,
     * 51 type position, 48 filter position, 4 slider value, 55 switch state. Example: id 48 sets
     * 0x80, which among the view masks only 0x48b tests, so only the filter spinner's selection is
     * refreshed.
     */
    public final boolean onChangeViewModelStateValue(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 53) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 46) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        if (fieldId == 51) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        if (fieldId == 48) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        if (fieldId == 55) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 64 is the view model variable; setting it marks 0x8, which re-registers the
            // state, re-reads all values, reloads spinner items and re-points the listeners.
            case 64:
                this.viewModel = (PreviewViewModel) variable;
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                notifyPropertyChanged(64);
                requestRebind();
                return true;
        }
        return false;
    }

    public PreviewBinding(android.view.View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Nine slots: 0 to 6 from view tags, 7 and 8 from viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndexes));
    }

    private PreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        this(bindingComponent, root,
                (FloatingActionButton) bindings[6],
                (FrameLayout) bindings[8],
                (NestedScrollView) bindings[7],
                (Slider) bindings[4],
                (MaterialSpinner) bindings[1],
                (MaterialSpinner) bindings[3],
                (MaterialSpinner) bindings[2],
                (StateLayout) bindings[0],
                (SwitchCompat) bindings[5]);
        ((android.view.View) bindings[6]).setTag(null);
        ((android.view.View) bindings[8]).setTag(null);
        ((android.view.View) bindings[7]).setTag(null);
        ((android.view.View) bindings[4]).setTag(null);
        ((android.view.View) bindings[1]).setTag(null);
        ((android.view.View) bindings[3]).setTag(null);
        ((android.view.View) bindings[2]).setTag(null);
        ((android.view.View) bindings[0]).setTag(null);
        ((android.view.View) bindings[5]).setTag(null);
        // Tags the root with this binding and invalidates, so the first pass wires every listener.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only hands the views to the superclass; the private constructor adds the tag clearing, root
     * tag and first invalidation.
     */
    public PreviewBinding(Object bindingComponent, View root, FloatingActionButton fab, FrameLayout frPreview, NestedScrollView scrollView, Slider slider, MaterialSpinner sortSpinner, MaterialSpinner filterSpinner, MaterialSpinner typeSpinner, StateLayout stateLayout, SwitchCompat switchView) {
        super(bindingComponent, root, fab, frPreview, scrollView, slider, sortSpinner, filterSpinner, typeSpinner, stateLayout, switchView);
    }

    public static Object[] mapBindings(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, int numBindings, androidx.databinding.ViewDataBinding.IncludedLayouts includes, android.util.SparseIntArray viewsWithIds) {
        return androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
