/*
 * Reads and writes boolean flags in the private "MY_PREFS" store. Each call fetches the store into
 * the static prefs field, uses it, then sets the field back to null, so prefs holds nothing
 * between calls.
 */
package app.history;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static  boolean getPrefBoolean(Context context, String key, boolean value) {
        prefs = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        boolean result = prefs.getBoolean(key, value);
        prefs = null;
        return result;
    }

    public static  void setPrefBoolean(Context context, String key, boolean value) {
        prefs = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
        prefs = null;
    }

}
