/*
 * Defines a Binder interface that sends an IPCInvocation to another process and gets back an
 * IPCInvokeResult, in two blocking forms and one one-way form. Clients call asInterface, which
 * returns the local object when caller and service share a process and otherwise wraps the IBinder
 * in Proxy. Proxy writes the interface token, a 1/0 presence flag and the invocation into a
 * Parcel, then transacts. Stub.onTransact on the receiving side checks the token, rebuilds the
 * invocation and calls the concrete implementation. It writes the result back in the same
 * flag-then-object layout, so both sides must agree on the descriptor and the transaction codes.
 */
package com.iqiyi.cable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPCable extends IInterface {

    IPCInvokeResult invoke(IPCInvocation invocation) throws RemoteException;

    IPCInvokeResult invokeAsync(IPCInvocation invocation) throws RemoteException;

    void invokeAsyncOneWay(IPCInvocation invocation) throws RemoteException;

    abstract class Stub extends Binder implements IPCable {
        /**
         * Interface token written first in every request and checked by enforceInterface on the
         * receiving side; a mismatch makes that side throw instead of dispatching.
         */
        private static final String DESCRIPTOR = "com.iqiyi.cable.IPCable";
        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION and are shared by Stub and Proxy, so
         * renumbering them breaks calls between processes that hold different values.
         */
        static final int TRANSACTION_invoke = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_invokeAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_invokeAsyncOneWay = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it for same-process callers.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder is local, and
         * otherwise a Proxy that marshals each call; callers must handle the null case.
         */
        public static IPCable asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPCable) {
                return (IPCable) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming transaction by its code; returning true tells Binder the code was
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_invoke: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    // The leading int is the presence flag written by Proxy: 0 means the
                    // invocation was null and no object follows, so the implementation may receive
                    // null.
                    if (0 != data.readInt()) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IPCInvokeResult _result = this.invoke(_arg0);
                    // Written before the result so the caller's readException finds the
                    // no-exception marker and then reads the flag and result in order.
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the Parcelable it is being written
                        // as a return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;

                }
                case TRANSACTION_invokeAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IPCInvokeResult _result = this.invokeAsync(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // One-way calls do not wait for a reply, so nothing is written back here.
                case TRANSACTION_invokeAsyncOneWay: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.invokeAsyncOneWay(_arg0);
                    return true;
                }
                // Answers Binder's interface query with the descriptor, so a client can check what
                // this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPCable {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IPCInvokeResult invoke(IPCInvocation invocation) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCInvokeResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (invocation != null) {
                        _data.writeInt(1);
                        invocation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_invoke, _data, _reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply; otherwise
                    // it consumes the no-exception marker so the flag that follows is read at the
                    // right position.
                    _reply.readException();
                    // Flag 0 means the remote implementation returned null.
                    if (0 != _reply.readInt()) {
                        _result = IPCInvokeResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IPCInvokeResult invokeAsync(IPCInvocation invocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCInvokeResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (invocation != null) {
                        _data.writeInt(1);
                        invocation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Uses the same wire format and blocking transact as invoke; only the
                    // transaction code differs, and that code alone decides which implementation
                    // method runs remotely.
                    mRemote.transact(TRANSACTION_invokeAsync, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = IPCInvokeResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void invokeAsyncOneWay(IPCInvocation invocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (invocation != null) {
                        _data.writeInt(1);
                        invocation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // remote method, so no result or remote exception reaches the caller.
                    mRemote.transact(TRANSACTION_invokeAsyncOneWay, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

}
