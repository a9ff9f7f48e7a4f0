/*
 * Defines a Binder interface for reading OAID, VAID and AAID strings and for registering
 * IOpenDeviceIdCallback listeners with another process. Stub is the receiving side: onTransact
 * checks the interface token and dispatches by transaction code to the subclass's methods. Proxy
 * is the calling side: each method writes the same token and code into a Parcel, sends it through
 * the remote IBinder and reads back the result. asInterface picks between the two. A process-wide
 * default implementation, set once through setDefaultImpl, answers in place of the remote side
 * when transact returns false.
 */
package org.velreren.video.util.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {
    /**
     * 获取OAID
     */
    String getOaid() throws RemoteException;

    /**
     * 获取VAID
     */
    String getVaid() throws RemoteException;

    /**
     * 获取AAID
     */
    String getAaid() throws RemoteException;

    /**
     * 注册回调
     */
    void registerCallback(IOpenDeviceIdCallback callback) throws RemoteException;

    /**
     * 取消注册回调
     */
    void unregisterCallback(IOpenDeviceIdCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both processes must use the same string or calls are rejected.
         */
        private static final String DESCRIPTOR = "org.velreren.video.util.oaid.IOaidService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, with getOaid at +0 and
         * unregisterCallback at +4. The service on the other end must use the same numbering, so
         * reordering or inserting a code changes which method a call reaches.
         */
        static final int TRANSACTION_getOaid = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_getVaid = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getAaid = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 4);


        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the object itself when the binder is local; otherwise
         * it returns a new Proxy that marshals every call over IPC.
         */
        public static IOaidService asInterface(IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOaidService))) {
                return ((IOaidService) iin);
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
                // Answers the framework's interface query with the descriptor, without any token
                // check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getOaid:
                    data.enforceInterface(descriptor);
                    // _result is declared in this case but is scoped to the whole switch block,
                    // which is why the next two cases assign it without declaring it.
                    String _result = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getVaid:
                    data.enforceInterface(descriptor);
                    _result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_getAaid:
                    data.enforceInterface(descriptor);
                    _result = this.getAaid();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and is wrapped through
                    // IOpenDeviceIdCallback.Stub.asInterface. No reply is written because the
                    // Proxy sends register and unregister one-way.
                    this.registerCallback(IOpenDeviceIdCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(descriptor);
                    this.unregisterCallback(IOpenDeviceIdCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOaidService {
            /**
             * Shared fallback for every Proxy, read through Stub.getDefaultImpl and written only
             * by Stub.setDefaultImpl.
             */
            public static IOaidService sDefaultImpl;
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

            /**
             * 获取OAID
             */
            @Override
            public String getOaid() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block whether
                // the call returns, falls back or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags of 0 make this a blocking call that waits for the reply parcel.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getOaid, _data, _reply, 0);
                    // transact returns false when the remote side did not handle the code; if a
                    // default is set, its answer is returned and the reply is not read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    // Rethrows any exception the service wrote into the reply. On success the
                    // service wrote writeNoException followed by the string, which is read next.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取VAID
             */
            @Override
            public String getVaid() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVaid, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVaid();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 获取AAID
             */
            @Override
            public String getAaid() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAaid, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAaid();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * 注册回调
             */
            @Override
            public void registerCallback(IOpenDeviceIdCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null through asInterface.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is obtained and no
                    // remote exception can be read back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerCallback(callback);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 取消注册回调
             */
            @Override
            public void unregisterCallback(IOpenDeviceIdCallback callback) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().unregisterCallback(callback);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }
        }

        /**
         * Succeeds at most once per process. A second call after a default is set throws, while a
         * null impl returns false and leaves the slot empty so that a later call can still fill
         * it.
         */
        public static boolean setDefaultImpl(IOaidService impl) {
            if ((Proxy.sDefaultImpl != null)) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if ((impl != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Returns null from every getter and ignores callback changes. Its asBinder is also null, so
     * no binder stands behind it.
     */
    public class Default implements IOaidService {
        /**
         * 获取OAID
         */
        @Override
        public String getOaid() throws RemoteException {
            return null;
        }

        /**
         * 获取VAID
         */
        @Override
        public String getVaid() throws RemoteException {
            return null;
        }

        /**
         * 获取AAID
         */
        @Override
        public String getAaid() throws RemoteException {
            return null;
        }

        /**
         * 注册回调
         */
        @Override
        public void registerCallback(IOpenDeviceIdCallback callback) throws RemoteException {
        }

        /**
         * 取消注册回调
         */
        @Override
        public void unregisterCallback(IOpenDeviceIdCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
