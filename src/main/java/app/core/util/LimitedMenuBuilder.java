/*
 * A MenuBuilder that allows at most five items and rejects every submenu. Each added item is made
 * exclusive-checkable. Item-change dispatch is paused around each add, so listeners are notified
 * once after the item is set up rather than partway through.
 */
package app.core.util;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class LimitedMenuBuilder extends MenuBuilder {

    public LimitedMenuBuilder(Context context) {
        super(context);
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder
    public MenuItem addInternal(int group, int itemId, int order, CharSequence title) {
        // The size is checked before the add. With five items already present, 5 + 1 > 5, so a
        // sixth add throws IllegalArgumentException and the menu is left unchanged.
        if (size() + 1 <= 5) {
            stopDispatchingItemsChanged();
            MenuItem item = super.addInternal(group, itemId, order, title);
            if (item instanceof MenuItemImpl) {
                ((MenuItemImpl) item).setExclusiveCheckable(true);
            }
            startDispatchingItemsChanged();
            return item;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder
    public SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }
}
