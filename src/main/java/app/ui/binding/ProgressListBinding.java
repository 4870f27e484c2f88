/*
 * Abstract base binding pairing a progress indicator and RecyclerView with a PageViewModel
 * variable; subclasses implement setViewModel and the binding logic.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs2.PageViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProgressListBinding extends ViewDataBinding
{
    public final LinearProgressIndicator progress;
    public final RecyclerView recyclerView;
    public PageViewModel viewModel;

    public ProgressListBinding(Object obj, View view, LinearProgressIndicator linearprogressindicator, RecyclerView recyclerview)
    {
        // One local field slot, which the concrete binding uses for the loading-state LiveData.
        super(obj, view, 1);
        progress = linearprogressindicator;
        recyclerView = recyclerview;
    }

    public abstract void setViewModel(PageViewModel pageviewmodel);
}
