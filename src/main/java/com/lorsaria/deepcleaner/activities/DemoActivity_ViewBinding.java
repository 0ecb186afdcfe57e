/*
 * Binds DemoActivity's logo, name, description and navigate views by id, and routes clicks on the
 * navigate view to the activity's onViewClicked through DemoActivityClickListener; unbind reverses
 * this. A missing id, or a view of another type, makes the constructor throw.
 */
package com.lorsaria.deepcleaner.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsaria.deepcleaner.R;

public class DemoActivity_ViewBinding implements Unbinder {
    private DemoActivity target;
    private View navigateView;

    public DemoActivity_ViewBinding(final DemoActivity target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
        // The navigate view is kept in navigateView so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate' and method 'onViewClicked'");
        target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
        this.navigateView = view;
        view.setOnClickListener(new DemoActivityClickListener(this, target));
    }

    @Override
    public void unbind() {
        DemoActivity target = this.target;
        if (target == null) {
            // Thrown on any unbind after the first, because the first call sets target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLogo = null;
            target.tvName = null;
            target.tvDescription = null;
            target.tvNavigate = null;
            this.navigateView.setOnClickListener(null);
            this.navigateView = null;
        }
    }
}
