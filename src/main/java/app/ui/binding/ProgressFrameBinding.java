/*
 * Concrete binding for a layout whose FrameLayout holds a progress indicator and a RecyclerView,
 * driven by a PageViewModel. Setting the view model, or a change in its observed loadingState
 * LiveData, marks dirty bits and requests a rebind; executeBindings then consumes the bits to show
 * progress, hide the list while loading and attach the model's adapter. All flag updates happen
 * under the instance lock.
 */
package app.ui.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;
import app.dialogs2.PageViewModel;
import app.serverconfig.ViewBindingsKt;
import app.ui.list.FastCmdEditItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.ui.recycler.RecyclerBindingAdapter;
import ru.renrilin.gscp.R;

public final class ProgressFrameBinding extends ProgressListBinding
{
    public long dirtyFlags = -1L;
    public final FrameLayout container;

    public ProgressFrameBinding(View root, DataBindingComponent bindingComponent)
    {
        // Maps three views from the layout: index 0 the container, 1 the progress indicator, 2 the
        // RecyclerView.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    // Maps the layout's views once so they can be handed to the superclass constructor.
    private ProgressFrameBinding(View root, DataBindingComponent bindingComponent, Object[] bindings)
    {
        super(bindingComponent, root, (LinearProgressIndicator)bindings[1], (RecyclerView)bindings[2]);
        container = (FrameLayout)bindings[0];
        // Clearing the layout tags and tagging the root with the binding lets the binding be
        // looked up again from its root view.
        container.setTag(null);
        progress.setTag(null);
        recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones flags with the full-invalidation bit so the first pass
        // binds every view.
        invalidateAll();
    }
    @Override
    public final void executeBindings()
    {
        long l;
        synchronized(this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 1: loading state changed, bit 2: view model changed, bit 4: everything invalidated.
        PageViewModel pageViewModel = viewModel;
        ItemAdapter<FastCmdEditItem> itemAdapter = null;
        boolean isLoading = false;
        long l1 = l & 7L;
        int recyclerVisibility;
        if(l1 != 0L)
        {
            LiveData loadingState;
            if(pageViewModel != null)
                loadingState = pageViewModel.loadingState;
            else
                loadingState = null;
            // Registering at local field 0 makes later LiveData updates arrive through
            // onFieldChange; with no view model it unregisters, and safeUnbox turns the null value
            // into false.
            updateLiveDataRegistration(0, loadingState);
            isLoading = ViewDataBinding.safeUnbox(loadingState != null ? (Boolean)loadingState.getValue() : null);
            if(l1 != 0L)
            {
                if(isLoading)
                    l |= 16L;
                else
                    l |= 8L;
            }
            // GONE while loading, VISIBLE otherwise.
            recyclerVisibility = isLoading ? 8 : 0;
            if((l & 6L) != 0L && pageViewModel != null)
                itemAdapter = pageViewModel.adapter;
        } else
        {
            recyclerVisibility = 0;
        }
        if((7L & l) != 0L)
        {
            ViewBindingsKt.setLoadingState(progress, isLoading);
            recyclerView.setVisibility(recyclerVisibility);
        }
        // The adapter is rebound only on bits 2 or 4: with flags equal to 1, progress and
        // visibility update but the adapter stays as it is.
        if((l & 6L) != 0L)
        {
            RecyclerBindingAdapter.setAdapter(recyclerView, itemAdapter);
        }
    }
    @Override
    public final boolean hasPendingBindings()
    {
        boolean flag;
        synchronized(this) {
            if(dirtyFlags == 0L)
                flag = false;
            else
                flag = true;
        }
        return flag;
    }
    @Override
    public final void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId)
    {
        boolean flag = false;
        if(localFieldId != 0)
            return false;
        MutableLiveData liveData = (MutableLiveData)obj;
        // Only field id 0, the whole-value change, marks bit 1.
        if(fieldId == 0)
        {
            synchronized(this)
            {
                dirtyFlags |= 1L;
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        boolean flag = true;
        // Variable id 64 is the only one handled; other ids return false so the caller knows they
        // were not consumed.
        if(64 == i)
        {
            setViewModel((PageViewModel)obj);
        } else
        {
            flag = false;
        }
        return flag;
    }
    @Override
    public final void setViewModel(PageViewModel servers4pagemodel)
    {
        viewModel = servers4pagemodel;
        synchronized(this)
        {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }
}
