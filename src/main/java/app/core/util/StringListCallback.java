package app.core.util;

import java.util.ArrayList;

public abstract class StringListCallback extends IndexedItem {
    //region Public Methods (1)

    public abstract void onStringsReceived(ArrayList<String> string);

    //endregion Public Methods

}
