package app.kr.go.bokjiro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RootChecker extends IInterface {
    String DESCRIPTOR = "app.kr.go.bokjiro.RootChecker";

    boolean isDeviceTampered() throws RemoteException;

    String readMountInfo() throws RemoteException;

    abstract class Stub extends Binder implements RootChecker {
        static final int TRANSACTION_isDeviceTampered = 1;
        static final int TRANSACTION_readMountInfo = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RootChecker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof RootChecker)) {
                return (RootChecker) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code == TRANSACTION_isDeviceTampered) {
                    boolean isDeviceTampered = isDeviceTampered();
                    reply.writeNoException();
                    reply.writeInt(isDeviceTampered ? 1 : 0);
                    return true;
                } else if (code == TRANSACTION_readMountInfo) {
                    String readMountInfo = readMountInfo();
                    reply.writeNoException();
                    reply.writeString(readMountInfo);
                    return true;
                } else {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        private static class Proxy implements RootChecker {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return RootChecker.DESCRIPTOR;
            }

            @Override // app.kr.go.bokjiro.RootChecker
            public boolean isDeviceTampered() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(RootChecker.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_isDeviceTampered, _data, _reply, 0);
                    _reply.readException();
                    int _tmp = _reply.readInt();
                    if (_tmp != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // app.kr.go.bokjiro.RootChecker
            public String readMountInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(RootChecker.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_readMountInfo, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class Default implements RootChecker {
        @Override // app.kr.go.bokjiro.RootChecker, android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // app.kr.go.bokjiro.RootChecker
        public String readMountInfo() throws RemoteException {
            return null;
        }

        @Override // app.kr.go.bokjiro.RootChecker
        public boolean isDeviceTampered() throws RemoteException {
            return false;
        }
    }
}
