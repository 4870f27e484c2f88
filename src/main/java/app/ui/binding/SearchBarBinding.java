/*
 * Abstract data-binding holder for a search bar layout: a clear button, text input, progress
 * indicator and label, with a ListViewModel slot, model, left public for subclasses.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.server4.ListViewModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class SearchBarBinding extends ViewDataBinding
{
    public final AppCompatImageButton clearButton;
    public final AppCompatEditText input;
    public ListViewModel model;
    public final LinearProgressIndicator progress;
    public final AppCompatTextView label;

    public SearchBarBinding(Object obj, View view, AppCompatImageButton appcompatImageButton, AppCompatEditText appcompatedittext, LinearProgressIndicator linearprogressindicator, AppCompatTextView appcompattextview)
    {
        // Four local field slots are reserved for observable values tracked by a concrete
        // subclass.
        super(obj, view, 4);
        clearButton = appcompatImageButton;
        input = appcompatedittext;
        progress = linearprogressindicator;
        label = appcompattextview;
    }
}
