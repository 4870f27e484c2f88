/*
 * Lists each observable property under the integer id that bindings compare. BindableState finds
 * an id by property name here, and DataBinderMapperImpl turns an id back into a name by scanning
 * these public static fields reflectively. Ids are not unique: a few names share one, and the
 * constants are not in value order.
 */
package ru.renrilin.shared;

/**
 * Written by hand in place of the class the data-binding compiler generates. The bindings compare
 * raw ids; BindableState looks its properties up here by name, so each observable state property
 * is listed under its Kotlin name with the id its binding handles.
 */
public class BR {
    /**
     * Zero is the data-binding id for "all properties changed", so a binding notified with it
     * refreshes every bound value.
     */
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int sliderValue = 4;
    public static final int tintColor = 5;
    public static final int icon = 6;
    public static final int avatarUrl = 8;
    public static final int complete = 12;
    public static final int completePercent = 13;
    public static final int padded = 21;
    public static final int description = 23;
    public static final int lastUpdated = 33;
    public static final int navItems = 37;
    public static final int errorText = 26;
    public static final int loading = 31;
    public static final int percent = 32;
    public static final int newValue = 38;
    public static final int nickname = 39;
    /**
     * Shares id 39 with nickname, so a change under either name reaches the same binding slot.
     */
    public static final int displayName = 39;
    public static final int oldValue = 40;
    public static final int pageChangeCallback = 42;
    public static final int refreshing = 43;
    public static final int selectedMap = 44;
    public static final int sortPosition = 46;
    public static final int checkedIndex = 45;
    public static final int selectedStorage = 47;
    public static final int filterPosition = 48;
    public static final int selectedTime = 49;
    public static final int selectedType = 50;
    public static final int typePosition = 51;
    public static final int sortIcons = 53;
    public static final int switchChecked = 55;
    public static final int menuItems = 52;
    public static final int storageItems = 57;
    public static final int subtitle = 58;
    public static final int refreshEnabled = 59;
    public static final int tradeBan = 61;
    public static final int typeItems = 62;
    public static final int vacBan = 63;
    public static final int viewModel = 64;
    public static final int visibleReason = 65;
    public static final int visibleTime = 66;
    public static final int labelVisible = 2;
    public static final int chatCommand = 22;
    /**
     * Shares id 23 with description; both names reach one binding slot.
     */
    public static final int title = 23;
    public static final int buttonEnabled = 25;
    public static final int lineWrap = 34;
    public static final int log = 35;
    public static final int showDate = 54;
    public static final int showTime = 56;
    public static final int swipeRefreshingEnabled = 60;
    /**
     * Shares id 60 with swipeRefreshingEnabled, so the two names are one id.
     */
    public static final int enabled = 60;
}
