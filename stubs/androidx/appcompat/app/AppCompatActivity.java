// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX AppCompat is not served here): only the members this app calls.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * Uses the framework action bar. Once a toolbar is set with home-as-up, its Up button reaches
 * onOptionsItemSelected with android.R.id.home.
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper on each call and never null here, even with no framework action bar;
        // AppCompat returns null when the activity has no action bar.
        return new ActionBar(getActionBar());
    }
}
