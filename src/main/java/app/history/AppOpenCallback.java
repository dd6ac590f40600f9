package app.history;

import c.c.b.a.a.a_2;
import c.c.b.a.a.l;

import com.galtator.qrscanner.barcodereader.barcodescanner.AppOpenManager;

public class AppOpenCallback extends l {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void b(a_2 adError) {
    }

    @Override
    public void c() {
        // isShowing is static, so this flag is shared by every AppOpenManager.
        AppOpenManager.isShowing = true;
    }

    @Override
    public void a() {
        // Ad dismissed fullscreen content.
        manager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        // Drops the used ad and clears the flag, then asks the manager for another.
        manager.loadAd();
    }
}
