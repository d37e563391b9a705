package ai.sec.appiron;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.barun.appiron.android.AppIron;
import com.barun.appiron.android.service.IAppIronService;

public class AppIronServiceConnection implements ServiceConnection {
    public final AppIron appIron;
    public AppIronServiceConnection(AppIron appIron){
        this.appIron = appIron;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppIron.K(appIron, IAppIronService.Stub.K(service));
        AppIron.K(appIron, true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppIron.K(appIron, false);
    }
}
