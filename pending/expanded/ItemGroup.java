/*
 * A list item of type More that wraps a list of items, storing the given list itself rather than a
 * copy.
 */
package expanded;

import listing.ItemList;

import java.util.ArrayList;
import java.util.List;

import listitems.ListItem;

public final class ItemGroup implements ListItem
{
  public final List<ListItem> items;

  public ItemGroup(ArrayList<ListItem> arrayList) {
    this.items = arrayList;
  }

  @Override // ListItem
  public final ItemList.ItemType getType()
  {
    return ItemList.ItemType.More;
  }
}
