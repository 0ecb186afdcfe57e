// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (Firebase Instance ID, 2019 API),
// which the registry does not serve. No token refresh arrives here; a test calls onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
