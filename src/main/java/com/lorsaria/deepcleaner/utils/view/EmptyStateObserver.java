/*
 * Forwards adapter change, insert and remove notifications to
 * CustomRecyclerView.refreshEmptyState, so the empty view follows the item count. Range changes
 * and moves are not overridden; they leave the count unchanged.
 */
package com.lorsaria.deepcleaner.utils.view;

import androidx.recyclerview.widget.RecyclerView;

class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    final CustomRecyclerView recyclerView;

    EmptyStateObserver(CustomRecyclerView customRecyclerView) {
        recyclerView = customRecyclerView;
    }

    @Override
    public void onChanged() {
        recyclerView.refreshEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recyclerView.refreshEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recyclerView.refreshEmptyState();
    }
}
