/*
 * Shows saved scan history rows in a RecyclerView and routes each row's buttons to small listener
 * classes. Binding picks an icon from the item's format and loads it and the favourite star
 * through Glide with caching off. It then attaches share, delete, favourite and row-click
 * listeners built from this adapter, the item and its position. The listeners reach back into the
 * public items, activity, callback and db fields, so those are shared state.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the caller passed in, not a copy; deletions remove from it directly.
     */
    public ArrayList<HistoryItem> items;
    public Activity activity;
    public HistoryItemCallback callback;
    /**
     * Created per adapter from the activity and used by the delete and favourite listeners.
     */
    public HistoryDbHelper db;

    /**
     * Implemented by the screen that owns the list; it receives the clicked position and the icon
     * resource chosen for that row.
     */
    public interface HistoryItemCallback {
        void onItemClick(int position, int iconRes);

    }

    public HistoryAdapter(ArrayList<HistoryItem> items, Activity activity, boolean isFav, HistoryItemCallback callback) {
        this.items = items;
        this.activity = activity;
        this.callback = callback;
        db = new HistoryDbHelper(activity);
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "CheckResult"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        HistoryViewHolder holder = (HistoryViewHolder) viewHolder;

        final HistoryItem item = items.get(position);

        holder.contents.setText(item.contents);
        // Starts as the URL icon, so a format outside the cases, for example "Barcode", still gets
        // one; a null format would throw in the switch.
        int icn = R.drawable.url_icn;
        switch (item.format) {

            case "URL":
                icn = R.drawable.url_icn;

                break;
            case "Text":
                icn = R.drawable.text_icn;

                break;
            case "Phone":
                icn = R.drawable.phone_icn;

                break;
            case "Contact":
                icn = R.drawable.contact_icn;

                break;
            case "Email":
                icn = R.drawable.email_icn;

                break;
            case "Wifi":
                icn = R.drawable.wifi_icn;

                break;
            case "Geo":
                icn = R.drawable.geo_icn;

                break;
            case "SMS":
                icn = R.drawable.sms_icn;

                break;
            // Spelled as in CreateFragment.labels, so entries created there match this case.
            case "Calender":
                icn = R.drawable.calendar_icn;

                break;
            case "Product":
                icn = R.drawable.product_icn;

                break;
            case "My QR":
                icn = R.drawable.my_qr_icn;

                break;
        }

        // The resolved Drawable goes to Glide, which centre-crops it into the icon view on every
        // bind, since disk and memory caching are off.
        Drawable d = activity.getResources().getDrawable(icn);
        Glide.with(activity.getBaseContext())
                .load(d)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(holder.icon);


        holder.dateTime.setText(item.timestamp);


        // Only the exact string "1" shows the selected star; "0" or any other value shows the
        // plain one.
        if (item.status.equals("1")) {
            Glide.with(activity.getBaseContext())
                    .load(activity.getResources().getDrawable(R.drawable.favorite_select_icn))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(holder.favorite);
        } else {
            Glide.with(activity.getBaseContext())
                    .load(activity.getResources().getDrawable(R.drawable.favorite_icn))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .into(holder.favorite);
        }


        // New listeners are built on every bind, so each holds the item and position of its
        // current row. The delete and row-click listeners keep the position number, for example 2
        // for the third row.
        holder.share.setOnClickListener(new ShareClickListener(this, item));
        holder.delete.setOnClickListener(new DeleteClickListener(this, item, position));

        holder.favorite.setOnClickListener(new FavoriteClickListener(this, item));
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, icn));



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.raw_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's six child views by id once per created holder.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, favorite, share, delete;
        public TextView contents, dateTime;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icn);
            contents = itemView.findViewById(R.id.contents);
            dateTime = itemView.findViewById(R.id.date_time);
            favorite = itemView.findViewById(R.id.favorite);
            share = itemView.findViewById(R.id.share);
            delete = itemView.findViewById(R.id.delete);

        }
    }

}
