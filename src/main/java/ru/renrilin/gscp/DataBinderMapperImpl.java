/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding object
 * for 65 app layouts. A call to getDataBinder passes through INTERNAL_LAYOUT_ID_LOOKUP, which maps
 * the resource id to a small local number from 1 to 65, and then through one of two switch
 * statements. Each switch checks the root view's tag string before building a binding. Some
 * layouts are built by a binding constructor that takes the view and component. Others are
 * assembled inline: mapBindings fills an array of child views, the binding is constructed from it,
 * listeners are attached, the child tags are cleared, the binding is stored on the root and
 * invalidateAll is called. getLayoutId runs the other way, from a tag string back to a resource
 * id, through InnerLayoutIdLookup.sKeys.
 */
package ru.renrilin.gscp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.ui.binding.AboutContentBinding;
import app.ui.binding.ActivityControlContentBinding;
import app.ui.binding.AddressFormBinding;
import app.ui.binding.AvatarItemBinding;
import app.ui.binding.CardItemBinding;
import app.ui.binding.CardListBinding;
import app.ui.binding.CheckBoxSwipeBinding;
import app.ui.binding.CityItemBinding;
import app.ui.binding.ChatInputViewBinding;
import app.ui.binding.ChatMessageBinding;
import app.ui.binding.ColorPaletteBindingImpl;
import app.ui.binding.ColoredCardBinding;
import app.ui.binding.ContainerBinding;
import app.ui.binding.ContainerBinding2;
import app.ui.binding.ContainerFragmentBinding;
import app.ui.binding.ControlAppbarBinding;
import app.ui.binding.EditFormBinding;
import app.ui.binding.EditMapBinding;
import app.ui.binding.EditValueBinding;
import app.ui.binding.EditValueBinding2;
import app.ui.binding.ErrorDialogBinding;
import app.ui.binding.FastScrollListBinding;
import app.ui.binding.FastScrollListBinding2;
import app.ui.binding.FragmentContainerBinding;
import app.ui.binding.FragmentEditBinding;
import app.ui.binding.FrameBindingImpl;
import app.ui.binding.ImageItemBinding;
import app.ui.binding.ItemBinding;
import app.ui.binding.ItemBinding2;
import app.ui.binding.ItemCountBinding;
import app.ui.binding.ItemHeaderBinding;
import app.ui.binding.LibraryItemBinding;
import app.ui.binding.ListBinding;
import app.ui.binding.PagedTabsBinding;
import app.ui.binding.PlayerInfoBinding;
import app.ui.binding.PlayerInfoBinding2;
import app.ui.binding.PlayerItemBinding;
import app.ui.binding.PlayerRowBinding;
import app.ui.binding.PreviewBinding;
import app.ui.binding.ProfileEditBinding;
import app.ui.binding.ProgressFrameBinding;
import app.ui.binding.ProgressInfoBindingImpl;
import app.ui.binding.RadioItemBinding;
import app.ui.binding.RadioItemBinding2;
import app.ui.binding.RecyclerBindingImpl;
import app.ui.binding.RecyclerListBinding;
import app.ui.binding.RecyclerStateBindingImpl;
import app.ui.binding.RecyclerStateListBindingImpl;
import app.ui.binding.RefreshableListBinding;
import app.ui.binding.RefreshListBinding;
import app.ui.binding.RefreshScrollBinding;
import app.ui.binding.SectionItemBinding;
import app.ui.binding.ServerConsoleBinding;
import app.ui.binding.ServerItemBinding;
import app.ui.binding.ServerItemBinding2;
import app.ui.binding.ServerListItemBinding;
import app.ui.binding.SettingsFormBinding;
import app.ui.binding.SettingsRadioBindingImpl;
import app.ui.binding.StatusItemBinding;
import app.ui.binding.SubAddonItemBinding;
import app.ui.binding.SwipeListBinding;
import app.ui.binding.TabbedContentViewBinding;
import app.ui.binding.TabPagerItemBinding;
import app.ui.binding.TextFieldInputBinding;
import app.ui.binding.ToolbarListBinding;
import app.ui.binding.ViewPagerTabsBindingImpl;
import app.ui.binding.ScannerBinding;
import app.ui.binding.AttrChangeListener;
import app.ui.binding.SliderChangeListener;
import app.ui.binding.FirstSpinnerListener;
import app.ui.binding.SecondSpinnerListener;
import app.ui.binding.ThirdSpinnerListener;
import app.ui.binding.SwitchCheckListener;
import app.ui.binding.FirstCheckListener;
import app.ui.binding.SecondCheckListener;
import app.ui.binding.ThirdCheckListener;
import app.ui.binding.RefreshListener;
import app.ui.binding.SwipeRefreshListener;
import app.ui.binding.SwipeStateListener;
import app.ui.binding.SwipeListener;

import ru.renrilin.gscp.components.views.Slider;
import ru.renrilin.gscp.components.views.StateLayout;
import ru.renrilin.gscp.components.views.StatusView;
import ru.renrilin.gscp.components.views.SwipeLayout;
import ru.renrilin.shared.views.AutoScaleTextView;
import ru.renrilin.shared.views.AutoScaleToolbar;
import ru.renrilin.shared.views.BottomNavigationViewEx;
import ru.renrilin.shared.views.MaterialSpinner;
import ru.renrilin.shared.views.SwipeUpRefreshLayout;

/**
 * All public methods are final overrides of DataBinderMapper. A caller reaches layouts that this
 * mapper does not know through the mappers returned by collectDependencies, not through this
 * class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "layout not handled here", so no real layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYADDON = 2;

  private static final int LAYOUT_ACTIVITYCAMERA = 3;

  private static final int LAYOUT_ACTIVITYCONTROL = 4;

  private static final int LAYOUT_ACTIVITYCONTROLAPPBAR = 5;

  private static final int LAYOUT_ACTIVITYLIST = 6;

  private static final int LAYOUT_ACTIVITYPLAYER = 7;

  private static final int LAYOUT_ACTIVITYPLAYERAPPBARFULL = 8;

  private static final int LAYOUT_ACTIVITYPLAYERAPPBARSIMPLE = 9;

  private static final int LAYOUT_ACTIVITYWIDGET = 10;

  private static final int LAYOUT_DIALOGCOLORPICKER = 11;

  private static final int LAYOUT_DIALOGCONSOLEPROPS = 12;

  private static final int LAYOUT_DIALOGFASTCMD = 13;

  private static final int LAYOUT_DIALOGGAMES = 14;

  private static final int LAYOUT_DIALOGHOSTS = 15;

  private static final int LAYOUT_DIALOGINPUT = 16;

  private static final int LAYOUT_DIALOGMAPCHANGE = 17;

  private static final int LAYOUT_DIALOGMESSAGECOMMANDS = 18;

  private static final int LAYOUT_DIALOGOUTDATE = 19;

  private static final int LAYOUT_DIALOGPLAYERBAN = 20;

  private static final int LAYOUT_DIALOGPLAYERKICK = 21;

  private static final int LAYOUT_DIALOGPLAYERMUTE = 22;

  private static final int LAYOUT_DIALOGSERVERS = 23;

  private static final int LAYOUT_DIALOGSUBADDON = 24;

  private static final int LAYOUT_DIALOGVARIABLE = 25;

  private static final int LAYOUT_FRAGMENTACTIVITIES = 26;

  private static final int LAYOUT_FRAGMENTADDONS = 27;

  private static final int LAYOUT_FRAGMENTCHATACTIONS = 28;

  private static final int LAYOUT_FRAGMENTCHATOUTPUT = 29;

  private static final int LAYOUT_FRAGMENTCONSOLEACTIONS = 30;

  private static final int LAYOUT_FRAGMENTCONSOLEOUTPUT = 31;

  private static final int LAYOUT_FRAGMENTEDIT = 32;

  private static final int LAYOUT_FRAGMENTINFO = 33;

  private static final int LAYOUT_FRAGMENTINFOLISTLONG = 34;

  private static final int LAYOUT_FRAGMENTINFOLISTSHORT = 35;

  private static final int LAYOUT_FRAGMENTINTERACTIONS = 36;

  private static final int LAYOUT_FRAGMENTLOG = 37;

  private static final int LAYOUT_FRAGMENTPLAYERS = 38;

  private static final int LAYOUT_FRAGMENTSERVERS = 39;

  private static final int LAYOUT_FRAGMENTSUBADDON = 40;

  private static final int LAYOUT_FRAGMENTSUBADDONACTIONS = 41;

  private static final int LAYOUT_FRAGMENTSUBADDONCVARS = 42;

  private static final int LAYOUT_FRAGMENTSUBADDONS = 43;

  private static final int LAYOUT_ITEMACTION = 44;

  private static final int LAYOUT_ITEMADDON = 45;

  private static final int LAYOUT_ITEMCHATEVENTPLAYER = 46;

  private static final int LAYOUT_ITEMCHATMESSAGEPLAYERLEFT = 47;

  private static final int LAYOUT_ITEMCHATMESSAGEPLAYERRIGHT = 48;

  private static final int LAYOUT_ITEMCHATMESSAGEUSER = 49;

  /**
   * This value is the last one handled by the first switch in getDataBinder. The second switch
   * begins at the value above it, so renumbering around this constant moves layouts between the
   * two switches.
   */
  private static final int LAYOUT_ITEMFASTCMD = 50;

  private static final int LAYOUT_ITEMFASTCMDEDIT = 51;

  private static final int LAYOUT_ITEMFEATUREINDICATOR = 52;

  private static final int LAYOUT_ITEMFEATUREINDICATORSLIST = 53;

  private static final int LAYOUT_ITEMFIELDEXTENDED = 54;

  private static final int LAYOUT_ITEMFIELDSIMPLE = 55;

  private static final int LAYOUT_ITEMLIBRARY = 56;

  private static final int LAYOUT_ITEMMESSAGECOMMAND = 57;

  private static final int LAYOUT_ITEMPLAYERCOMPACT = 58;

  private static final int LAYOUT_ITEMPLAYERFULL = 59;

  private static final int LAYOUT_ITEMPLAYERINFO = 60;

  private static final int LAYOUT_ITEMPLAYERLINK = 61;

  private static final int LAYOUT_ITEMSELECTABLE = 62;

  private static final int LAYOUT_ITEMSERVERCOMPACT = 63;

  private static final int LAYOUT_ITEMSERVERFULL = 64;

  /**
   * This is the upper bound of the second switch's range check in getDataBinder. A layout numbered
   * above it would pass the first check with no matching case, fail the range check and come back
   * as null.
   */
  private static final int LAYOUT_ITEMSUBADDON = 65;

  /**
   * Maps R.layout resource ids to the LAYOUT_ constants above. The initial capacity of 65 equals
   * the number of entries put below. The field is public and mutable, so an entry added or removed
   * elsewhere at run time changes which layouts getDataBinder handles.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Each put pairs one resource id with its local constant. Every local value from 1 to 65
    // appears exactly once. If a layout is left out here, getDataBinder gets 0 for it and returns
    // null even though its switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addon, LAYOUT_ACTIVITYADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control, LAYOUT_ACTIVITYCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control_appbar, LAYOUT_ACTIVITYCONTROLAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list, LAYOUT_ACTIVITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_appbar_full, LAYOUT_ACTIVITYPLAYERAPPBARFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_appbar_simple, LAYOUT_ACTIVITYPLAYERAPPBARSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_widget, LAYOUT_ACTIVITYWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_picker, LAYOUT_DIALOGCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_console_props, LAYOUT_DIALOGCONSOLEPROPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fastcmd, LAYOUT_DIALOGFASTCMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_games, LAYOUT_DIALOGGAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hosts, LAYOUT_DIALOGHOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input, LAYOUT_DIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_map_change, LAYOUT_DIALOGMAPCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_commands, LAYOUT_DIALOGMESSAGECOMMANDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_outdate, LAYOUT_DIALOGOUTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_ban, LAYOUT_DIALOGPLAYERBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_kick, LAYOUT_DIALOGPLAYERKICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_mute, LAYOUT_DIALOGPLAYERMUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_servers, LAYOUT_DIALOGSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sub_addon, LAYOUT_DIALOGSUBADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_variable, LAYOUT_DIALOGVARIABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activities, LAYOUT_FRAGMENTACTIVITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_addons, LAYOUT_FRAGMENTADDONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_actions, LAYOUT_FRAGMENTCHATACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_output, LAYOUT_FRAGMENTCHATOUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_console_actions, LAYOUT_FRAGMENTCONSOLEACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_console_output, LAYOUT_FRAGMENTCONSOLEOUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_list_long, LAYOUT_FRAGMENTINFOLISTLONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_list_short, LAYOUT_FRAGMENTINFOLISTSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_interactions, LAYOUT_FRAGMENTINTERACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_log, LAYOUT_FRAGMENTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_players, LAYOUT_FRAGMENTPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_servers, LAYOUT_FRAGMENTSERVERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_addon, LAYOUT_FRAGMENTSUBADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_addon_actions, LAYOUT_FRAGMENTSUBADDONACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_addon_cvars, LAYOUT_FRAGMENTSUBADDONCVARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sub_addons, LAYOUT_FRAGMENTSUBADDONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action, LAYOUT_ITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_addon, LAYOUT_ITEMADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_event_player, LAYOUT_ITEMCHATEVENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_player_left, LAYOUT_ITEMCHATMESSAGEPLAYERLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_player_right, LAYOUT_ITEMCHATMESSAGEPLAYERRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_message_user, LAYOUT_ITEMCHATMESSAGEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fastcmd, LAYOUT_ITEMFASTCMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fastcmd_edit, LAYOUT_ITEMFASTCMDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_indicator, LAYOUT_ITEMFEATUREINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feature_indicators_list, LAYOUT_ITEMFEATUREINDICATORSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_field_extended, LAYOUT_ITEMFIELDEXTENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_field_simple, LAYOUT_ITEMFIELDSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library, LAYOUT_ITEMLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_command, LAYOUT_ITEMMESSAGECOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_compact, LAYOUT_ITEMPLAYERCOMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_full, LAYOUT_ITEMPLAYERFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_info, LAYOUT_ITEMPLAYERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_player_link, LAYOUT_ITEMPLAYERLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable, LAYOUT_ITEMSELECTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_compact, LAYOUT_ITEMSERVERCOMPACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_server_full, LAYOUT_ITEMSERVERFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_addon, LAYOUT_ITEMSUBADDON);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. A fresh instance of each is created on
    // every call rather than cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.renrilin.shared.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table the lookup yields 0, so both range checks below fail and
    // the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any stored value is from 1 to 65, so this is true exactly for known layouts. Values 51 to 65
    // enter this block too, find no case in the first switch, and continue to the range check
    // after it.
    if(localizedLayoutId > 0) {
      // The root's plain tag, set at inflation, tells which layout variant was inflated. It is
      // read before the switch so that every case can compare it.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked against its expected string, so
      // this fails with a RuntimeException rather than an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case in this switch either returns a binding or throws, so control leaves the switch
      // without a result only for values 51 to 65, which have no case here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // The literal is the receiver of equals, so a tag that is a non-String object simply
          // compares false and ends in the IllegalArgumentException below, not a
          // ClassCastException.
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutContentBinding(view, component);
          }
          // The message names the layout and shows the tag actually received, which helps tell a
          // mis-tagged view from a view inflated from a different layout.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDON: {
          if ("layout/activity_addon_0".equals(tag)) {
            return new PlayerInfoBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERA: {
          if ("layout/activity_camera_0".equals(tag)) {
            // mapBindings is given one slot and no include or id tables. Slot 0 is cast to
            // ZXingScannerView, so a root of any other class throws ClassCastException here.
            ZXingScannerView scannerView = (ZXingScannerView) ScannerBinding.mapBindings(component, view, 1, null, null)[0];
            ScannerBinding binding = new ScannerBinding(component, view, scannerView);
            // -1L has all 64 bits set, so every flag the binding tracks starts out set before the
            // first rebind.
            binding.mDirtyFlags = -1L;
            // The scanner view's tag has already been consumed by mapBindings. Clearing it stops a
            // later mapping pass from treating this view as unbound.
            binding.scannerView.setTag(null);
            // The binding is stored under the R.id.dataBinding key rather than as the plain tag,
            // which was just cleared. Code that looks the binding up from the view reads this
            // keyed tag.
            view.setTag(R.id.dataBinding, binding);
            // This is the last step, after the fields and the keyed tag are in place. The rebind
            // it requests therefore sees a fully wired binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROL: {
          if ("layout/activity_control_0".equals(tag)) {
            // Fifteen slots, indexes 0 to 14, are filled. The includedLayouts table lets
            // mapBindings put an included layout's binding object into a slot instead of a plain
            // view. VIEWS_WITH_IDS places views that are found by id rather than by tag.
            Object[] boundViews = ControlAppbarBinding.mapBindings(component, view, 15, ControlAppbarBinding.includedLayouts,
                ControlAppbarBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) boundViews[1];
            // Slot 11 holds a binding, not a View, because of the include table passed to
            // mapBindings. Casting it to a view type would fail.
            ActivityControlContentBinding appbarContent = (ActivityControlContentBinding) boundViews[11];
            View overlayView = (View) boundViews[7];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) boundViews[12];
            FloatingActionButton fab = (FloatingActionButton) boundViews[8];
            FABRevealMenu fabMenu = (FABRevealMenu) boundViews[10];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[3];
            BottomNavigationViewEx bottomNavigation = (BottomNavigationViewEx) boundViews[9];
            FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[13];
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) boundViews[6];
            SimpleSearchView searchView = (SimpleSearchView) boundViews[5];
            FragmentContainerView fragmentContainer2 = (FragmentContainerView) boundViews[14];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            AutoScaleToolbar toolbar = (AutoScaleToolbar) boundViews[4];
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) boundViews[2];
            // The constructor's parameter order differs from the slot order. appBarLayout comes
            // from slot 1 but is the first view passed, so moving a slot means changing both the
            // cast above and this argument list.
            ControlAppbarBinding binding = new ControlAppbarBinding(component, view, appBarLayout, appbarContent,
                overlayView, fab, fabMenu, imageView, bottomNavigation, progressIndicator, searchView, stateLayout,
                toolbar, collapsingToolbar);
            // The listener is given the binding it belongs to. It is assigned before the dirty
            // flags and invalidateAll, so the first rebind can already use it.
            binding.checkedItemListener = new AttrChangeListener(binding);
            binding.dirtyFlags = -1L;
            binding.appBarLayout.setTag(null);
            // The included layout's binding is attached to this one as its parent.
            ViewDataBinding includedBinding = binding.includedLayout;
            // setContainedBinding is only called when the includedLayout field holds a binding.
            // This keeps a null from being attached.
            if (includedBinding != null) {
              binding.setContainedBinding(includedBinding);
            }
            // Child tags are cleared one by one after mapBindings has read them. Some are cleared
            // through local variables and some through the binding's fields, which hold the same
            // view objects passed to the constructor.
            overlayView.setTag(null);
            fab.setTag(null);
            fabMenu.setTag(null);
            imageView.setTag(null);
            binding.bottomNavigation.setTag(null);
            binding.progressIndicator.setTag(null);
            binding.searchView.setTag(null);
            binding.stateLayout.setTag(null);
            toolbar.setTag(null);
            binding.collapsingToolbar.setTag(null);
            // The binding is attached to the root only after all child tags are cleared. At that
            // point the root's keyed tag is the one place where the binding is recorded.
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROLAPPBAR: {
          if ("layout/activity_control_appbar_0".equals(tag)) {
            // Eight slots, indexes 0 to 7, with no include or id tables, so every slot comes from
            // a tagged view. Slot 0 is the LinearLayout and slots 1 to 7 are TextViews in an order
            // unrelated to the variable numbering.
            Object[] boundViews = ServerItemBinding.mapBindings(component, view, 8, null, null);
            LinearLayout linearLayout = (LinearLayout) boundViews[0];
            TextView textView = (TextView) boundViews[4];
            TextView textView2 = (TextView) boundViews[5];
            TextView textView3 = (TextView) boundViews[7];
            TextView textView4 = (TextView) boundViews[3];
            TextView textView5 = (TextView) boundViews[2];
            TextView textView6 = (TextView) boundViews[1];
            TextView textView7 = (TextView) boundViews[6];
            // The eight views are passed in the constructor's order: the layout first, then the
            // text views in the order textView to textView7, whose slots are 4, 5, 7, 3, 2, 1 and
            // 6.
            ServerItemBinding binding = new ServerItemBinding(component, view, linearLayout, textView, textView2,
                textView3, textView4, textView5, textView6, textView7);
            binding.dirtyFlags = -1L;
            linearLayout.setTag(null);
            textView.setTag(null);
            textView2.setTag(null);
            textView3.setTag(null);
            textView4.setTag(null);
            textView5.setTag(null);
            textView6.setTag(null);
            textView7.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_control_appbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIST: {
          if ("layout/activity_list_0".equals(tag)) {
            // Layouts handled this way are built wholly inside the binding constructor. Only the
            // tag check is done in this class, and the constructor's arguments are view first,
            // then component.
            return new ToolbarListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new CardListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERAPPBARFULL: {
          if ("layout/activity_player_appbar_full_0".equals(tag)) {
            return new PlayerInfoBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_player_appbar_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERAPPBARSIMPLE: {
          if ("layout/activity_player_appbar_simple_0".equals(tag)) {
            return new AvatarItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_player_appbar_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIDGET: {
          if ("layout/activity_widget_0".equals(tag)) {
            // Nine slots with an id table, viewIndexes, and no include table. Spinners sit at
            // slots 1, 3 and 2, read into spinner, spinner2 and spinner3 respectively, so the
            // numeric suffixes do not follow slot order.
            Object[] boundViews = PreviewBinding.mapBindings(component, view, 9, null, PreviewBinding.viewIndexes);
            FloatingActionButton fab = (FloatingActionButton) boundViews[6];
            FrameLayout frameLayout = (FrameLayout) boundViews[8];
            NestedScrollView scrollView = (NestedScrollView) boundViews[7];
            Slider slider = (Slider) boundViews[4];
            MaterialSpinner spinner = (MaterialSpinner) boundViews[1];
            MaterialSpinner spinner2 = (MaterialSpinner) boundViews[3];
            MaterialSpinner spinner3 = (MaterialSpinner) boundViews[2];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            SwitchCompat switchCompat = (SwitchCompat) boundViews[5];
            PreviewBinding binding = new PreviewBinding(component, view, fab, frameLayout, scrollView, slider,
                spinner, spinner2, spinner3, stateLayout, switchCompat);
            // Five listeners are created, each holding this binding. They are all set before the
            // flags and invalidateAll, so the first rebind finds them in place.
            binding.sliderListener = new SliderChangeListener(binding);
            binding.firstSpinnerListener = new FirstSpinnerListener(binding);
            binding.secondSpinnerListener = new SecondSpinnerListener(binding);
            binding.thirdSpinnerListener = new ThirdSpinnerListener(binding);
            binding.switchListener = new SwitchCheckListener(binding);
            // The flag word is set to all ones after the listeners. A rebind triggered by
            // invalidateAll therefore evaluates every expression, including those that attach
            // these listeners.
            binding.dirtyFlags = -1L;
            binding.fab.setTag(null);
            binding.slider.setTag(null);
            spinner.setTag(null);
            spinner2.setTag(null);
            spinner3.setTag(null);
            binding.stateLayout.setTag(null);
            switchCompat.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORPICKER: {
          if ("layout/dialog_color_picker_0".equals(tag)) {
            return new ColorPaletteBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONSOLEPROPS: {
          if ("layout/dialog_console_props_0".equals(tag)) {
            return new SettingsRadioBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_console_props is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFASTCMD: {
          if ("layout/dialog_fastcmd_0".equals(tag)) {
            return new ProgressFrameBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_fastcmd is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMES: {
          if ("layout/dialog_games_0".equals(tag)) {
            return new ContainerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_games is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOSTS: {
          if ("layout/dialog_hosts_0".equals(tag)) {
            return new FragmentContainerBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_hosts is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUT: {
          if ("layout/dialog_input_0".equals(tag)) {
            return new EditValueBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAPCHANGE: {
          if ("layout/dialog_map_change_0".equals(tag)) {
            return new EditMapBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_map_change is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGECOMMANDS: {
          if ("layout/dialog_message_commands_0".equals(tag)) {
            // A single slot whose content is cast to RecyclerView. Slot 0 is the root itself, so
            // this layout's root must be a RecyclerView.
            RecyclerView recyclerView = (RecyclerView) ItemBinding2.mapBindings(component, view, 1, null, null)[0];
            ItemBinding2 binding = new ItemBinding2(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_message_commands is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOUTDATE: {
          if ("layout/dialog_outdate_0".equals(tag)) {
            return new ErrorDialogBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_outdate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYERBAN: {
          if ("layout/dialog_player_ban_0".equals(tag)) {
            return new SettingsFormBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_player_ban is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYERKICK: {
          if ("layout/dialog_player_kick_0".equals(tag)) {
            return new ProfileEditBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_player_kick is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAYERMUTE: {
          if ("layout/dialog_player_mute_0".equals(tag)) {
            return new AddressFormBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_player_mute is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVERS: {
          if ("layout/dialog_servers_0".equals(tag)) {
            return new ContainerBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBADDON: {
          if ("layout/dialog_sub_addon_0".equals(tag)) {
            return new ContainerFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_sub_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVARIABLE: {
          if ("layout/dialog_variable_0".equals(tag)) {
            return new EditValueBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_variable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIVITIES: {
          if ("layout/fragment_activities_0".equals(tag)) {
            return new ViewPagerTabsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_activities is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDONS: {
          if ("layout/fragment_addons_0".equals(tag)) {
            // Two slots: slot 0 is the StateLayout root and slot 1 the RecyclerView inside it. The
            // constructor takes the recycler first and the state layout second.
            Object[] boundViews = RecyclerStateListBindingImpl.mapBindings(component, view, 2, null, null);
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            RecyclerStateListBindingImpl binding = new RecyclerStateListBindingImpl(component, view, recyclerView,
                stateLayout);
            binding.mDirtyFlags = -1L;
            recyclerView.setTag(null);
            binding.stateLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_addons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATACTIONS: {
          if ("layout/fragment_chat_actions_0".equals(tag)) {
            return new ChatInputViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATOUTPUT: {
          if ("layout/fragment_chat_output_0".equals(tag)) {
            // The same two-slot shape as fragment_addons, a StateLayout root at 0 and a
            // RecyclerView at 1, but it produces a ListBinding.
            Object[] boundViews = ListBinding.mapBindings(component, view, 2, null, null);
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            ListBinding binding = new ListBinding(component, view, recyclerView, stateLayout);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            binding.stateLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_chat_output is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSOLEACTIONS: {
          if ("layout/fragment_console_actions_0".equals(tag)) {
            return new ServerConsoleBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_console_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSOLEOUTPUT: {
          if ("layout/fragment_console_output_0".equals(tag)) {
            return new RefreshScrollBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_console_output is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDIT: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new FragmentEditBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new TabPagerItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOLISTLONG: {
          if ("layout/fragment_info_list_long_0".equals(tag)) {
            return new FastScrollListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info_list_long is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOLISTSHORT: {
          if ("layout/fragment_info_list_short_0".equals(tag)) {
            return new RefreshListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_info_list_short is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERACTIONS: {
          if ("layout/fragment_interactions_0".equals(tag)) {
            // Four slots: the StateLayout root at 0, then a ViewPager2 at 1, a TabLayout at 2 and
            // a RecyclerView at 3. The constructor order is pager, recycler, state layout, tab
            // layout.
            Object[] boundViews = PagedTabsBinding.mapBindings(component, view, 4, null, null);
            ViewPager2 viewPager = (ViewPager2) boundViews[1];
            RecyclerView recyclerView = (RecyclerView) boundViews[3];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            TabLayout tabLayout = (TabLayout) boundViews[2];
            PagedTabsBinding binding = new PagedTabsBinding(component, view, viewPager, recyclerView, stateLayout,
                tabLayout);
            binding.dirtyFlags = -1L;
            binding.viewPager.setTag(null);
            binding.recyclerView.setTag(null);
            binding.stateLayout.setTag(null);
            binding.tabLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_interactions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOG: {
          if ("layout/fragment_log_0".equals(tag)) {
            // Seven slots with an id table. The SwipeUpRefreshLayout is slot 0, so it is the root.
            // The three check boxes fill slots 1 to 3 in order, the two text views are at 5 and 4,
            // and the divider is at 6.
            Object[] boundViews = CheckBoxSwipeBinding.mapBindings(component, view, 7, null,
                CheckBoxSwipeBinding.VIEWS_WITH_IDS);
            AppCompatCheckBox checkBox = (AppCompatCheckBox) boundViews[1];
            AppCompatCheckBox checkBox2 = (AppCompatCheckBox) boundViews[2];
            AppCompatCheckBox checkBox3 = (AppCompatCheckBox) boundViews[3];
            View divider = (View) boundViews[6];
            SwipeUpRefreshLayout refreshLayout = (SwipeUpRefreshLayout) boundViews[0];
            TextView textView = (TextView) boundViews[5];
            TextView textView2 = (TextView) boundViews[4];
            CheckBoxSwipeBinding binding = new CheckBoxSwipeBinding(component, view, checkBox, checkBox2, checkBox3,
                divider, refreshLayout, textView, textView2);
            // Three check listeners and one refresh listener are created, each with this binding.
            // They are assigned before the dirty flags so the first rebind can use them.
            binding.firstListener = new FirstCheckListener(binding);
            binding.secondListener = new SecondCheckListener(binding);
            binding.thirdListener = new ThirdCheckListener(binding);
            binding.refreshListener = new RefreshListener(binding);
            binding.dirtyFlags = -1L;
            checkBox.setTag(null);
            checkBox2.setTag(null);
            checkBox3.setTag(null);
            refreshLayout.setTag(null);
            textView.setTag(null);
            textView2.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_log is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYERS: {
          if ("layout/fragment_players_0".equals(tag)) {
            // Like fragment_chat_output, but slot 1 is cast to FastScrollRecyclerView, so a plain
            // RecyclerView in that position throws ClassCastException.
            Object[] boundViews = FastScrollListBinding2.mapBindings(component, view, 2, null, null);
            FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) boundViews[1];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            FastScrollListBinding2 binding = new FastScrollListBinding2(component, view, recyclerView, stateLayout);
            binding.dirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            binding.stateLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_players is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERS: {
          if ("layout/fragment_servers_0".equals(tag)) {
            Object[] boundViews = RecyclerStateBindingImpl.mapBindings(component, view, 2, null, null);
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            RecyclerStateBindingImpl binding = new RecyclerStateBindingImpl(component, view, recyclerView,
                stateLayout);
            binding.mDirtyFlags = -1L;
            recyclerView.setTag(null);
            binding.stateLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_servers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBADDON: {
          if ("layout/fragment_sub_addon_0".equals(tag)) {
            return new TabbedContentViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBADDONACTIONS: {
          if ("layout/fragment_sub_addon_actions_0".equals(tag)) {
            // One slot cast to RecyclerView, so the root of fragment_sub_addon_actions must be a
            // RecyclerView.
            RecyclerView recyclerView = (RecyclerView) RecyclerBindingImpl.mapBindings(component, view, 1, null, null)[0];
            RecyclerBindingImpl binding = new RecyclerBindingImpl(component, view, recyclerView);
            binding.mDirtyFlags = -1L;
            recyclerView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_sub_addon_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBADDONCVARS: {
          if ("layout/fragment_sub_addon_cvars_0".equals(tag)) {
            // Three slots nested as StateLayout at 0, SwipeUpRefreshLayout at 1 and
            // FastScrollRecyclerView at 2. The constructor takes them in the reverse order:
            // recycler, refresh layout, state layout.
            Object[] boundViews = SwipeListBinding.mapBindings(component, view, 3, null, null);
            FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) boundViews[2];
            SwipeUpRefreshLayout refreshLayout = (SwipeUpRefreshLayout) boundViews[1];
            StateLayout stateLayout = (StateLayout) boundViews[0];
            SwipeListBinding binding = new SwipeListBinding(component, view, recyclerView, refreshLayout,
                stateLayout);
            // The refresh listener is stored in swipeRefreshAttrChanged before the flags are set,
            // so it is present for the first rebind.
            binding.swipeRefreshAttrChanged = new SwipeRefreshListener(binding);
            binding.mDirtyFlags = -1L;
            binding.recyclerView.setTag(null);
            refreshLayout.setTag(null);
            binding.stateLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_sub_addon_cvars is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBADDONS: {
          if ("layout/fragment_sub_addons_0".equals(tag)) {
            return new RefreshableListBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_sub_addons is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTION: {
          if ("layout/item_action_0".equals(tag)) {
            return new CardItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_action is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDON: {
          if ("layout/item_addon_0".equals(tag)) {
            return new ColoredCardBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATEVENTPLAYER: {
          if ("layout/item_chat_event_player_0".equals(tag)) {
            // A single slot, cast to TextView. The root of item_chat_event_player is a TextView
            // and is the only bound view.
            TextView textView = (TextView) ChatMessageBinding.mapBindings(component, view, 1, null, null)[0];
            ChatMessageBinding binding = new ChatMessageBinding(component, view, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_chat_event_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGEPLAYERLEFT: {
          if ("layout/item_chat_message_player_left_0".equals(tag)) {
            return new CityItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_player_left is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGEPLAYERRIGHT: {
          if ("layout/item_chat_message_player_right_0".equals(tag)) {
            return new ItemHeaderBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_player_right is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATMESSAGEUSER: {
          if ("layout/item_chat_message_user_0".equals(tag)) {
            return new ItemCountBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_chat_message_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFASTCMD: {
          if ("layout/item_fastcmd_0".equals(tag)) {
            // This is the last case in the first switch. Values above LAYOUT_ITEMFASTCMD find no
            // case here and continue to the second range check.
            return new FrameBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_fastcmd is invalid. Received: " + tag);
        }
      }
    }
    // Layouts after item_fastcmd are handled in a second switch.
    if(localizedLayoutId > LAYOUT_ITEMFASTCMD && localizedLayoutId <= LAYOUT_ITEMSUBADDON) {
      // The tag is read and checked again because the first block's local variable is scoped to
      // that block. The result is the same tag that the first block already checked.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // As in the first switch, every case returns or throws. Control therefore reaches the final
      // return null only for a local id of 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMFASTCMDEDIT: {
          if ("layout/item_fastcmd_edit_0".equals(tag)) {
            return new TextFieldInputBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_fastcmd_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATUREINDICATOR: {
          if ("layout/item_feature_indicator_0".equals(tag)) {
            return new ImageItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_feature_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATUREINDICATORSLIST: {
          if ("layout/item_feature_indicators_list_0".equals(tag)) {
            // A single slot cast to RecyclerView, so item_feature_indicators_list has a
            // RecyclerView root.
            RecyclerView recyclerView = (RecyclerView) RecyclerListBinding.mapBindings(component, view, 1, null, null)[0];
            RecyclerListBinding binding = new RecyclerListBinding(component, view, recyclerView);
            binding.dirtyFlags = -1L;
            recyclerView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_feature_indicators_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDEXTENDED: {
          if ("layout/item_field_extended_0".equals(tag)) {
            return new ProgressInfoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_field_extended is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIELDSIMPLE: {
          if ("layout/item_field_simple_0".equals(tag)) {
            return new SectionItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_field_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARY: {
          if ("layout/item_library_0".equals(tag)) {
            return new LibraryItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGECOMMAND: {
          if ("layout/item_message_command_0".equals(tag)) {
            return new RadioItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_message_command is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERCOMPACT: {
          if ("layout/item_player_compact_0".equals(tag)) {
            // Twelve slots with an id table. The SwipeLayout is the root at slot 0, the three
            // image buttons fill 1 to 3 in order, and the ConstraintLayout is at 4. Slot 11, a
            // LinearLayout, is read but not passed to the constructor.
            Object[] boundViews = PlayerItemBinding.mapBindings(component, view, 12, null,
                PlayerItemBinding.VIEWS_WITH_IDS);
            ImageButton imageButton = (ImageButton) boundViews[1];
            ImageButton imageButton2 = (ImageButton) boundViews[2];
            ImageButton imageButton3 = (ImageButton) boundViews[3];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[7];
            ShapeableImageView shapeableImageView = (ShapeableImageView) boundViews[5];
            AppCompatImageView imageView2 = (AppCompatImageView) boundViews[6];
            LinearLayout linearLayout = (LinearLayout) boundViews[11];
            ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[4];
            SwipeLayout swipeLayout = (SwipeLayout) boundViews[0];
            TextView textView = (TextView) boundViews[9];
            TextView textView2 = (TextView) boundViews[10];
            AutoScaleTextView autoScaleTextView = (AutoScaleTextView) boundViews[8];
            PlayerItemBinding binding = new PlayerItemBinding(component, view, imageButton, imageButton2,
                imageButton3, imageView, shapeableImageView, imageView2, constraintLayout, swipeLayout, textView,
                textView2, autoScaleTextView);
            // A single swipe-state listener is created with the binding. It is set before the
            // flags and invalidateAll, so it is ready for the first rebind.
            binding.swipeListener = new SwipeStateListener(binding);
            binding.dirtyFlags = -1L;
            imageButton.setTag(null);
            imageButton2.setTag(null);
            imageButton3.setTag(null);
            imageView.setTag(null);
            shapeableImageView.setTag(null);
            imageView2.setTag(null);
            constraintLayout.setTag(null);
            binding.swipeLayout.setTag(null);
            textView.setTag(null);
            textView2.setTag(null);
            autoScaleTextView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_player_compact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERFULL: {
          if ("layout/item_player_full_0".equals(tag)) {
            return new PlayerRowBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_player_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERINFO: {
          if ("layout/item_player_info_0".equals(tag)) {
            return new ItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_player_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYERLINK: {
          if ("layout/item_player_link_0".equals(tag)) {
            return new StatusItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_player_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTABLE: {
          if ("layout/item_selectable_0".equals(tag)) {
            return new RadioItemBinding2(view, component);
          }
          throw new IllegalArgumentException("The tag for item_selectable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVERCOMPACT: {
          if ("layout/item_server_compact_0".equals(tag)) {
            return new ServerListItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_server_compact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVERFULL: {
          if ("layout/item_server_full_0".equals(tag)) {
            // Fourteen slots with an id table. The SwipeLayout root is at 0 and the
            // ConstraintLayout at 1. The two image buttons come from slots 13 and 12, and the four
            // text views from 10 down to 7.
            Object[] boundViews = ServerItemBinding2.mapBindings(component, view, 14, null,
                ServerItemBinding2.VIEWS_WITH_IDS);
            ImageButton imageButton = (ImageButton) boundViews[13];
            ImageButton imageButton2 = (ImageButton) boundViews[12];
            AppCompatImageView imageView = (AppCompatImageView) boundViews[2];
            ImageView imageView2 = (ImageView) boundViews[3];
            ImageView imageView3 = (ImageView) boundViews[5];
            StatusView statusView = (StatusView) boundViews[4];
            LinearLayout linearLayout = (LinearLayout) boundViews[11];
            ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[1];
            SwipeLayout swipeLayout = (SwipeLayout) boundViews[0];
            TextView textView = (TextView) boundViews[10];
            TextView textView2 = (TextView) boundViews[9];
            TextView textView3 = (TextView) boundViews[8];
            TextView textView4 = (TextView) boundViews[7];
            AutoScaleTextView autoScaleTextView = (AutoScaleTextView) boundViews[6];
            ServerItemBinding2 binding = new ServerItemBinding2(component, view, imageButton, imageButton2,
                imageView, imageView2, imageView3, statusView, constraintLayout, swipeLayout, textView, textView2,
                textView3, textView4, autoScaleTextView);
            // The swipe listener is set before the dirty flags, which keeps the same order as the
            // other inline cases: listener, flags, tag clearing, keyed tag, then invalidateAll.
            binding.swipeListener = new SwipeListener(binding);
            binding.dirtyFlags = -1L;
            imageView.setTag(null);
            imageView2.setTag(null);
            imageView3.setTag(null);
            binding.statusView.setTag(null);
            constraintLayout.setTag(null);
            binding.swipeLayout.setTag(null);
            textView.setTag(null);
            textView2.setTag(null);
            textView3.setTag(null);
            textView4.setTag(null);
            autoScaleTextView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for item_server_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBADDON: {
          if ("layout/item_sub_addon_0".equals(tag)) {
            // This is the last case of the second switch. Its number, 65, equals
            // LAYOUT_ITEMSUBADDON, so it sits at the inclusive upper end of the range check.
            return new SubAddonItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_sub_addon is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. The mappers from
    // collectDependencies can then handle the layout.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int firstViewLayoutId) {
    // An empty array returns null before views[0] is read, so the tag check below cannot hit an
    // index out of bounds.
    if (views.length == 0) {
      return null;
    }
    // Unknown ids give 0 here, as in the single-view method, and skip the tag check.
    final int firstViewLocalizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(firstViewLayoutId);
    if(firstViewLocalizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a layout this mapper knows, an untagged first view throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before it is unboxed, because a missing key would otherwise
    // throw a NullPointerException when converted to the int return type.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a BR id, from the BR class the bindings' states are looked up in.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // A new shared-module mapper is created on each call and the answer comes entirely from it.
    // This class keeps no BR names of its own.
    return new ru.renrilin.shared.DataBinderMapperImpl().convertBrIdToString(localId);
  }

  /**
   * Holds the tag-to-resource-id table for getLayoutId in a nested class of its own. The table is
   * built in this class's static block, the first time the class is used, rather than when the
   * outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Keys are the same "layout/<name>_0" strings that getDataBinder compares tags against. The
     * capacity of 65 matches the 65 entries below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Both tables must list the same layouts: a layout here but missing from
      // INTERNAL_LAYOUT_ID_LOOKUP resolves to an id in getLayoutId but returns null from
      // getDataBinder. A tag string that differs from the literal in its switch case makes
      // getDataBinder throw for that layout.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_addon_0", R.layout.activity_addon);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_control_0", R.layout.activity_control);
      sKeys.put("layout/activity_control_appbar_0", R.layout.activity_control_appbar);
      sKeys.put("layout/activity_list_0", R.layout.activity_list);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_player_appbar_full_0", R.layout.activity_player_appbar_full);
      sKeys.put("layout/activity_player_appbar_simple_0", R.layout.activity_player_appbar_simple);
      sKeys.put("layout/activity_widget_0", R.layout.activity_widget);
      sKeys.put("layout/dialog_color_picker_0", R.layout.dialog_color_picker);
      sKeys.put("layout/dialog_console_props_0", R.layout.dialog_console_props);
      sKeys.put("layout/dialog_fastcmd_0", R.layout.dialog_fastcmd);
      sKeys.put("layout/dialog_games_0", R.layout.dialog_games);
      sKeys.put("layout/dialog_hosts_0", R.layout.dialog_hosts);
      sKeys.put("layout/dialog_input_0", R.layout.dialog_input);
      sKeys.put("layout/dialog_map_change_0", R.layout.dialog_map_change);
      sKeys.put("layout/dialog_message_commands_0", R.layout.dialog_message_commands);
      sKeys.put("layout/dialog_outdate_0", R.layout.dialog_outdate);
      sKeys.put("layout/dialog_player_ban_0", R.layout.dialog_player_ban);
      sKeys.put("layout/dialog_player_kick_0", R.layout.dialog_player_kick);
      sKeys.put("layout/dialog_player_mute_0", R.layout.dialog_player_mute);
      sKeys.put("layout/dialog_servers_0", R.layout.dialog_servers);
      sKeys.put("layout/dialog_sub_addon_0", R.layout.dialog_sub_addon);
      sKeys.put("layout/dialog_variable_0", R.layout.dialog_variable);
      sKeys.put("layout/fragment_activities_0", R.layout.fragment_activities);
      sKeys.put("layout/fragment_addons_0", R.layout.fragment_addons);
      sKeys.put("layout/fragment_chat_actions_0", R.layout.fragment_chat_actions);
      sKeys.put("layout/fragment_chat_output_0", R.layout.fragment_chat_output);
      sKeys.put("layout/fragment_console_actions_0", R.layout.fragment_console_actions);
      sKeys.put("layout/fragment_console_output_0", R.layout.fragment_console_output);
      sKeys.put("layout/fragment_edit_0", R.layout.fragment_edit);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_info_list_long_0", R.layout.fragment_info_list_long);
      sKeys.put("layout/fragment_info_list_short_0", R.layout.fragment_info_list_short);
      sKeys.put("layout/fragment_interactions_0", R.layout.fragment_interactions);
      sKeys.put("layout/fragment_log_0", R.layout.fragment_log);
      sKeys.put("layout/fragment_players_0", R.layout.fragment_players);
      sKeys.put("layout/fragment_servers_0", R.layout.fragment_servers);
      sKeys.put("layout/fragment_sub_addon_0", R.layout.fragment_sub_addon);
      sKeys.put("layout/fragment_sub_addon_actions_0", R.layout.fragment_sub_addon_actions);
      sKeys.put("layout/fragment_sub_addon_cvars_0", R.layout.fragment_sub_addon_cvars);
      sKeys.put("layout/fragment_sub_addons_0", R.layout.fragment_sub_addons);
      sKeys.put("layout/item_action_0", R.layout.item_action);
      sKeys.put("layout/item_addon_0", R.layout.item_addon);
      sKeys.put("layout/item_chat_event_player_0", R.layout.item_chat_event_player);
      sKeys.put("layout/item_chat_message_player_left_0", R.layout.item_chat_message_player_left);
      sKeys.put("layout/item_chat_message_player_right_0", R.layout.item_chat_message_player_right);
      sKeys.put("layout/item_chat_message_user_0", R.layout.item_chat_message_user);
      sKeys.put("layout/item_fastcmd_0", R.layout.item_fastcmd);
      sKeys.put("layout/item_fastcmd_edit_0", R.layout.item_fastcmd_edit);
      sKeys.put("layout/item_feature_indicator_0", R.layout.item_feature_indicator);
      sKeys.put("layout/item_feature_indicators_list_0", R.layout.item_feature_indicators_list);
      sKeys.put("layout/item_field_extended_0", R.layout.item_field_extended);
      sKeys.put("layout/item_field_simple_0", R.layout.item_field_simple);
      sKeys.put("layout/item_library_0", R.layout.item_library);
      sKeys.put("layout/item_message_command_0", R.layout.item_message_command);
      sKeys.put("layout/item_player_compact_0", R.layout.item_player_compact);
      sKeys.put("layout/item_player_full_0", R.layout.item_player_full);
      sKeys.put("layout/item_player_info_0", R.layout.item_player_info);
      sKeys.put("layout/item_player_link_0", R.layout.item_player_link);
      sKeys.put("layout/item_selectable_0", R.layout.item_selectable);
      sKeys.put("layout/item_server_compact_0", R.layout.item_server_compact);
      sKeys.put("layout/item_server_full_0", R.layout.item_server_full);
      sKeys.put("layout/item_sub_addon_0", R.layout.item_sub_addon);
    }
  }
}
