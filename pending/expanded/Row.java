/*
 * A list row tied to a Header that carries AddonType data, a display label and an expanded flag.
 * Its level is read from the header, so header must be non-null when getLevel runs.
 */
package expanded;

import listing.ItemList;

import addons.AddonType;

import listitems.RowItem;

public final class Row
  implements RowItem
{
  public final AddonType data;
  public final Header header;
  public final boolean expanded;
  public final String label;

  public Row(Header header, AddonType addonType, String str, boolean b) {
    this.header = header;
    this.data = addonType;
    // Square brackets become angle brackets, so "a[b]" is stored as "a<b>"; a null label stays
    // null.
    this.label = (str != null ? str.replaceAll("\\[", "<").replaceAll("\\]", ">") : str);
    this.expanded = b;
  }

  @Override
  public final ItemList.ItemType getType() {
    return ItemList.ItemType.Row;
  }

  @Override
  public final boolean isExpanded() {
    return expanded;
  }

  @Override
  public final int getLevel() {
    return header.level;
  }
}
