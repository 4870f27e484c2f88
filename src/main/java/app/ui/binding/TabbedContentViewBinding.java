/*
 * Binds a tabbed screen to a FragmentTabAdapter and a TabsViewModel. The adapter's item count
 * decides whether the tab strip shows, and the model's header state fills the title and subtitle
 * and shows or hides them. The model's load state and list adapter decide whether the state layout
 * shows, and its page callback and list adapter are attached to the pager and the list. Each cause
 * sets a bit in dirtyFlags and requests a rebind; executeBindings then takes and clears the bits,
 * updates only the views whose mask intersects them, and adds higher bits to record branch
 * results.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import adapters.ListItemsAdapter;
import app.livedata.StateLiveData;
import app.server4.TabsViewModel;
import app.serverconfig.ViewBindingsKt;
import app.ui.recycler.RecyclerBindingAdapter;
import ui.adapters.FragmentTabAdapter;

import ru.renrilin.gscp.R;
import ru.renrilin.gscp.components.views.BottomSheetDialogCoordinatorLayout;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.shared.views.CenteringTabLayout;

public final class TabbedContentViewBinding extends MainPagerBinding {
    /**
     * Views without a binding tag are found by id instead: the app bar and the collapsing toolbar
     * land in slots 7 and 8 of the nine mapped views.
     */
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x80, which every
     * update mask contains.
     */
    public long dirtyFlags = -1L;
    /**
     * The callback last registered on the pager, kept so the next bind can unregister it.
     */
    private ViewPager2.OnPageChangeCallback registeredPageCallback;

    static {
        VIEW_INDEXES.put(R.id.appBar, 7);
        VIEW_INDEXES.put(R.id.collapsing, 8);
    }

    public TabbedContentViewBinding(View root, DataBindingComponent component) {
        this(root, component, ViewDataBinding.mapBindings(component, root, 9, null, VIEW_INDEXES));
    }

    // Receives the views mapped once by the public constructor.
    private TabbedContentViewBinding(View root, DataBindingComponent component, Object[] bindings) {
        super(component, root, (ViewPager2) bindings[6], (RecyclerView) bindings[4], (StateLayout) bindings[1],
                (CenteringTabLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        AppBarLayout appBar = (AppBarLayout) bindings[7];
        CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) bindings[8];
        this.pager.setTag(null);
        ((BottomSheetDialogCoordinatorLayout) bindings[0]).setTag(null);
        this.list.setTag(null);
        this.stateLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // The root carries this binding under R.id.dataBinding once the mapped views' tags are
        // cleared.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        // Flags are taken and cleared under the lock, so bits set during this pass start a later
        // one.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FragmentTabAdapter content = this.content;
        TabsViewModel navigation2 = this.navigation;
        // 0x88 means the content adapter changed (8) or a full rebind.
        long tabFlags = dirtyFlags2 & 0x88L;
        int tabLayoutVisibility;
        if (tabFlags != 0L) {
            int isMultiTabMode;
            // Example: a content adapter with 3 items shows the tab layout (0, VISIBLE); 1 item, 0
            // items or no adapter hides it (8, GONE).
            if (content != null && content.getItemCount() > 1) {
                isMultiTabMode = 1;
            } else {
                isMultiTabMode = 0;
            }
            if (tabFlags != 0L) {
                dirtyFlags2 |= isMultiTabMode != 0 ? 512L : 256L;
            }
            if (isMultiTabMode == 0) {
                tabLayoutVisibility = 8;
            } else {
                tabLayoutVisibility = 0;
            }
        } else {
            tabLayoutVisibility = 0;
        }
        String subtitleText;
        int subtitleVisibility;
        String titleText;
        int titleVisibility;
        ViewPager2.OnPageChangeCallback pageCallback;
        ListItemsAdapter pageAdapter;
        int isLoading;
        // 0xf7 is every cause except a content change, which only the tab layout uses.
        if ((0xf7L & dirtyFlags2) != 0L) {
            // 0xf3 gathers the header causes: the LiveData (1), the HeaderState object (2), the
            // model (16), properties 36 and 23 (32, 64) and a full rebind.
            if ((0xf3L & dirtyFlags2) != 0L) {
                LiveData headerData;
                if (navigation2 != null) {
                    headerData = navigation2.headerState;
                } else {
                    headerData = null;
                }
                // Slot 0 observes the headerState LiveData and slot 1 the HeaderState inside it.
                updateLiveDataRegistration(0, headerData);
                TabsViewModel.HeaderState headerState;
                if (headerData != null) {
                    headerState = (TabsViewModel.HeaderState) headerData.getValue();
                } else {
                    headerState = null;
                }
                updateRegistration(1, headerState);
                // 0xb3 leaves out bit 64, so a property 23 change does not touch the subtitle; the
                // title's mask 0xd3 leaves out bit 32 instead.
                long subtitleFlags = dirtyFlags2 & 0xb3L;
                if (subtitleFlags != 0L) {
                    if (headerState != null) {
                        subtitleText = (String) headerState.getSubtitle();
                    } else {
                        subtitleText = null;
                    }
                    int hasSubtitle;
                    if (subtitleText != null) {
                        hasSubtitle = 1;
                    } else {
                        hasSubtitle = 0;
                    }
                    if (subtitleFlags != 0L) {
                        dirtyFlags2 |= hasSubtitle != 0 ? 32768L : 16384L;
                    }
                    // A null subtitle hides the view (8, GONE); any non-null text, even an empty
                    // one, shows it.
                    if (hasSubtitle == 0) {
                        subtitleVisibility = 8;
                    } else {
                        subtitleVisibility = 0;
                    }
                } else {
                    subtitleText = null;
                    subtitleVisibility = 0;
                }
                long titleFlags = dirtyFlags2 & 0xd3L;
                if (titleFlags != 0L) {
                    if (headerState != null) {
                        titleText = (String) headerState.getTitle();
                    } else {
                        titleText = null;
                    }
                    int hasTitle;
                    if (titleText != null) {
                        hasTitle = 1;
                    } else {
                        hasTitle = 0;
                    }
                    if (titleFlags != 0L) {
                        dirtyFlags2 |= hasTitle != 0 ? 2048L : 1024L;
                    }
                    // The title follows the same rule: it is shown when its text is non-null.
                    if (hasTitle != 0) {
                        titleVisibility = 0;
                    } else {
                        titleVisibility = 8;
                    }
                } else {
                    titleText = null;
                    titleVisibility = 0;
                }
            } else {
                subtitleText = null;
                subtitleVisibility = 0;
                titleText = null;
                titleVisibility = 0;
            }
            // 0x90 means a new model or a full rebind. With no model both values stay null, so the
            // pager callback is dropped and null is handed to the list.
            if ((dirtyFlags2 & 0x90L) != 0L && navigation2 != null) {
                pageCallback = navigation2.pageCallback;
                pageAdapter = navigation2.listAdapter;
            } else {
                pageCallback = null;
                pageAdapter = null;
            }
            // 0x94 means the load state changed (4), a new model or a full rebind. Slot 2 observes
            // loadState.
            long loadFlags = dirtyFlags2 & 0x94L;
            if (loadFlags != 0L) {
                StateLiveData<TabsViewModel.LoadState> loadState;
                if (navigation2 != null) {
                    loadState = navigation2.loadState;
                } else {
                    loadState = null;
                }
                updateLiveDataRegistration(2, loadState);
                if ((loadState != null ? loadState.getValue() : null) == TabsViewModel.LoadState.LOADING) {
                    isLoading = 1;
                } else {
                    isLoading = 0;
                }
                if (loadFlags != 0L) {
                    if (isLoading != 0) {
                        dirtyFlags2 |= 0x20000L;
                    } else {
                        // 0x10000 marks the not-loading case, in which the next block checks the
                        // list adapter for items.
                        dirtyFlags2 |= 0x10000L;
                    }
                }
            } else {
                isLoading = 0;
            }
        } else {
            subtitleText = null;
            subtitleVisibility = 0;
            titleText = null;
            titleVisibility = 0;
            isLoading = 0;
            pageCallback = null;
            pageAdapter = null;
        }
        int hasContent;
        // listAdapter is read again because this block also runs when only bit 4 is set and the
        // earlier read was skipped. Its item count is read at bind time and is not observed.
        if ((0x10000L & dirtyFlags2) != 0L) {
            if (navigation2 != null) {
                pageAdapter = navigation2.listAdapter;
            }
            if (pageAdapter != null && pageAdapter.itemCount > 0) {
                hasContent = 1;
            } else {
                hasContent = 0;
            }
        } else {
            hasContent = 0;
        }
        long stateFlags = dirtyFlags2 & 0x94L;
        int stateLayoutVisibility;
        if (stateFlags != 0L) {
            // Example: while loading, the state layout shows; otherwise it shows only if the list
            // adapter has at least one item, so an idle empty list hides it (8, GONE).
            if (isLoading != 0) {
                hasContent = 1;
            }
            if (stateFlags != 0L) {
                dirtyFlags2 |= hasContent != 0 ? 8192L : 4096L;
            }
            if (hasContent == 0) {
                stateLayoutVisibility = 8;
            } else {
                stateLayoutVisibility = 0;
            }
        } else {
            stateLayoutVisibility = 0;
        }
        if ((dirtyFlags2 & 0x90L) != 0L) {
            ViewPager2 pagerView = this.pager;
            // Unregistering the previous callback first keeps a callback from being registered
            // twice or staying attached after the model changes.
            if (registeredPageCallback != null) {
                pagerView.unregisterOnPageChangeCallback(registeredPageCallback);
            }
            registeredPageCallback = pageCallback;
            if (pageCallback != null) {
                pagerView.registerOnPageChangeCallback(pageCallback);
            }
            RecyclerBindingAdapter.setAdapter(this.list, pageAdapter);
        }
        if ((dirtyFlags2 & 0x80L) != 0L) {
            // Runs only on full rebinds: it keeps two pages off screen, marks the list as fixed
            // size and turns off item animations.
            this.pager.setOffscreenPageLimit(2);
            this.list.setHasFixedSize(true);
            this.list.setItemAnimator(null);
        }
        if ((dirtyFlags2 & 0x94L) != 0L) {
            this.stateLayout.setVisibility(stateLayoutVisibility);
        }
        if ((0x88L & dirtyFlags2) != 0L) {
            this.tabLayout.setVisibility(tabLayoutVisibility);
        }
        if ((dirtyFlags2 & 0xd3L) != 0L) {
            ViewBindingsKt.setTextSpannable(this.title, titleText);
            this.title.setVisibility(titleVisibility);
        }
        if ((dirtyFlags2 & 0xb3L) != 0L) {
            ViewBindingsKt.setTextSpannable(this.subtitle, subtitleText);
            this.subtitle.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x80 alone, which is enough to run every update.
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the content adapter and id 64 the model; any other id returns false.
        if (1 == variableId) {
            setContent((FragmentTabAdapter) variable);
        } else if (64 != variableId) {
            variableSet = false;
        } else {
            this.navigation = (TabsViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(64);
            requestRebind();
        }
        return variableSet;
    }

    @Override
    public final void setContent(FragmentTabAdapter Content) {
        this.content = Content;
        synchronized (this) {
            // Bit 8 is read only through the tab-layout mask 0x88.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int i2) {
        // localFieldId is the registration slot (0 headerState LiveData, 1 HeaderState object, 2
        // loadState) and i2 is the property id, where 0 means the whole value.
        switch (localFieldId) {
            case 0:
                LiveData valueLiveData = (LiveData) object;
                return onChangeLoadState(i2);
            case 1:
                TabsViewModel.HeaderState headerState = (TabsViewModel.HeaderState) object;
                return onChangeTabState(i2);
            case 2:
                StateLiveData stateLiveData = (StateLiveData) object;
                // Only a whole-value change of loadState sets bit 4.
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Maps property ids on the headerState LiveData to bits: 0 to 1, 36 to 32 and 23 to 64; any
     * other id returns false.
     */
    public final boolean onChangeLoadState(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else if (i == 36) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (i != 23) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
    }

    /**
     * Uses the same mapping for the HeaderState object, except that a whole-value change sets bit
     * 2.
     */
    public final boolean onChangeTabState(int i) {
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (i == 36) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        } else if (i != 23) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
    }
}
