/*
 * Toggles an entry's favourite flag on click. The status flips between the strings "0" and "1" in
 * memory and is written to the History row with the same id. The adapter is then told to rebind,
 * so the star icon follows.
 */
package app.history;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public class FavoriteClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
        public final HistoryItem item;

        public FavoriteClickListener(HistoryAdapter adapter, HistoryItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Any value other than "0", including "1", becomes "0"; a null status would throw
            // here.
            if (item.status.equals("0")) {
                item.status = "1";
            } else {
                item.status = "0";
            }

            SQLiteDatabase db = adapter.db.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", item.status);

            db.update("History", contentValues, "id = ?", new String[] {String.valueOf(item.id)});
            adapter.notifyDataSetChanged();


        }

}
