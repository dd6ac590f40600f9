/*
 * Shows a three-column grid of the QR types a user can create, each cell a label with its icon.
 * labels and icons are parallel arrays read at the same position, so both must keep the same
 * length and order. Tapping a cell hands the adapter and position to CreateItemClickListener,
 * which opens the form and may call showInterstitialAd() on the shared interstitial from AdHolder.
 */
package app.history.create;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.AdHolder;

import com.bumptech.glide.Glide;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;
import com.google.android.gms.ads.InterstitialAd;

public class CreateFragment extends Fragment {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Context context;

    /**
     * Index i in labels pairs with index i in icons; for example, position 8 is "Calender" with
     * calendar_icn.
     */
    public String[] labels = new String[]{"URL", "Text", "Phone", "Contact", "Email", "Wifi", "Geo", "SMS", "Calender", "Product", "My QR"};
    /**
     * Same order as labels. getItemCount() uses labels.length, so a shorter icons array would
     * throw when binding the last cells.
     */
    public int[] icons = new int[]{
            R.drawable.url_icn,
            R.drawable.text_icn,
            R.drawable.phone_icn,
            R.drawable.contact_icn,
            R.drawable.email_icn,
            R.drawable.wifi_icn,
            R.drawable.geo_icn,
            R.drawable.sms_icn,
            R.drawable.calendar_icn,
            R.drawable.product_icn,
            R.drawable.my_qr_icn,
    };


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building the grid layout manager in onCreateView().
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create, container, false);

        recyclerView = view.findViewById(R.id.recycler);
        // The toolbar is installed as the activity's action bar with its title hidden and an up
        // arrow shown; the casts require an AppCompatActivity host.
        toolbar = view.findViewById(R.id.toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("Create");

        // Three cells per row, so the eleven types fill four rows, with two cells in the last.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        CreateAdapter adapter = new CreateAdapter();

        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * An inner class, so it reads labels and icons from its fragment directly.
     */
    public class CreateAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            CreateViewHolder holder = (CreateViewHolder) viewHolder;
            holder.title.setText(labels[position]);

            // Glide loads the drawable resource id into the cell's icon view.
            Glide.with(getActivity().getBaseContext())
                    .load(icons[position])
                    .into(holder.icon);

            // A fresh listener per bind carries this adapter and the cell's position.
            holder.itemView.setOnClickListener(new CreateItemClickListener(this, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.raw_create_qr, parent, false);
            return new CreateViewHolder(view);
        }

        /**
         * Any exception, including a null static interstitialAd, is caught and printed, so a click
         * here never throws.
         */
        public void showInterstitialAd() {
            try {

                // A static field read through the instance; every caller sees the same ad.
                InterstitialAd interstitialAd = AdHolder.getInstance().interstitialAd;
                // Shows only an ad that has finished loading; otherwise the click passes with no
                // ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The count follows labels, so adding a type means adding a label and an icon at the
            // same index.
            return labels.length;
        }

        // The enclosing fragment, for listeners declared outside this class
        public CreateFragment getFragment() {
            return CreateFragment.this;
        }

        public class CreateViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;

            public CreateViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.create_qr_icn);
                title = itemView.findViewById(R.id.create_qr_title);

            }
        }


    }
}
