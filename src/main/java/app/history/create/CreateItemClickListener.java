/*
 * Opens the creation form for one grid cell and sometimes shows an interstitial. The cell's icon
 * and label go into a Bundle as "icn" and "format", and CreateQrFragment replaces whatever is in
 * frame_container. The transaction joins the back stack, so Back returns to the grid. The ad check
 * runs after the commit.
 */
package app.history.create;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;
import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

import java.util.Random;

public class CreateItemClickListener implements View.OnClickListener {

    public final CreateFragment.CreateAdapter adapter;
    public final int position;

    public CreateItemClickListener(CreateFragment.CreateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("icn", adapter.getFragment().icons[position]);
        bundle.putString("format", adapter.getFragment().labels[position]);

        Fragment fragment = new CreateQrFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = adapter.getFragment().getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // Show the interstitial when the counter reached 3, otherwise with a one-in-three chance
        if (HomeActivity.startCount == HomeActivity.maxStartCount) {
            // Resets the counter so a later forced show needs it to reach maxStartCount again.
            HomeActivity.startCount = 0;

            adapter.showInterstitialAd();
        } else {
            int min = 0;
            int max = 3;
            Random r = new Random();
            // nextInt(3) gives 0, 1 or 2, and adding min 0 leaves that unchanged. Only 1 shows the
            // ad; for example, a draw of 2 shows nothing.
            int i = r.nextInt(max - min) + min;
            if (i == 1) {
                adapter.showInterstitialAd();
            }
        }
    }
}
