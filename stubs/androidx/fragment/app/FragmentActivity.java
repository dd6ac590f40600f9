// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment is not served here): only the members this app calls.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
