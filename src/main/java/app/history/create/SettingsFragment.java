/*
 * Inflates the settings layout without attaching it and leaves the fragment manager to add the
 * returned view; it keeps no state and adds no behaviour of its own.
 */
package app.history.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galtator.qrscanner.barcodereader.barcodescanner.R;

/**
 * The settings tab: a screen with its title.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
