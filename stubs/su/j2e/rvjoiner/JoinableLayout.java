// Stand-in for su.j2e.rvjoiner.JoinableLayout (the rv-joiner library): one row of the given layout.
package su.j2e.rvjoiner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class JoinableLayout extends JoinablePart {
    private final int layoutRes;

    public JoinableLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    int getItemCount() {
        return 1;
    }

    @Override
    int getItemViewType(int position) {
        return layoutRes;
    }

    @Override
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
