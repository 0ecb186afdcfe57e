// Stand-in for su.j2e.rvjoiner.RvJoiner (the rv-joiner library), which the registry does not serve.
// Joins layouts and adapters into one RecyclerView adapter that shows the added parts one after the
// other, in the order they were added.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RvJoiner {
    private final List<JoinablePart> parts = new ArrayList<>();
    // Joined view type n stands for the part at viewTypeParts[n] with its own type viewTypeLocal[n].
    private final List<Integer> viewTypeParts = new ArrayList<>();
    private final List<Integer> viewTypeLocal = new ArrayList<>();
    private final JoinedAdapter adapter = new JoinedAdapter();

    public void add(JoinableLayout layout) {
        addPart(layout);
    }

    public void add(JoinableAdapter joinableAdapter) {
        addPart(joinableAdapter);
        joinableAdapter.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    private void addPart(JoinablePart part) {
        parts.add(part);
        adapter.notifyDataSetChanged();
    }

    private class JoinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            int count = 0;
            for (JoinablePart part : parts) {
                count += part.getItemCount();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            for (int i = 0; i < parts.size(); i++) {
                JoinablePart part = parts.get(i);
                if (position < part.getItemCount()) {
                    int localType = part.getItemViewType(position);
                    for (int type = 0; type < viewTypeParts.size(); type++) {
                        if (viewTypeParts.get(type) == i && viewTypeLocal.get(type) == localType) {
                            return type;
                        }
                    }
                    viewTypeParts.add(i);
                    viewTypeLocal.add(localType);
                    return viewTypeParts.size() - 1;
                }
                position -= part.getItemCount();
            }
            throw new IndexOutOfBoundsException("No joined item at " + position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return parts.get(viewTypeParts.get(viewType)).onCreateViewHolder(parent, viewTypeLocal.get(viewType));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            for (JoinablePart part : parts) {
                if (position < part.getItemCount()) {
                    part.onBindViewHolder(holder, position);
                    return;
                }
                position -= part.getItemCount();
            }
        }
    }
}
