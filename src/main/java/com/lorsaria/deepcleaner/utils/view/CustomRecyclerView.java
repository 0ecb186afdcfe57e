/*
 * RecyclerView that chooses its layout manager from XML attributes and swaps itself for a separate
 * empty view whenever its adapter holds no items. setAdapter registers an EmptyStateObserver, so
 * changes, insertions and removals call refreshEmptyState. That method toggles this list, the
 * empty view and the optional content view, then fills the empty view from the values stored by
 * setEmptyState. The empty view has to contain the views whose ids showEmptyState looks up.
 */
package com.lorsaria.deepcleaner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorsaria.deepcleaner.R;

public class CustomRecyclerView extends RecyclerView {

    private View emptyView;
    private View contentView;
    private String emptyTitle;
    private String emptyDescription;
    private String buttonText;
    private int emptyImageRes;
    private boolean loading;
    OnClickListener buttonClickListener;
    AppCompatButton emptyButton;
    private Context context;

    /**
     * One observer instance moves between adapters in setAdapter, so a replaced adapter no longer
     * refreshes this view.
     */
    private AdapterDataObserver dataObserver = new EmptyStateObserver(this);

    public CustomRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    private void applyLayoutAttributes(Context context, AttributeSet attr) {
        // crvOrientation 1 means horizontal and any other value means vertical. crvType 0 is
        // linear, 1 grid, 2 staggered and any other value linear. crvColumns is the span count and
        // defaults to 3.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.CustomRecyclerView);
        int orientation = a.getInt(R.styleable.CustomRecyclerView_crvOrientation, 0);
        int type = a.getInt(R.styleable.CustomRecyclerView_crvType, 0);
        int spanCount = a.getInt(R.styleable.CustomRecyclerView_crvColumns, 3);
        // In the layout editor, no layout manager is set.
        if (isInEditMode()) return;
        // An orientation attribute of 1 selects a horizontal layout
        if (orientation != 0 && orientation == 1) {
            orientation = HORIZONTAL;
        } else {
            orientation = VERTICAL;
        }
        LayoutManager layoutManager;
        switch (type) {
            case 0:
                layoutManager = new LinearLayoutManager(context, orientation, false);
                break;
            case 1:
                layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
                break;
            case 2:
                layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
                break;
            default:
                layoutManager = new LinearLayoutManager(context, orientation, false);
        }
        setLayoutManager(layoutManager);
        a.recycle();
    }

    /**
     * Shows or hides each part according to its stored value, plays zoom_in on each part and
     * writes the texts. The image is shown only when its resource id is above 0, and the spinner
     * only while loading.
     */
    private void showEmptyState() {
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);

        ProgressBar pbLoader = emptyView.findViewById(R.id.pbLoader);
        Animation animTitle = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animDescription = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animImage = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation animButton = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

        // TextUtils.isEmpty treats null and "" alike. The empty strings from setEmptyData and
        // setTitleAndLoading therefore hide the button, along with the description (and the title
        // too, for setEmptyData).
        tvEmptyDescription.setVisibility(TextUtils.isEmpty(emptyDescription) ? View.GONE : View.VISIBLE);
        tvEmptyTitle.setVisibility(TextUtils.isEmpty(emptyTitle) ? View.GONE : View.VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE);

        ivEmptyImage.setVisibility(emptyImageRes <= 0 ? View.GONE : View.VISIBLE);
        pbLoader.setVisibility(loading ? View.VISIBLE : View.GONE);

        //Start animation
        try {
            tvEmptyTitle.startAnimation(animTitle);
            tvEmptyDescription.startAnimation(animDescription);
            emptyButton.startAnimation(animButton);
            if (ivEmptyImage.getVisibility() == View.VISIBLE) {
                ivEmptyImage.setImageResource(emptyImageRes);
                ivEmptyImage.startAnimation(animImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvEmptyTitle.setText(emptyTitle);
        tvEmptyDescription.setText(emptyDescription);
        emptyButton.setText(buttonText);
        if (ivEmptyImage.getVisibility() == View.VISIBLE) {
            ivEmptyImage.setImageResource(emptyImageRes);
            ivEmptyImage.startAnimation(animImage);
        }
        emptyButton.setOnClickListener(view -> buttonClickListener.onClick(view));
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        // The observer is removed from the old adapter before the swap, so that adapter's later
        // changes no longer reach this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(newAdapter);
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(dataObserver);
        }
        // Refreshing at once lets an adapter that starts empty show the empty view without waiting
        // for a change event.
        refreshEmptyState();
    }


    public void setEmptyData(boolean isLoading) {
        setEmptyState("", "", "", 0, isLoading, null);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Takes effect at once if an adapter is already set. Otherwise nothing shows until
        // setAdapter is called.
        refreshEmptyState();
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyLayoutAttributes(context, attrs);
    }

    void refreshEmptyState() {
        // Nothing happens until both an empty view and an adapter exist. With 0 items the empty
        // view is shown and this list and the content view are GONE; with any items it is the
        // reverse.
        if (emptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            if (contentView != null) contentView.setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
            setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
            // showEmptyState runs on every refresh, even right after the empty view was hidden, so
            // texts and animations are reapplied on each adapter change.
            showEmptyState();
        }
    }

    public void setEmptyState(String title, String description, String buttonText, int imageResId, boolean isLoading, OnClickListener buttonClickListener) {
        this.emptyTitle = title;
        this.emptyDescription = description;
        this.buttonText = buttonText;
        this.emptyImageRes = imageResId;
        this.loading = isLoading;
        this.buttonClickListener = buttonClickListener;
        // New values reach the screen immediately only while the empty view is visible. Otherwise
        // they appear on the next refreshEmptyState.
        if (this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE) {
            showEmptyState();
        }
    }

    public void setTitleAndLoading(String emptyTitle, boolean loading) {
        setEmptyState(emptyTitle, "", "", 0, loading, null);
    }
}
