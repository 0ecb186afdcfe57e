// Part of the stand-in for the rv-joiner library (su.j2e.rvjoiner): what RvJoiner asks of each part
// it joins, with positions and view types local to that part.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

abstract class JoinablePart {
    abstract int getItemCount();

    abstract int getItemViewType(int position);

    abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
