package com.garrelor.evtenix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Interface of the upload services (IServer.aidl): screens register a progress callback and hand
 * over the files to send (file map) with the request fields (params map) for the url. Written as
 * the aidl tool writes it for callers in the app's own process (the services run there): Stub is
 * the binder the service returns from onBind, asInterface gives it back to the bound screen.
 */
public interface IServer extends IInterface {

    void registerCallback(ICountAidlClient callback) throws RemoteException;

    void unregisterCallback(ICountAidlClient callback) throws RemoteException;

    void postFile(String url, Map file, Map params) throws RemoteException;

    abstract class Stub extends Binder implements IServer {
        private static final String DESCRIPTOR = "com.garrelor.evtenix.IServer";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServer asInterface(IBinder obj) {
            return obj == null ? null : (IServer) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
