// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment is not served here): only the members this app calls.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one activity's added fragments, in the order they were added, and the back stack of
 * committed transactions. Commits and pops are posted to the main thread, as in the real library.
 */
public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void popBackStack() {
        handler.post(() -> {
            if (!backStack.isEmpty()) {
                backStack.remove(backStack.size() - 1).reverse();
            }
        });
    }

    /**
     * Pops down to the newest entry called name, and that entry too with POP_BACK_STACK_INCLUSIVE.
     * Nothing happens when no entry has that name.
     */
    public void popBackStack(String name, int flags) {
        handler.post(() -> {
            int index = backStack.size() - 1;
            // A null name throws here on the main thread; AndroidX instead pops only the top
            // entry, or every entry with POP_BACK_STACK_INCLUSIVE.
            while (index >= 0 && !name.equals(backStack.get(index).name)) {
                index--;
            }
            if (index < 0) {
                return;
            }
            if ((flags & POP_BACK_STACK_INCLUSIVE) == 0) {
                index++;
            }
            while (backStack.size() > index) {
                backStack.remove(backStack.size() - 1).reverse();
            }
        });
    }

    void commit(FragmentTransaction transaction) {
        handler.post(() -> {
            transaction.run();
            if (transaction.addToBackStack) {
                backStack.add(transaction);
            }
        });
    }

    void addFragment(Fragment fragment, int containerId) {
        fragment.activity = activity;
        fragment.fragmentManager = this;
        fragment.containerId = containerId;
        // The container may sit inside another fragment's view.
        fragment.container = activity.findViewById(containerId);
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), fragment.container, null);
        added.add(fragment);
        if (fragment.view != null) {
            fragment.container.addView(fragment.view);
        }
        fragment.onActivityCreated(null);
        fragment.onResume();
    }

    /**
     * A fragment that is no longer added (a later replace took it out) is left alone.
     */
    void removeFragment(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        fragment.onPause();
        if (fragment.view != null) {
            fragment.container.removeView(fragment.view);
        }
    }

    /**
     * Puts a removed fragment back with the view it already had, so its contents are kept.
     */
    void restoreFragment(Fragment fragment) {
        // Unlike AndroidX, which calls onCreateView again for a popped fragment, the old view is
        // reattached here and onCreateView and onActivityCreated are not called again.
        added.add(fragment);
        if (fragment.view != null) {
            fragment.container.addView(fragment.view);
        }
        fragment.onResume();
    }
}
