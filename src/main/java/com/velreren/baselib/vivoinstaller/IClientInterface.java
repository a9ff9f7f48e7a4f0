/*
 * Defines a one-method Binder callback that lets a remote service pass a package name and an int
 * status back to the client. Stub is the receiving side: onTransact unpacks the string and then
 * the int, and calls syncPackageStatus, which a subclass implements. asInterface returns a
 * same-process object directly and wraps any other binder in Proxy.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IClientInterface extends IInterface {
    void syncPackageStatus(String packageName, int status);

    public abstract static class Stub extends Binder implements IClientInterface {
        private static final String DESCRIPTOR = "com.bbk.appstore.openinterface.IClientInterface";
        static final int TRANSACTION_syncPackageStatus = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. The local lookup finds only objects registered by the
         * Stub constructor, so a binder from another process gets a Proxy.
         */
        public static IClientInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IClientInterface ? (IClientInterface) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Refuses the call unless the sender wrote the same interface token. The
                    // sender must then write the string before the int.
                    data.enforceInterface(DESCRIPTOR);
                    this.syncPackageStatus(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers the Binder framework's interface-descriptor query by writing DESCRIPTOR.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IClientInterface {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.bbk.appstore.openinterface.IClientInterface";
            }

            public void syncPackageStatus(String mPackageName, int status) {

            }
        }
    }
}
