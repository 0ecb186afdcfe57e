/*
 * Bridges a junk row's CheckBox to its JunkScannerAdapter. On each change it first stores the new
 * state in the row's JunkScannerModel, then reports the position, the state and the model to the
 * adapter's onItemChecked.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.lorsaria.deepcleaner.modelclass.JunkScannerModel;

class JunkCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final JunkScannerAdapter adapter;
    final JunkScannerModel model;

    final int position;

    JunkCheckedListener(JunkScannerAdapter adapter, JunkScannerModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        model.setChecked(isChecked);

        adapter.onItemChecked(position, isChecked, model);
    }
}
