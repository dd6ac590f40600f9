/*
 * Asks for confirmation before removing one history entry. A click opens a custom-styled dialog
 * with yes and no buttons. Yes deletes the row from the database, removes the entry from the
 * adapter's list and redraws the list. The adapter, item and list position are fixed when the row
 * is bound.
 */
package app.history;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;

public class DeleteClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
        public final HistoryItem item;
        public final int position;


        public DeleteClickListener(HistoryAdapter adapter, HistoryItem item, int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;

        }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(adapter.activity, R.style.CustomDialog);
        View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.dialog_delete, null);
        // Replaces the layout's own background with an empty drawable, leaving the dialog style to
        // frame it.
        dialogView.setBackgroundDrawable(new BitmapDrawable());
        dialog.setContentView(dialogView);

        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Database row first, then the list entry at position, then the adapter is told.
                adapter.db.deleteItem(item);
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog; nothing in the database or list changes.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
