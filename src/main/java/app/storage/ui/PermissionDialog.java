/*
 * Runtime permission helpers plus a custom explanation dialog. hasPermissions and
 * shouldShowRationale check grants through ContextCompat, requestPermissions hands off to
 * ActivityCompat, and showPermissionDialog builds the dialog and stores it in the static
 * permissionDialog field. AllowClickListener and SkipClickListener read that same field to close
 * it before running the caller's action, and dismissPermissionDialog closes and clears it, so only
 * the most recently shown dialog is tracked.
 */
package app.storage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.storage.ui.log.AppLogger;

import com.lorsaria.deepcleaner.R;

import androidx.core.content.ContextCompat;

public class PermissionDialog {
    /**
     * Package-visible and replaced on each showPermissionDialog call; null before the first call
     * and after dismissPermissionDialog.
     */
    static Dialog permissionDialog;

    public static void dismissPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            AppLogger.logInfo("hideDialogWhenDeniedPermission", "dismiss");
            // Reset whether or not a dialog was showing.
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array passes, returning true; the first missing grant stops the loop.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The dialog is not cancelable, so back or an outside touch cannot close it; one of the two
     * buttons must be pressed. An empty title or message keeps the layout's own text.
     */
    public static void showPermissionDialog(Activity activity, String title, String message
            , final View.OnClickListener onAllow,
                                            final View.OnClickListener onDenied) {
        permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_permission);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Replaces the MATCH_PARENT width just set: the dialog takes nine tenths of the
            // screen, e.g. 1080 minus 108 gives 972 pixels.
            layoutParams.width = AppConfig.screenWidth - AppConfig.screenWidth / 10;
            window.setAttributes(layoutParams);
        }

        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllowbutton);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvskipbutton);
        if (!TextUtils.isEmpty(title))
            ((TextView) permissionDialog.findViewById(R.id.tvPermissionTitle)).setText(title);
        if (!TextUtils.isEmpty(message))
            ((TextView) permissionDialog.findViewById(R.id.tvPermissionMessage)).setText(message);

        permissionDialog.setCancelable(false);
        // Each button closes the shared dialog before its callback runs.
        tvAllow.setOnClickListener(new AllowClickListener(onAllow));
        tvSkip.setOnClickListener(new SkipClickListener(onDenied));
        permissionDialog.show();
    }

    private static String firstDeniedPermission(Context context, String[] permissions) {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED)
                return perm;
        }
        // Empty result means every permission is granted.
        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        boolean shouldShow = false;
        // Below API 23 permissions are granted at install, so no rationale is ever needed.
        if (Build.VERSION.SDK_INT >= 23) {
            String perm = firstDeniedPermission(activity, permissions);
            // Only the first denied permission is asked about; with none denied the result stays
            // false.
            if (!TextUtils.isEmpty(perm) && activity.shouldShowRequestPermissionRationale(perm))
                shouldShow = true;
        }
        return shouldShow;
    }
}
