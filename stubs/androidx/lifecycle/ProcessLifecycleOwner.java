// Stand-in for androidx lifecycle-process's ProcessLifecycleOwner (not served here): only the
// members this app calls. Robolectric does not start the library's ContentProvider, so the owner
// finds the running Application itself and counts started activities: the first start sends
// ON_START, the last stop sends ON_STOP. No delays.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private Application application;
    private int startedCount;

    private ProcessLifecycleOwner() {
    }

    /**
     * One instance per running Application: under Robolectric each test brings a new
     * Application, and then a fresh owner is hooked into it.
     */
    public static synchronized ProcessLifecycleOwner get() {
        Application current = currentApplication();
        if (instance == null || (instance.application != null && current != null
                && current != instance.application)) {
            instance = new ProcessLifecycleOwner();
        }
        if (instance.application == null && current != null) {
            instance.hook(current);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void hook(Application app) {
        application = app;
        // Only starts and stops are counted, so ON_RESUME and ON_PAUSE are never sent here, though
        // the library dispatches them as activities resume and pause.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    lifecycle.moveTo(Lifecycle.State.STARTED, Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount == 0) {
                    return;
                }
                startedCount--;
                if (startedCount == 0) {
                    lifecycle.moveTo(Lifecycle.State.CREATED, Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private final class ProcessLifecycle extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers =
                new LinkedHashMap<>();
        private State state = State.CREATED;

        /** Like the real registry, a new observer is first brought up to the current state. */
        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            LifecycleEventObserver wrapped = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, wrapped);
            wrapped.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
            // The state never passes STARTED here, so ON_RESUME is never replayed, unlike the
            // library for a resumed process.
            if (state == State.STARTED) {
                wrapped.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void moveTo(State newState, Event event) {
            state = newState;
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }
    }
}
