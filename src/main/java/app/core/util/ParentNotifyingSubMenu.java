/*
 * Submenu that passes every item-change notification on to its parent menu, so the parent updates
 * when submenu items change.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParentNotifyingSubMenu extends SubMenuBuilder {
	public ParentNotifyingSubMenu(Context context, MenuBuilderWithSubMenu menu, MenuItemImpl item) {
		super(context, menu, item);
	}

	@Override
	public void onItemsChanged(boolean structureChanged) {
		super.onItemsChanged(structureChanged);
		// The cast holds because the constructor hands SubMenuBuilder a MenuBuilderWithSubMenu as
		// the parent, and SubMenuBuilder takes a MenuBuilder.
		MenuBuilder parent = (MenuBuilder) getParentMenu();
		parent.onItemsChanged(structureChanged);
	}
}
