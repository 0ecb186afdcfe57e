// Stand-in for su.j2e.rvjoiner.JoinableAdapter (the rv-joiner library): an inner adapter whose items
// RvJoiner shows as one part of the joined list.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class JoinableAdapter extends JoinablePart {
    private final RecyclerView.Adapter adapter;

    public JoinableAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }
}
