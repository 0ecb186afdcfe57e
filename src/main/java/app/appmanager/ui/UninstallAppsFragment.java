/*
 * Lists the apps from getUserInstalledAppsOnly and lets the entry at
 * AppManagerAdapter.pendingUninstallPosition be read and removed. onCreateView inflates the view
 * and starts LoadAppsTask, which fetches the list off the main thread into the static appList. Its
 * onPostExecute then runs setupRecyclerView on the main thread to attach a new adapter. The static
 * getSelectedAppName and removeSelectedApp need that load to have finished, and need the pending
 * position to index into appList.
 */
package app.appmanager.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AppManagerAdapter;

import com.lorsaria.deepcleaner.R;
import com.lorsaria.deepcleaner.modelclass.AppDetails;
import com.lorsaria.deepcleaner.modelclass.AppListManager;

import java.util.ArrayList;
import java.util.List;

public class UninstallAppsFragment extends Fragment {

    private RecyclerView recyclerView;
    private AppListManager appListManager;

    private static AppManagerAdapter adapter;

    private static List<AppDetails> appList = new ArrayList<>();

    public UninstallAppsFragment() {
    }

    /**
     * Runs only after the load, so the adapter is built from the fetched list. The
     * DefaultItemAnimator is set before getItemAnimator is called, so that call returns it, and
     * add animations then last 1000 ms.
     */
    private void setupRecyclerView() {

        //using the created adapter, setting up the recycler view
        adapter = new AppManagerAdapter(appList, getActivity(), 4);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.getItemAnimator().setAddDuration(1000L);
        adapter.notifyDataSetChanged();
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
        appListManager = new AppListManager(getActivity());

        new LoadAppsTask().execute();

        return rootView;
    }

    public static String getSelectedAppName() {
        return appList.get(AppManagerAdapter.pendingUninstallPosition).getAppName();
    }

    /**
     * Notifying the changed range after the removal lets the rows below the removed one rebind
     * with their new positions.
     */
    public static void removeSelectedApp() {
        appList.remove(AppManagerAdapter.pendingUninstallPosition);
        adapter.notifyItemRemoved(AppManagerAdapter.pendingUninstallPosition);
        adapter.notifyItemRangeChanged(0, appList.size());
    }

    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on a background thread; it only assigns the list and touches no views.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            appList = appListManager.getUserInstalledAppsOnly();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupRecyclerView();
        }
    }
}
