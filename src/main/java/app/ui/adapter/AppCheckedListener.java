/*
 * Bridges a risk-list row's CheckBox to its AppRiskAdapter. On each change it first stores the new
 * state in that row's AppDetails, then reports the position, the state and the item to the
 * adapter's onItemChecked.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.lorsaria.deepcleaner.modelclass.AppDetails;

class AppCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppRiskAdapter adapter;
    final AppDetails details;

    final int position;

    AppCheckedListener(AppRiskAdapter adapter, AppDetails details, int position) {
        this.adapter = adapter;
        this.details = details;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        details.setChecked(isChecked);

        adapter.onItemChecked(position, isChecked, details);
    }
}
