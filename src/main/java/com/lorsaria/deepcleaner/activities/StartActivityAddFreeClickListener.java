/*
 * Debounced click handler that passes the add-free view's click to StartActivity.onViewClicked,
 * which tells views apart by the passed view's id. The binding is stored, but doClick never reads
 * it.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to StartActivity.onViewClicked. The debouncing base drops rapid repeated clicks.
 */
class StartActivityAddFreeClickListener extends DebouncingOnClickListener {

    final StartActivity_ViewBinding binding;

    final StartActivity activity;

    @Override
    public void doClick(View view){
        // ButterKnife's debounce flag is shared by every DebouncingOnClickListener, so after this
        // click other bound clicks are ignored until the main looper re-enables them.
        activity.onViewClicked(view);
    }

    StartActivityAddFreeClickListener(StartActivity_ViewBinding binding, StartActivity activity) {
        super();
        this.binding = binding;
        this.activity = activity;
    }
}
