/*
 * Static helpers for the storage screens: loading an app icon and name into views through Glide,
 * reading, overwriting and deleting one text file in the app's private data directory, and turning
 * a byte count into readable text. The three file methods build the same path from
 * AppConfig.adDataFileName, so they act on one shared file.
 */
package app.storage.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

public class AppUtils {
    public static void loadImage(ImageView imageView, String imagePath, String appName, TextView textView, Activity activity) {
        // Nothing happens unless both views are given; the name is set before the image load
        // starts.
        if (textView != null && imageView != null) {
            textView.setText(appName);
            try {
                RequestBuilder<Drawable> builder = Glide.with(activity).load(imagePath);
                // Shows a copy at 20% of full size while the full image loads.
                builder.thumbnail(0.2f);
                builder.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String readDataFile(Context context) {
        String value = "";
        try {
            File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.adDataFileName);
            FileInputStream is;
            byte[] buffer;
            is = new FileInputStream(file);
            // The whole file is read into one buffer sized by available(); a missing or unreadable
            // file leaves the result empty.
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
            value = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void writeDataFile(Context context, String value) {
        FileWriter file;
        try {
            // FileWriter without append replaces any earlier contents.
            file = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConfig.adDataFileName);
            file.write(value);
            file.flush();
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteDataFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConfig.adDataFileName);
        if (file.exists())
            file.delete();
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the largest power of 1024 not above the size: 1536 gives a log ratio of about
        // 1.06, so group 1, and 1536/1024 prints as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

}
