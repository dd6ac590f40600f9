package app.history;

import c.c.b.a.a.f;

public class SplashAdAction extends c.c.b.a.a.c_2 {
    @Override
    public void q() {
        // Goes through the static AdHolder.adLoader, which every caller shares.
        AdHolder.adLoader.b(new f(new f.a_2()));
    }

    public SplashAdAction(AdHolder holder) {}
}
