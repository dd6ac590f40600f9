package app.history;

import c.c.b.a.a.m;

public class AdHolder {
    public static AdHolder instance;
    public static m adLoader;
    public static String adUnitId;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AdHolder getInstance() {
        if(instance == null) {
            instance = new AdHolder();
            return instance;
        } else  {
            return instance;
        }


    }

}
