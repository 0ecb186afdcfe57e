/*
 * Handles taps on an app manager row's uninstall button. Only in mode 4, it asks the system to
 * uninstall that row's package and asks for a result back. It launches the request with code 111
 * from the adapter's context, which has to be an Activity.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UninstallClickListener implements View.OnClickListener {
    final AppManagerAdapter adapter;


    final int position;

    UninstallClickListener(AppManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mode == 4) {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + adapter.apps.get(position).getPackageName()));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

            // The tapped row is stored in the shared static field before the uninstall screen
            // opens. This is the only place in these adapters that sets that field.
            AppManagerAdapter.pendingUninstallPosition = this.position;
            ((Activity) adapter.context).startActivityForResult(intent, 111);
        }
    }
}
