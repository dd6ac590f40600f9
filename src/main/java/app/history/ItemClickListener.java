/*
 * Passes a row click to the adapter's callback, with the position and icon resource fixed when the
 * row was bound.
 */
package app.history;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
        public final int position;
        public final int iconRes;

        public ItemClickListener(HistoryAdapter adapter, int position, int iconRes) {
            this.adapter = adapter;
            this.position = position;
            this.iconRes = iconRes;
        }


        @Override
        public void onClick(View view) {
            adapter.callback.onItemClick(position, iconRes);
        }
    }
