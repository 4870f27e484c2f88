/*
 * A leveled list item reported as a Header, holding a name, a value, its nesting level and a
 * children list that starts empty.
 */
package expanded;

import listing.ItemList;

import java.util.ArrayList;

import listitems.LeveledItem;

public final class Header implements LeveledItem
{
  public final ArrayList children = new ArrayList();
  public final int level;
  public final String name;
  public final String value;

  /**
   * Arguments arrive as name, value, level, which is not the order they are assigned in.
   */
  public Header(String str, String str2, int i)
  {
    this.name = str;
    this.level = i;
    this.value = str2;
  }

  @Override
  public final ItemList.ItemType getType() {
    return ItemList.ItemType.Header;
  }

  @Override // LeveledItem
  public final int getLevel() {
    return level;
  }
}
