/*
 * Handles taps on an app manager row's second button. Only in mode 5, it opens the system app
 * details screen for that row's package, built from a package URI. It starts that screen for a
 * result with request code 112 from the adapter's context, which has to be an Activity.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class AppSettingsClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;


    final int position;

    AppSettingsClickListener(AppManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 5) {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",
                    adapter.apps.get(position).getPackageName(), null));
            ((Activity) adapter.context).startActivityForResult(intent, 112);
        }
    }
}
