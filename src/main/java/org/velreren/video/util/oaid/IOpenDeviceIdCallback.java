/*
 * Binder interface through which another process delivers an OaidInfo result via onSupport. Stub
 * unpacks the call on the receiving side and Proxy packs it on the sending side, both using the
 * same descriptor and transaction code. asInterface chooses between them, and a once-settable
 * default implementation stands in when transact returns false.
 */
package org.velreren.video.util.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdCallback extends IInterface {

    public void onSupport(OaidInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IOpenDeviceIdCallback {
        private static final String DESCRIPTOR = "org.velreren.video.util.oaid.IOpenDeviceIdCallback";

        /**
         * The only transaction code; it must match the number used by the process on the other
         * end.
         */
        static final int TRANSACTION_onSupport = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when caller and receiver share a
         * process; otherwise it returns a Proxy.
         */
        public static IOpenDeviceIdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOpenDeviceIdCallback))) {
                return ((IOpenDeviceIdCallback) iin);
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onSupport:
                    data.enforceInterface(descriptor);
                    OaidInfo _info = null;
                    // A leading int marks whether an OaidInfo follows. A value of 0 means null and
                    // nothing more is read; any other value means CREATOR reads the object from
                    // the rest of the parcel.
                    if ((0 != data.readInt())) {
                        _info = OaidInfo.CREATOR.createFromParcel(data);
                    }
                    this.onSupport(_info);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOpenDeviceIdCallback {
            public static IOpenDeviceIdCallback sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder clazz) {
                mRemote = clazz;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onSupport(OaidInfo info) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes the presence flag that the Stub checks: 1 followed by the parcelled
                    // info, or a lone 0 for null, so the two sides read the parcel in step.
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Unlike the register calls in IOaidService, this is a two-way call: it waits
                    // for the reply, and readException rethrows anything the receiver reported.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSupport, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSupport(info);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Throws if a default is already set; a null impl returns false without setting one.
         */
        public static boolean setDefaultImpl(IOpenDeviceIdCallback impl) {
            if ((Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOpenDeviceIdCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IOpenDeviceIdCallback {
        @Override
        public void onSupport(OaidInfo info) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
