package com.garrelor.evtenix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback of the upload services (ICountAidlClient.aidl): the upload progress of the current file
 * in percent, and the answer when a file is done. Written as the aidl tool writes it for callers in
 * the app's own process (the services run there): Stub is the binder, asInterface gives it back.
 */
public interface ICountAidlClient extends IInterface {

    void onProgress(int progress) throws RemoteException;

    void onSuccess(String response) throws RemoteException;

    abstract class Stub extends Binder implements ICountAidlClient {
        private static final String DESCRIPTOR = "com.garrelor.evtenix.ICountAidlClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICountAidlClient asInterface(IBinder obj) {
            return obj == null ? null : (ICountAidlClient) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
