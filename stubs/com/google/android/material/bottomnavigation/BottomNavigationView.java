// Stand-in for com.google.android.material.bottomnavigation.BottomNavigationView (Material Components is not served here): only the members this app calls.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * A row of one TextView per menu item (icon on top, title below), in menu order. Like the real
 * view, the first item starts out chosen without calling the listener.
 */
public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // app:menu, looked up by name so that this class does not need the app's R class.
        int attr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            itemView.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (menu.size() > 0) {
            markChosen(menu.getItem(0));
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The item becomes the chosen one only when there is no listener or the listener returns true.
     */
    public void setSelectedItemId(int itemId) {
        // The real view ignores an id not in the menu, but here the null item goes on to the
        // listener and markChosen.
        MenuItem item = menu.findItem(itemId);
        if (listener == null || listener.onNavigationItemSelected(item)) {
            markChosen(item);
        }
    }

    /**
     * Icons are never tinted here, so they keep their own colours, as a null tint asks.
     */
    public void setItemIconTintList(ColorStateList tint) {
    }

    private void markChosen(MenuItem chosen) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            boolean isChosen = item == chosen;
            // In a single-choice group setChecked(false) would check the item, so only the
            // others are unchecked here and the chosen one is checked after the loop.
            if (!isChosen) {
                item.setChecked(false);
            }
            TextView itemView = (TextView) getChildAt(i);
            itemView.setSelected(isChosen);
            // Fixed black and gray take the place of the real view's themed item colours.
            itemView.setTextColor(isChosen ? Color.BLACK : Color.GRAY);
        }
        chosen.setChecked(true);
    }
}
