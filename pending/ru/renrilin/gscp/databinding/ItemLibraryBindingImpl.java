/*
 * Fills a library card from LibraryViewModel.library. The name, subtitle, author and version each
 * go into their own text view, the first tag's name goes into descriptionText, and an empty
 * subtitle hides both the subtitle and the top divider. Nothing inside the library is observed.
 * The card changes only when setViewmodel or invalidateAll sets a bit, and executeBindings then
 * reads every field once.
 */
package ru.renrilin.gscp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import models.LibraryItem;

import models.Tag;

import collections.CollectionUtils;

import java.util.Set;

import viewmodels.LibraryViewModel;

import ru.renrilin.gscp.R;

import adapters.BindingAdapters;

public class ItemLibraryBindingImpl extends ItemLibraryBinding {

    /**
     * Maps the one view found by id rather than by binding tag to slot 7, which becomes
     * descriptionDivider. That is why the constructor never clears a tag on that view.
     */
    public static final SparseIntArray viewIdMap =
        new SparseIntArray();

    static {
        viewIdMap.put(R.id.libraryDescriptionDivider, 7);
    }

    public long dirtyFlags = -1L;

    public ItemLibraryBindingImpl(
            DataBindingComponent bindingComponent,
            View view) {
        // mapBindings fills 8 slots: 0 the CardView root, 1 author, 2 title, 3 subtitle, 4 top
        // divider, 5 version, 6 description text and 7 the divider from viewIdMap.
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    private ItemLibraryBindingImpl(
            DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // The arguments are reordered from slot order into the superclass parameter order.
        super(
                bindingComponent,
                view,
                0,
                (View) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (View) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[1],
                (TextView) bindings[5]);
        this.topDivider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.authorText.setTag(null);
        this.versionText.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes mask 3, so the first bind writes every view even before a viewmodel is
            // set.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewmodel(LibraryViewModel viewmodel) {
        this.viewmodel = viewmodel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(55);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (55 == variableId) {
            setViewmodel((LibraryViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LibraryViewModel viewmodel = this.viewmodel;
        long viewmodelDirty = dirty & 3L;
        String tagName = null;
        int subtitleVisibility = 0;
        String version;
        String author;
        String subtitle;
        String title;
        if (viewmodelDirty != 0) {
            LibraryItem library =
                    viewmodel != null ?
                            viewmodel.library :
                            null;
            Tag firstTag;
            // A null viewmodel or library leaves every text null, so each text view is set to
            // null.
            if (library != null) {
                version = library.version;
                title = library.name;
                author = library.author;
                subtitle = library.subtitle;
                Set<Tag> tags = library.tags;
                // A null tag set yields a null first tag, and descriptionText is then given null.
                if (tags == null) {
                    firstTag = null;
                } else {
                    firstTag = CollectionUtils.firstOrNull(tags);
                }
            } else {
                firstTag = null;
                version = null;
                title = null;
                author = null;
                subtitle = null;
            }
            // A null subtitle counts as not empty, so the subtitle view stays visible with null
            // text. Only "" gives visibility 8, which is View.GONE.
            boolean subtitleEmpty =
                    subtitle != null ?
                            subtitle.isEmpty() :
                            false;
            if (viewmodelDirty != 0) {
                if (subtitleEmpty) {
                    dirty |= 8;
                } else {
                    dirty |= 4;
                }
            }
            if (firstTag != null) {
                tagName = firstTag.name;
            }
            if (subtitleEmpty) {
                subtitleVisibility = 8;
            }
        } else {
            title = null;
            version = null;
            author = null;
            subtitle = null;
        }
        if ((dirty & 3L) != 0) {
            // One visibility value drives both topDivider and subtitleText, so the divider
            // disappears together with an empty subtitle.
            topDivider.setVisibility(subtitleVisibility);

            BindingAdapters.setText(
                    titleText,
                    title);

            BindingAdapters.setText(
                    subtitleText,
                    subtitle);

            subtitleText.setVisibility(subtitleVisibility);

            // descriptionText shows the first tag's name, not a description, and gets null when
            // there is no tag.
            BindingAdapters.setText(
                    descriptionText,
                    tagName);

            BindingAdapters.setText(
                    authorText,
                    author);

            BindingAdapters.setText(
                    versionText,
                    version);
        }
    }
/* flag mapping
    flag 0 (0x1L): viewmodel
    flag 1 (0x2L): null
    flag mapping end*/
}
