package com.galtator.qrscanner.barcodereader.barcodescanner;

import b.n.d_2;
import b.n.e;
import b.n.i;
import b.n.n;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START reaches it, and every other event is
 * dropped.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(i owner, e.a_2 event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        // There is no ON_ANY handler, so catch-all dispatches are ignored.
        if (onAny) {
            return;
        }

        if (event == e.a_2.ON_START) {
            if (hasLogger) {
                // Skip if onStart was already dispatched for this event
                Integer called = logger.a.get("onStart");
                // Bit 1 under "onStart" marks the call, so a repeated dispatch with the same
                // logger returns without calling onStart twice.
                int mask = called != null ? called : 0;
                boolean wasCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
