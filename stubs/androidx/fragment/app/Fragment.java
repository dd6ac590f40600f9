// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment is not served here): only the members this app calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * FragmentManager fills the package-private fields when the fragment is first added, before it
 * calls onAttach, and keeps the view across removal so a popped fragment comes back as it was.
 */
public class Fragment {

    FragmentActivity activity;
    FragmentManager fragmentManager;
    int containerId;
    ViewGroup container;
    View view;
    private Bundle arguments;

    public final FragmentActivity getActivity() {
        return activity;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public final Resources getResources() {
        // Before attach this throws NullPointerException, where AndroidX throws
        // IllegalStateException.
        return activity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The hint is dropped here; AndroidX stores it and returns it from getUserVisibleHint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
