/*
 * Click handler bound to one history entry: a click builds a plain-text send intent carrying that
 * entry's contents and starts it through a system chooser, using the adapter's activity as the
 * context.
 */
package app.history;

import android.content.Intent;
import android.view.View;

/**
 * Shares one history entry's contents as text through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryItem item;

    public ShareClickListener(HistoryAdapter adapter, HistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, item.contents);
        adapter.activity.startActivity(Intent.createChooser(shareIntent, "share"));
    }
}
