/*
 * Owns the SQLite database "myDb", version 1, with one History table whose columns are all text
 * apart from the autoincrement id. insertItem() and deleteItem() open a writable handle and close
 * it after one statement. queryHistory() reads every row where one chosen column equals a value
 * and maps each row to a HistoryItem.
 */
package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(@Nullable Context context) {
        super(context, "myDb", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE History(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type TEXT ," +
                "contents TEXT," +
                "format TEXT," +
                "timestamp TEXT, " +
                "status TEXT)");
    }

    /**
     * status is passed as an int, but the column has TEXT affinity, so SQLite stores 0 or 1 as
     * text and it reads back as "0" or "1".
     */
    public void insertItem(String type, String contents, String format, String timestamp, int status) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", type);
        contentValues.put("contents", contents);
        contentValues.put("format", format);
        contentValues.put("timestamp", timestamp);
        contentValues.put("status", status);
        db.insert("History", null, contentValues);
        db.close();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so all saved history is lost.
        db.execSQL("DROP TABLE IF EXISTS History");
        db.execSQL("CREATE TABLE History(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "type TEXT ," +
                "contents TEXT," +
                "format TEXT," +
                "timestamp TEXT, " +
                "status TEXT)");
    }

    /**
     * type_column must be a real column name such as "type" or "status". When nothing matches, the
     * result is an empty list, not null.
     */
    public ArrayList<HistoryItem> queryHistory(String type_column, String value) {
        ArrayList<HistoryItem> historyItems = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // The value is bound as an argument; only the column name is part of the SQL text
        String selection = type_column + " = ?";
        Cursor cursor = db.rawQuery("select * from History WHERE " + selection, new String[]{value});

        // On a fresh cursor, moveToNext() moves to the first row, so this checks for at least one
        // result before the loop.
        if (cursor.moveToNext()) {
            do {
                HistoryItem item = new HistoryItem();
                // The type column is not read back into the item.
                item.id = cursor.getInt(cursor.getColumnIndex("id"));

                item.contents = cursor.getString(cursor.getColumnIndex("contents"));
                item.format = cursor.getString(cursor.getColumnIndex("format"));
                item.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                item.status = cursor.getString(cursor.getColumnIndex("status"));
                historyItems.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return historyItems;

    }

    public void deleteItem(HistoryItem item) {
        SQLiteDatabase db = getWritableDatabase();

        db.delete("History", "id = ?", new String[]{String.valueOf(item.id)});
        db.close();
    }
}
