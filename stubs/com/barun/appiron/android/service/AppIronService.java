// Stand-in for the AppIron integrity SDK (not served by any registry): its check service, which
// hands out the app's AppIronServiceStub.
package com.barun.appiron.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import ai.sec.appiron.AppIronServiceStub;

public class AppIronService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new AppIronServiceStub(this);
    }
}
