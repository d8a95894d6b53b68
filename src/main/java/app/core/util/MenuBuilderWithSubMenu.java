/*
 * Menu builder whose addSubMenu creates a ParentNotifyingSubMenu bound to this menu and to the new
 * item.
 */
package app.core.util;

import android.content.Context;
import android.view.SubMenu;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public class MenuBuilderWithSubMenu extends MenuBuilder {

  public MenuBuilderWithSubMenu(Context context) {
    super(context);
  }

  @Override public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
    // addInternal adds the item to this menu; the result is cast to MenuItemImpl so a submenu can
    // be attached to it.
    MenuItemImpl item = (MenuItemImpl) addInternal(group, id, categoryOrder, title);
    ParentNotifyingSubMenu subMenu = new ParentNotifyingSubMenu(getContext(), this, item);

    // insert subMenu into item
    item.setSubMenu(subMenu);
    return subMenu;
  }
}
