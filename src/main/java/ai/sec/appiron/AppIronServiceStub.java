package ai.sec.appiron;

import com.barun.appiron.android.service.AppIronService;
import com.barun.appiron.android.service.IAppIronService;

public class AppIronServiceStub extends IAppIronService.Stub {
    public final AppIronService service;
    public AppIronServiceStub(AppIronService service){
        this.service = service;
    }

    @Override
    public boolean run() {
            return false;
    }
}
