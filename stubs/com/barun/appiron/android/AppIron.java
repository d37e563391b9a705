// Stand-in for the AppIron integrity SDK and its vendor server (neither can be had here). It does
// the check on the device alone: the app must be installed under its own name, and with
// Rooting.ALL no su binary may stand on the device, and the bound AppIronService must not report
// the process tampered with. The authCheck address is not called.
package com.barun.appiron.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.barun.appiron.android.service.AppIronService;
import com.barun.appiron.android.service.IAppIronService;

import java.io.File;

import ai.sec.appiron.AppIronServiceConnection;

public class AppIron {
    public enum Rooting { NONE, ALL }

    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private static AppIron instance;
    private final Context context;
    private IAppIronService service;
    private boolean bound;

    private AppIron(Context context) {
        this.context = context.getApplicationContext();
        this.context.bindService(new Intent(this.context, AppIronService.class),
                new AppIronServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    public static void K(AppIron appIron, IAppIronService service) {
        appIron.service = service;
    }

    public static void K(AppIron appIron, boolean bound) {
        appIron.bound = bound;
    }

    public static synchronized AppIron getInstance(Context context) {
        if (instance == null) {
            instance = new AppIron(context);
        }
        return instance;
    }

    public AppIronResult authenticateApp(String url, int timeout, Rooting rooting) throws AppIronException {
        if (rooting == Rooting.ALL) {
            for (String path : SU_PATHS) {
                if (new File(path).exists()) {
                    throw new AppIronException(301, "rooted device: " + path);
                }
            }
        }
        try {
            if (bound && service.run()) {
                throw new AppIronException(302, "app process tampered with");
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new AppIronResult(info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AppIronException(101, "app not installed: " + context.getPackageName());
        } catch (android.os.RemoteException e) {
            throw new AppIronException(303, "AppIron service failed: " + e);
        }
    }
}
