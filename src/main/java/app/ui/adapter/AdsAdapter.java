/*
 * Shows a list of AdsOfThisCategory items in a RecyclerView, one row per entry, each with an icon,
 * a name and a download button. Each row is inflated from item_add_view, and AppUtils.loadImage
 * fills it with the item's logo and name. A tap on the button goes to the abstract onAdClick,
 * which a subclass supplies. updateAds swaps in a whole new list and redraws every row.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.ui.AppUtils;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;

import java.util.List;

public abstract class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder> {

    protected Activity activity;
    List<AdsOfThisCategory> ads;

    public AdsAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, final int position) {

        // The item is read from whatever list is current at bind time, so the list must hold at
        // least position + 1 entries.
        final AdsOfThisCategory ad = ads.get(position);
        AppUtils.loadImage(holder.appIcon, ad.getAppLogo(), ad.getAppName(), holder.appName, activity);

        // The position and ad handed to onAdClick are the ones fixed when this row was last bound.
        holder.downloadButton.setOnClickListener(v -> {
            onAdClick(position, ad);
        });

    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    /**
     * Keeps the given list by reference rather than copying it. notifyDataSetChanged makes
     * RecyclerView re-read getItemCount and rebind every visible row.
     */
    public void updateAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView appIcon;
        AppCompatTextView appName;
        AppCompatTextView downloadButton;

        public AdViewHolder(View itemView) {
            super(itemView);

            appIcon = itemView.findViewById(R.id.ivAdvAppIcon);
            appName = itemView.findViewById(R.id.tvAdvAppName);
            downloadButton = itemView.findViewById(R.id.tvBtnDownLoad);
        }
    }

    /**
     * Called with the bound position and item when a row's download button is tapped.
     */
    public abstract void onAdClick(int position, AdsOfThisCategory adsOfThisCategory);

}
