package app.history.rate;

import c.c.b.a.a.c_2;
import c.c.b.a.a.f;
import c.c.b.a.a.m;
import app.history.PrefsHelper;

import com.galtator.qrscanner.barcodereader.barcodescanner.activity.HomeActivity;

public class RateOrHomeAction extends c_2 {
    public final HomeActivity activity;
    public final m adLoader;

     public RateOrHomeAction(HomeActivity activity, m adLoader) {
         this.activity = activity;
         this.adLoader = adLoader;
    }

    @Override
    public void q() {
        // Runs on every q() call, before the choice between the two dialogs.
        adLoader.b(new f(new f.a_2()));

        // Until "rate_done" is stored as true, which it is not by default, the rate dialog opens
        // instead of the exit dialog.
        if (PrefsHelper.getPrefBoolean(activity.getApplicationContext(), "rate_done", false)) {
            activity.showExitDialog();
        } else {
            HomeActivity.openRateDialog(activity);
        }


    }
}
