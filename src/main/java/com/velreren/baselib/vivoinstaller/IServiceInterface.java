/*
 * Declares a Binder service interface for app-detail, download, search and package-status
 * requests, and for registering and unregistering IClientInterface callbacks. Proxy runs in the
 * caller: each method writes the interface token and its arguments into a pooled Parcel, calls
 * transact synchronously with a transaction number, then reads any reported exception and any
 * result. Stub runs in the service: onTransact checks the token, reads the arguments in the same
 * order, calls the abstract method and writes the reply. The TRANSACTION_* values, the literal
 * case labels and the argument order on both sides must stay in step, or calls reach the wrong
 * method or misread data.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceInterface extends IInterface {
    void registerClientCallBack(IClientInterface callback);

    void unRegisterClientCallBack(IClientInterface callback);

    void goAppDetail(PackageData packageData);

    void downloadApp(PackageData packageData);

    void searchApp(int originId, String moduleId, String keyWord);

    void queryPackageStatus(PackageData packageData);

    int insertSilentDownloadInfo(PackageData packageData);

    void searchAppAccordData(SearchData searchData);

    public abstract static class Stub extends Binder implements IServiceInterface {
        private static final String DESCRIPTOR = "com.bbk.appstore.openinterface.IServiceInterface";
        /**
         * Proxy sends these codes, and onTransact switches on the same values written as literals
         * 1 to 8. Renumbering only one side sends calls to the wrong method.
         */
        static final int TRANSACTION_registerClientCallBack = 1;
        static final int TRANSACTION_unRegisterClientCallBack = 2;
        static final int TRANSACTION_goAppDetail = 3;
        static final int TRANSACTION_downloadApp = 4;
        static final int TRANSACTION_searchApp = 5;
        static final int TRANSACTION_queryPackageStatus = 6;
        static final int TRANSACTION_insertSilentDownloadInfo = 7;
        static final int TRANSACTION_searchAppAccordData = 8;

        /**
         * Registers this object under DESCRIPTOR. A same-process asInterface call then gets it
         * back from queryLocalInterface instead of building a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is an IServiceInterface is
         * returned as is, so same-process calls skip parcelling. Any other binder is wrapped in a
         * new Proxy.
         */
        public static IServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IServiceInterface ? (IServiceInterface) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the PackageData argument for cases 3, 4, 6 and 7. Each case resets it to null
            // before reading.
            PackageData _arg0;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned back into an
                    // IClientInterface, which is a Proxy when the callback lives in another
                    // process. A null binder yields a null callback.
                    this.registerClientCallBack(IClientInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterClientCallBack(IClientInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    // A leading int of 0 marks a null argument, as Proxy writes it. Any nonzero
                    // value means the PackageData fields follow.
                    if (data.readInt() != 0) {
                        _arg0 = PackageData.CREATOR.createFromParcel(data);
                    }

                    this.goAppDetail(_arg0);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PackageData.CREATOR.createFromParcel(data);
                    }

                    this.downloadApp(_arg0);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads originId, moduleId and keyWord in the order Proxy.searchApp writes
                    // them.
                    this.searchApp(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PackageData.CREATOR.createFromParcel(data);
                    }

                    this.queryPackageStatus(_arg0);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = PackageData.CREATOR.createFromParcel(data);
                    }

                    // The result goes after the no-exception marker, which is the order
                    // Proxy.insertSilentDownloadInfo reads them in.
                    int _result = this.insertSilentDownloadInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    SearchData _arg0_ = null;
                    if (data.readInt() != 0) {
                        _arg0_ = SearchData.CREATOR.createFromParcel(data);
                    }

                    this.searchAppAccordData(_arg0_);
                    reply.writeNoException();
                    // The argument is sent back in the reply, so changes the implementation made
                    // to it reach the caller. Flag 1 marks the write as a return value, and 0
                    // again stands for null.
                    if (_arg0_ != null) {
                        reply.writeInt(1);
                        _arg0_.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                // Answers the Binder framework's interface-descriptor query by writing DESCRIPTOR.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side object that forwards each call over mRemote. Each method catches
         * RemoteException from transact and prints it instead of passing it on. Exceptions
         * rethrown by readException are not caught.
         */
        private static class Proxy implements IServiceInterface {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * This string must equal DESCRIPTOR exactly, as must the tokens written below, because
             * enforceInterface on the service side refuses a mismatched token.
             */
            public String getInterfaceDescriptor() {
                return "com.bbk.appstore.openinterface.IServiceInterface";
            }

            public void registerClientCallBack(IClientInterface cb) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The token comes first in each request, since Stub checks it before reading
                    // any argument.
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 0 makes the call synchronous: this thread waits here until the service
                    // has handled the call and written the reply.
                    mRemote.transact(Stub.TRANSACTION_registerClientCallBack, _data, _reply, 0);
                    // Rethrows an exception that the service side reported. Only a RemoteException
                    // from transact reaches the catch below.
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // Both parcels go back to the pool on every path, including when an exception
                    // propagates.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unRegisterClientCallBack(IClientInterface cb) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterClientCallBack, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void goAppDetail(PackageData packageData) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    // A present argument is written as 1 followed by its fields, and null as a
                    // lone 0, which is the form onTransact expects.
                    if (packageData != null) {
                        _data.writeInt(1);
                        packageData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_goAppDetail, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void downloadApp(PackageData packageData) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (packageData != null) {
                        _data.writeInt(1);
                        packageData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_downloadApp, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The three search values go over as plain parcel fields, with no null marker.
             */
            public void searchApp(int originId, String moduleId, String keyWord) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    _data.writeInt(originId);
                    _data.writeString(moduleId);
                    _data.writeString(keyWord);
                    mRemote.transact(Stub.TRANSACTION_searchApp, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void queryPackageStatus(PackageData packageData) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (packageData != null) {
                        _data.writeInt(1);
                        packageData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_queryPackageStatus, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int insertSilentDownloadInfo(PackageData mPackageData) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (mPackageData != null) {
                        _data.writeInt(1);
                        mPackageData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_insertSilentDownloadInfo, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException because the service writes the no-exception marker
                    // before the result.
                    _result = _reply.readInt();
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // -1 is returned when the transaction itself fails. Otherwise the int the
                    // service wrote is returned as read.
                    _result = -1;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void searchAppAccordData(SearchData mSearchData) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.bbk.appstore.openinterface.IServiceInterface");
                    if (mSearchData != null) {
                        _data.writeInt(1);
                        mSearchData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    mRemote.transact(Stub.TRANSACTION_searchAppAccordData, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero marker means the service sent the argument back, and its fields
                    // overwrite those of mSearchData in place.
                    if (_reply.readInt() != 0) {
                        mSearchData.readFromParcel(_reply);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
