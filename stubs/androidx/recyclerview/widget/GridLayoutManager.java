// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView is not served here): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
