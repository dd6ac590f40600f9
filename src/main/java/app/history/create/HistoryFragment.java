/*
 * Lists the history entries whose "type" column is "Create" in a one-column grid, and opens a
 * QrCodeFragment for a tapped entry. onCreateView runs the query, builds the adapter with this
 * fragment as the item callback, and starts a native ad load into the frame container.
 * setUserVisibleHint runs the same query again each time the page becomes visible, so the list and
 * the empty view follow the database. The items field is shared state: onItemClick indexes into
 * whichever list was loaded last, and the adapter showing positions is always built over that same
 * list.
 */
package app.history.create;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.history.HistoryDbHelper;
import app.history.HistoryItem;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.galtator.qrscanner.barcodereader.barcodescanner.R;

import java.util.ArrayList;

public class HistoryFragment extends Fragment implements HistoryAdapter.HistoryItemCallback {
    public RecyclerView recycler;
    public HistoryDbHelper historyDbHelper;
    /**
     * Starts empty and is replaced by each query result, never appended to; onItemClick reads
     * format and contents from it by adapter position.
     */
    public ArrayList<HistoryItem> items = new ArrayList<>();
    public HistoryAdapter adapter;
    public TextView emptyHistoryView;

    public FrameLayout frameLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_create, container, false);
        recycler = rootView.findViewById(R.id.recycler);
        emptyHistoryView = rootView.findViewById(R.id.empty_history_view);
        frameLayout = rootView.findViewById(R.id.frame_container);

        historyDbHelper = new HistoryDbHelper(getActivity());
        // Selects the rows whose "type" column equals "Create"; the result becomes both the
        // adapter's data and the list onItemClick reads.
        items = historyDbHelper.queryHistory("type", "Create");
        adapter = new HistoryAdapter(items, getActivity(), false, this);
        // A GridLayoutManager with a span count of 1 lays the entries out as a single column.
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recycler.setAdapter(adapter);
        // The empty view shows while there are no entries; setUserVisibleHint hides it again once
        // entries exist.
        if (items.size() == 0) {
            emptyHistoryView.setVisibility(View.VISIBLE);
        }


        Context context = getActivity();
        String AD_UNIT_ID = getString(R.string.native_ads);

        //For Native ad
        AdLoader.Builder builder = new AdLoader.Builder(context, AD_UNIT_ID);
        // The unified native ad listener receives frameLayout, the R.id.frame_container view from
        // this layout, together with the fragment.
        builder.forUnifiedNativeAd(new NativeAdListener(this, frameLayout));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().build())
                .build());

        // HistoryAdListener ignores the fragment passed to it and only logs ad close, load failure
        // and click events.
        AdLoader adLoader = builder.withAdListener(new HistoryAdListener(this)).build();

        AdRequest request = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        // The request returns at once; results arrive later through the listeners registered on
        // the builder.
        adLoader.loadAd(request);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getView() != null) {
            // The root view must be focusable in touch mode and hold focus, or its OnKeyListener
            // never receives the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-up of back is consumed by returning true; the key-down and all
                    // other keys return false and go on to normal handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("gif--", "fragment back key is clicked");
                        FragmentManager fragmentManager = getFragmentManager();
                        if (fragmentManager != null) {
                            // Pops the back stack down to and including the entry named
                            // "gifPageTwoFragment".
                            fragmentManager.popBackStack(
                                    "gifPageTwoFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, int iconId) {
        Bundle bundle = new Bundle();
        // These keys must match the ones QrCodeFragment reads; "icn" and "contents" are required
        // there, and a null "scanByteArray" makes it encode the image from contents.
        bundle.putString("from", "History");
        bundle.putInt("icn", iconId);
        bundle.putString("format", items.get(position).format);
        bundle.putByteArray("scanByteArray", null);
        bundle.putString("contents", items.get(position).contents);
        Fragment fragment = new QrCodeFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // add, not replace, keeps this fragment underneath; addToBackStack lets the back key
            // remove the detail view again.
            transaction.add(R.id.fragment_container, fragment, "");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has run, getView is null and historyDbHelper and recycler are not
        // set yet, so the refresh waits for a created view.
        if (getView() != null && isVisibleToUser) {
            items = historyDbHelper.queryHistory("type", "Create");
            // A new adapter replaces the old one because items now points to a different list
            // object.
            adapter = new HistoryAdapter(items, getActivity(), false, this);
            recycler.setAdapter(adapter);
            if (items.size() == 0) {
                emptyHistoryView.setVisibility(View.VISIBLE);
            } else {
                emptyHistoryView.setVisibility(View.GONE);
            }
        }
    }

}
