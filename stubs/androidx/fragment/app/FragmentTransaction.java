// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment is not served here): only the members this app calls.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Records operations and runs them when the posted commit runs. It also remembers which
 * fragments it added and removed, so a back stack pop can undo it.
 */
public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();
    private final List<Fragment> addedFragments = new ArrayList<>();
    private final List<Fragment> removedFragments = new ArrayList<>();
    boolean addToBackStack;
    String name;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        // The tag is dropped here; AndroidX stores it for findFragmentByTag.
        ops.add(() -> addFragment(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> {
            for (Fragment old : manager.getFragments()) {
                if (old.containerId == containerViewId) {
                    manager.removeFragment(old);
                    removedFragments.add(old);
                }
            }
            addFragment(containerViewId, fragment);
        });
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        this.name = name;
        return this;
    }

    public void commit() {
        // A second commit here posts the operations again; AndroidX throws IllegalStateException.
        manager.commit(this);
    }

    private void addFragment(int containerViewId, Fragment fragment) {
        manager.addFragment(fragment, containerViewId);
        addedFragments.add(fragment);
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
    }

    void reverse() {
        for (int i = addedFragments.size() - 1; i >= 0; i--) {
            manager.removeFragment(addedFragments.get(i));
        }
        for (Fragment fragment : removedFragments) {
            manager.restoreFragment(fragment);
        }
    }
}
