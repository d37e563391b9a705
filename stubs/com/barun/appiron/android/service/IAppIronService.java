// Stand-in for the AppIron integrity SDK (not served by any registry): the binder interface of
// its check service. run() answers whether the service found the app's process tampered with.
package com.barun.appiron.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAppIronService extends IInterface {
    String DESCRIPTOR = "com.barun.appiron.android.service.IAppIronService";

    boolean run() throws RemoteException;

    abstract class Stub extends Binder implements IAppIronService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppIronService K(IBinder binder) {
            return binder == null ? null : (IAppIronService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
