/*
 * Shows the lists returned by AppListManager's getSystemEnabledApps and getDisabledApps in one
 * RecyclerView, each under its own header layout. onCreateView builds an AppListManager, fetches
 * both lists and creates one AppManagerAdapter per list. It then joins header, adapter, header,
 * adapter with RvJoiner into the single adapter set on the view. The view, manager and both
 * adapters are kept in static fields, so the static refreshAdapters can later reload both lists
 * into the same adapters and rebuild the joined adapter without a fragment instance.
 */
package app.appmanager.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AppManagerAdapter;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.modelclass.AppDetails;
import com.lorsaria.deepcleaner.modelclass.AppListManager;

import java.util.ArrayList;
import java.util.List;

import su.j2e.rvjoiner.JoinableAdapter;
import su.j2e.rvjoiner.JoinableLayout;
import su.j2e.rvjoiner.RvJoiner;

public class DisableAppsFragment extends Fragment {

    /**
     * Static so that refreshAdapters can reach it; each onCreateView replaces it with the newly
     * inflated view.
     */
    private static RecyclerView recyclerView;
    private static AppManagerAdapter enabledAdapter, disabledAdapter;
    private static List<AppDetails> disableApps = new ArrayList<>();
    private static AppListManager appListManager;

    /**
     * Needs onCreateView to have run first, because it reads the static manager, adapters and view
     * that only that method assigns; called earlier, its first line throws NullPointerException. A
     * new RvJoiner is built on each call, and the two headers are added in the same order as in
     * onCreateView.
     */
    public static void refreshAdapters() {

        List<AppDetails> enabledApps = appListManager.getSystemEnabledApps();
        List<AppDetails> disabledApps = appListManager.getDisabledApps();

        enabledAdapter.updateApps(enabledApps);
        disabledAdapter.updateApps(disabledApps);
        RvJoiner rvJoiner = new RvJoiner();

        rvJoiner.add(new JoinableLayout(R.layout.enable));
        rvJoiner.add(new JoinableAdapter(enabledAdapter));

        rvJoiner.add(new JoinableLayout(R.layout.disabled));
        rvJoiner.add(new JoinableAdapter(disabledAdapter));

        recyclerView.setAdapter(rvJoiner.getAdapter());
    }

    public DisableAppsFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup vg, Bundle b) {

        /* inflate the layout using the layout inflater passed in */
        View rootView = inf.inflate(R.layout.fragment_uninstall_disable_apps, vg, false);

        /* get recycler view */
        recyclerView = rootView.findViewById(R.id.fragment_disable_apps_recyclerView);

        /* Create app List Manager instance */
        appListManager = new AppListManager(getContext());

        /* get both enabled and disabled apps */
        List<AppDetails> enabledApps = appListManager.getSystemEnabledApps();
        List<AppDetails> disabledApps = appListManager.getDisabledApps();

        //setting up the recycler view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        RvJoiner rvJoiner = new RvJoiner();

        rvJoiner.add(new JoinableLayout(R.layout.enable));

        enabledAdapter = new AppManagerAdapter(enabledApps, getContext(), 5);
        rvJoiner.add(new JoinableAdapter(enabledAdapter));

        rvJoiner.add(new JoinableLayout(R.layout.disabled));

        disabledAdapter = new AppManagerAdapter(disabledApps, getContext(), 5, false);
        rvJoiner.add(new JoinableAdapter(disabledAdapter));

        recyclerView.setAdapter(rvJoiner.getAdapter());
        return rootView;
    }

}
