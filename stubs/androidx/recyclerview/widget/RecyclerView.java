// Stand-in for androidx.recyclerview.widget.RecyclerView (AndroidX RecyclerView is not served here): only the members this app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A plain vertical list with no recycling or scrolling. It builds one view per item, in rows of
 * the GridLayoutManager's span count, whenever an adapter is set or reports a change.
 */
public class RecyclerView extends LinearLayout {

    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, whereas RecyclerView accepts null to remove its adapter.
        adapter.recyclerView = this;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        // Only a GridLayoutManager works here; RecyclerView also accepts other managers, such as
        // LinearLayoutManager.
        int columns = ((GridLayoutManager) layoutManager).spanCount;
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                // Equal cells, also in a last row that is not full.
                row.setWeightSum(columns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The view type is always 0 here; RecyclerView passes getItemViewType(position).
            ViewHolder holder = adapter.onCreateViewHolder(row, 0);
            adapter.onBindViewHolder(holder, position);
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter {

        private RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        /**
         * Makes the RecyclerView this adapter was last set on rebuild its rows from its current
         * adapter.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
