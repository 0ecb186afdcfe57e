/*
 * Lists scanned junk files. Each row shows the file name, its size as readable text, a fixed file
 * icon and a checkbox. Checking a row goes through JunkCheckedListener, which sets the model's
 * checked flag and then calls the abstract onItemChecked, which a subclass supplies. The public
 * junkFiles list is read directly on every bind, so it alone decides both the row count and each
 * row's checked state.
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
import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class JunkScannerAdapter extends RecyclerView.Adapter<JunkScannerAdapter.JunkViewHolder> {

    /**
     * The constructor replaces this initial empty list with its argument, which it keeps by
     * reference.
     */
    public ArrayList<JunkScannerModel> junkFiles = new ArrayList<>();
    public Context context;

    public JunkScannerAdapter(ArrayList<JunkScannerModel> junkfiles, Context context) {
        this.junkFiles = junkfiles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return junkFiles.size();
    }

    @Override
    public JunkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_junkscanner, parent, false);  //Creating the layout view

        return new JunkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(JunkViewHolder holder, int position) {

        JunkScannerModel model = junkFiles.get(position);
        // Only the file's own name is shown, not its path. The size comes from the model's stored
        // filesize.
        holder.fileName.setText(model.getFile().getName());
        holder.fileSize.setText(formatSize(model.getFilesize()));
        holder.fileIcon.setImageResource(R.drawable.ic_file);

        // The listener is cleared before setChecked so that rebinding a recycled row does not
        // report a change for the wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(model.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new JunkCheckedListener(this, model, position));

    }

    public class JunkViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView fileIcon;
        AppCompatTextView fileName;
        AppCompatTextView fileSize;
        CheckBox checkBox;

        public JunkViewHolder(View v) {
            super(v);
            fileIcon = v.findViewById(R.id.ivJunkFile);
            fileName = v.findViewById(R.id.tvJunkFileName);
            fileSize = v.findViewById(R.id.tvJunkFileSize);
            checkBox = v.findViewById(R.id.cbSelectedJunk);
        }
    }


    /**
     * Converts size of file to KB, MB, GB etc.
     */
    public static String formatSize(long size) {
        // Zero or negative sizes print as "0" with no unit.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Floor of log base 1024 of size. For example, 3,500 gives log10 ≈ 3.544, divided by ≈
        // 3.010 gives 1, which is KB.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // Here 3,500 / 1024 ≈ 3.418 prints as "3.4 KB", and 2,048 prints as "2 KB".
        return new DecimalFormat("#,##0.#")
                .format(size / Math.pow(1024, digitGroups))
                + " "
                + units[digitGroups];
    }

    /**
     * Called after the model's checked flag has already been set, with the position fixed at bind
     * time.
     */
    public abstract void onItemChecked(int position, boolean isChecked, JunkScannerModel model);

}
