/*
 * Opens a SQLite database at schema version 4, running two statements to build it on first use and
 * migrating older files step by step. Write-ahead logging is switched on each time the database
 * opens, and a downgrade empties two tables instead of rebuilding them.
 */
package app.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class DatabaseHelper extends SQLiteOpenHelper {
    static {
        StringLookup.decode("");
    }

    public DatabaseHelper(Context context) {
        // The version 4 given here is compared with the version stored in the file to choose
        // between onCreate, onUpgrade and onDowngrade.
        super(context, StringLookup.decode(""), null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringLookup.decode(""));
        db.execSQL(StringLookup.decode(""));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // API 16 and later use the helper's own setter, API 11 to 15 enable it on the open
        // connection, and older versions keep the default journal.
        if (Build.VERSION.SDK_INT >= 16) {
            setWriteAheadLoggingEnabled(true);
        } else if (Build.VERSION.SDK_INT >= 11) {
            db.enableWriteAheadLogging();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A null where clause removes every row of each table, but the tables themselves are kept.
        db.delete(StringLookup.decode(""), null, null);
        db.delete(StringLookup.decode(""), null, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These checks are not exclusive, so a version 1 file runs all three steps in order and a
        // version 3 file runs only the last.
        if (oldVersion < 2) {
            db.execSQL(StringLookup.decode(""));
            db.execSQL(StringLookup.decode(""));
        }
        if (oldVersion < 3) {
            StringLookup.decode("");
            db.execSQL(StringLookup.decode(""));
            db.execSQL(StringLookup.decode(""));
        }
        if (oldVersion < 4) {
            ContentValues values = new ContentValues();
            values.put(StringLookup.decode(""), -1);
            String whereClause = StringLookup.decode("");
            db.update(StringLookup.decode(""), values, whereClause, new String[]{StringLookup.decode(""), StringLookup.decode("")});
        }
    }
}
