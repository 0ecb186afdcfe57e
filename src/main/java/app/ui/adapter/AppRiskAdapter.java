/*
 * Lists apps with a checkbox on each row, or, in cache mode (mode 2), with the app's total cache
 * size shown in place of the checkbox. Each bind attaches a fresh AppCheckedListener. That
 * listener writes the new checked state into the AppDetails and then calls the abstract
 * onItemChecked, which a subclass supplies. formatSize turns a byte count into a short readable
 * string.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.modelclass.AppDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AppRiskAdapter extends RecyclerView.Adapter<AppRiskAdapter.AppRiskViewHolder> {

    private List<AppDetails> apps = new ArrayList<>();
    private Context context;
    int mode;
    final int cacheMode = 2;

    public AppRiskAdapter(List<AppDetails> apps, Context context, int mode) {
        this.apps = apps;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppRiskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_risk_list, parent, false);  //Creating the layout view

        return new AppRiskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppRiskViewHolder holder, int position) {

        AppDetails detail = apps.get(position);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.appName.setText(detail.getAppName());
        holder.appIcon.setImageDrawable(detail.getAppIcon());
        if (mode == cacheMode) {
            holder.checkBox.setVisibility(View.GONE);
            holder.cacheSize.setVisibility(View.VISIBLE);
            // Internal and external cache bytes are summed. For example, 1,048,576 + 524,288 gives
            // 1,572,864 bytes, which is shown as 1.5 MB.
            long totalCacheSize = detail.getCacheSize() + detail.getExternalCacheSize();
            holder.cacheSize.setText(formatSize(totalCacheSize));
        } else {
            holder.cacheSize.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked, so that restoring the stored state on a
        // recycled row does not fire onItemChecked for some other item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(detail.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new AppCheckedListener(this, detail, position));
    }

    public class AppRiskViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView appName;
        AppCompatTextView cacheSize;
        AppCompatImageView appIcon;
        CheckBox checkBox;

        public AppRiskViewHolder(View v) {
            super(v);
            appName = v.findViewById(R.id.tvAppName);
            cacheSize = v.findViewById(R.id.tvAppCacheSize);
            appIcon = v.findViewById(R.id.ivAppIcon);
            checkBox = v.findViewById(R.id.cbAppCheck);
        }
    }

    /**
     * Called after the item's checked flag has already been updated, with the position fixed when
     * the row was bound.
     */
    public abstract void onItemChecked(int position, boolean isChecked, AppDetails details);


    /**
     * Converts size of file to KB, MB, GB etc.
     */
    public static String formatSize(long size) {
        // Zero or negative sizes print as a bare 0 with no unit. This check also keeps log10 from
        // receiving a non-positive input.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index is the floor of log base 1024 of size. For 1,572,864, log10 ≈ 6.197 and
        // log10(1024) ≈ 3.010, giving 2, which is MB. Any size below 1024 gives 0, which is bytes.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Divides by 1024 to the unit index and prints with grouping commas and at most one
        // decimal. So 1,572,864 / 1,048,576 = 1.5 gives "1.5 MB", and 1,000 gives "1,000 B".
        return new DecimalFormat("#,##0.#")
                .format(size / Math.pow(1024, digitGroups))
                + " "
                + units[digitGroups];
    }

}
