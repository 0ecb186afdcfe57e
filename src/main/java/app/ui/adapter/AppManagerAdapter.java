/*
 * Lists apps, showing each row's name, its icon, and either an uninstall button or a
 * disable/enable button, chosen by mode. Mode 4 shows only the uninstall button and mode 5 only
 * the other one; any other mode leaves the layout's own visibility. Button taps go to
 * UninstallClickListener and AppSettingsClickListener, which read this adapter's mode, apps and
 * context fields directly, so the context has to be an Activity. The static
 * pendingUninstallPosition is written by UninstallClickListener just before it starts the
 * uninstall screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.modelclass.AppDetails;

import java.util.List;

public class AppManagerAdapter extends RecyclerView.Adapter<AppManagerAdapter.AppManagerViewHolder> {

    List<AppDetails> apps;
    int mode;
    Context context;
    private boolean showDisableButton = true;
    /**
     * Static, so it is shared by every adapter instance. It starts at -1, which is never a valid
     * row position.
     */
    public static int pendingUninstallPosition = -1;

    public AppManagerAdapter(List<AppDetails> apps, Context context, int mode) {
        this.apps = apps;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppManagerViewHolder holder, int position) {

        AppDetails detail = apps.get(position);
        holder.appName.setText(detail.getAppName());
        holder.appIcon.setImageDrawable(detail.getAppIcon());
        // The flag is fixed per adapter, so every row reads DISABLE or every row reads ENABLE,
        // whatever each app's own state is.
        if (showDisableButton) {
            holder.disableButton.setText("DISABLE");
        } else {
            holder.disableButton.setText("ENABLE");
        }
        // New listeners are built on each bind so that they carry this row's current position.
        holder.uninstallButton.setOnClickListener(new UninstallClickListener(this, position));
        holder.disableButton.setOnClickListener(new AppSettingsClickListener(this, position));
    }

    @Override
    public AppManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager_list, parent, false);  //Creating the layout view
        return new AppManagerViewHolder(v);
    }

    public class AppManagerViewHolder extends RecyclerView.ViewHolder {

        public TextView appName;
        public ImageView appIcon;
        public Button uninstallButton, disableButton;


        public AppManagerViewHolder(View v) {
            super(v);

            appName = v.findViewById(R.id.tvAppname);
            appIcon = v.findViewById(R.id.ivAppIcon);
            uninstallButton = v.findViewById(R.id.btnUninstall);

            disableButton = v.findViewById(R.id.btnDisable);

            // Button visibility is set once, when the holder is created, not on each bind.
            if (mode == 5) {
                uninstallButton.setVisibility(View.GONE);
                disableButton.setVisibility(View.VISIBLE);
            } else if (mode == 4) {
                uninstallButton.setVisibility(View.VISIBLE);
                disableButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as the three-argument constructor, but also chooses which label the second button
     * shows.
     */
    public AppManagerAdapter(List<AppDetails> apps, Context context, int mode, boolean showDisableButton) {
        this.apps = apps;
        this.context = context;
        this.mode = mode;
        this.showDisableButton = showDisableButton;
    }

    /**
     * Keeps the list by reference and rebinds every visible row.
     */
    public void updateApps(List<AppDetails> appsList) {
        this.apps = appsList;
        notifyDataSetChanged();
    }

}
