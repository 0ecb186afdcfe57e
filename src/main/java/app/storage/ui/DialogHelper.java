/*
 * Builds and shows the app's small dialogs on one shared layout. Each public method calls
 * createDialog for the texts and window size, may adjust views, then passes button listeners to
 * showDialog, which wires them and shows the dialog. Button texts are string resource ids, and 0
 * for the second text hides that button.
 */
package app.storage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.datalayers.model.AdsOfThisCategory;

/**
 * The app's small dialogs, all on the shared plain layout. Each button runs its caller's listener
 * and closes the dialog; a second button without a caller's listener only closes it.
 */
public class DialogHelper {

    public static void showBuyAdfreeDialog(Activity activity, View.OnClickListener onBuy) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_buy_adfree_title),
                activity.getString(R.string.dialog_buy_adfree_message), R.string.dialog_buy_adfree_button, R.string.dialog_cancel);
        // Only the buy button reaches the caller's code; cancel is silent.
        showDialog(dialog, new ClickAndDismissListener(onBuy, dialog), new DialogDismissListener(dialog));
    }

    public static void showBuyAdfreePendingDialog(Activity activity) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_buy_adfree_pending_title),
                activity.getString(R.string.dialog_buy_adfree_pending_message), R.string.dialog_ok, 0);
        // Has a single OK button; the null second listener leaves the hidden button unwired.
        showDialog(dialog, new DialogDismissOnClickListener(dialog), null);
    }

    public static void showInternetConnectionDialog(Activity activity) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_internet_title),
                activity.getString(R.string.dialog_internet_message), R.string.dialog_ok, 0);
        showDialog(dialog, new DialogDismissOnClickListener(dialog), null);
    }

    public static void showRateAppDialog(Activity activity, View.OnClickListener onRate) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_rate_title),
                activity.getString(R.string.dialog_rate_message), R.string.dialog_rate_button, R.string.dialog_later);
        showDialog(dialog, new ClickAndDismissListener(onRate, dialog), new DialogDismissListener(dialog));
    }

    /**
     * The title shows the promoted app's name, above its logo.
     */
    public static void showNavigatePlaystoreDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener onGo) {
        // The title is passed empty because tvName and the app name are handed to
        // AppUtils.loadImage together with the logo.
        Dialog dialog = createDialog(activity, "",
                activity.getString(R.string.dialog_navigate_message), R.string.dialog_navigate_button, R.string.dialog_cancel);
        ImageView ivLogo = dialog.findViewById(R.id.ivDialogHelperImage);
        TextView tvName = dialog.findViewById(R.id.tvDialogHelperTitle);
        // This is the only dialog that makes the image view visible.
        ivLogo.setVisibility(View.VISIBLE);
        AppUtils.loadImage(ivLogo, ad.getAppLogo(), ad.getAppName(), tvName, activity);
        showDialog(dialog, new ClickAndDismissListener(onGo, dialog), new DialogDismissListener(dialog));
    }

    public static void showUpdateDialog(Activity activity, String version, View.OnClickListener onUpdate) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_update_title),
                activity.getString(R.string.dialog_update_message, version), R.string.dialog_update_button, R.string.dialog_later);
        showDialog(dialog, new ClickAndDismissListener(onUpdate, dialog), new DialogDismissListener(dialog));
    }

    /**
     * Like PermissionDialog, not cancelable: one of the two buttons must be pressed.
     */
    public static void showPermissionDialog(Activity activity, String message, View.OnClickListener onAllow,
                                            View.OnClickListener onDeny) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_permission_title),
                message, R.string.dialog_allow, R.string.dialog_deny);
        dialog.setCancelable(false);
        // Deny gets a listener that runs onDeny, not the plain dismiss listener, so the caller
        // hears both choices.
        showDialog(dialog, new ClickAndDismissListener(onAllow, dialog), new ClickAndDismissAltListener(onDeny, dialog));
    }

    public static void showDrawOverPermissionDialog(Activity activity, View.OnClickListener onAllow) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_draw_over_title),
                activity.getString(R.string.dialog_draw_over_message), R.string.dialog_allow, R.string.dialog_cancel);
        showDialog(dialog, new ClickAndDismissListener(onAllow, dialog), new DialogDismissListener(dialog));
    }

    public static void showAccessibilityPermissionDialog(Activity activity, View.OnClickListener onAllow) {
        Dialog dialog = createDialog(activity, activity.getString(R.string.dialog_accessibility_title),
                activity.getString(R.string.dialog_accessibility_message), R.string.dialog_allow, R.string.dialog_cancel);
        showDialog(dialog, new ClickAndDismissListener(onAllow, dialog), new DialogDismissListener(dialog));
    }

    /**
     * Sized as PermissionDialog sizes itself. A negativeText of 0 hides the second button.
     */
    private static Dialog createDialog(Activity activity, String title, String message, int positiveText, int negativeText) {
        Dialog dialog = new Dialog(activity);
        // Every dialog uses this one layout, so all the ids looked up below must exist in it.
        dialog.setContentView(R.layout.dialog_helper_plain);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // With a null window, the sizing and transparent background are skipped.
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This is 90% of the screen width, with integer division: 1080 gives 1080 - 108 = 972
            // px, and 1085 gives 1085 - 108 = 977.
            layoutParams.width = AppConfig.screenWidth - AppConfig.screenWidth / 10;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        ((TextView) dialog.findViewById(R.id.tvDialogHelperTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogHelperMessage)).setText(message);
        ((TextView) dialog.findViewById(R.id.tvDialogHelperPositive)).setText(positiveText);
        TextView tvNegative = dialog.findViewById(R.id.tvDialogHelperNegative);
        // 0 is not a valid resource id, so it serves as "no second button". GONE also frees the
        // button's space.
        if (negativeText == 0) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setText(negativeText);
        }
        return dialog;
    }

    private static void showDialog(Dialog dialog, View.OnClickListener onPositive, View.OnClickListener onNegative) {
        // The positive listener is always set. The negative one is set only when given, since
        // dialogs with a hidden second button pass null.
        dialog.findViewById(R.id.tvDialogHelperPositive).setOnClickListener(onPositive);
        if (onNegative != null) {
            dialog.findViewById(R.id.tvDialogHelperNegative).setOnClickListener(onNegative);
        }
        dialog.show();
    }
}
