/*
 * Connects to the file download service running in its own process and relays its results into
 * this process. The base client turns the binder into an IRemoteNotifier and registers a
 * CallbackStub on it. Each ResultStatus the service sends is passed to the shared EventDispatcher.
 */
package app.core.util;

import android.os.IBinder;
import android.os.RemoteException;

import com.liulishuo.filedownloader.services.FileDownloadService;

public class SeparateProcessClient extends RemoteServiceClient<SeparateProcessClient.CallbackStub, IRemoteNotifier> {

    public SeparateProcessClient() {
        super(FileDownloadService.SeparateProcessService.class);
    }

    @Override
    public IRemoteNotifier asInterface(final IBinder iBinder) {
        return IRemoteNotifier.Stub.asInterface(iBinder);
    }

    @Override
    public CallbackStub createStub() {
        return new CallbackStub();
    }

    @Override
    public void registerCallback(final IRemoteNotifier serviceInterface,
                                 final CallbackStub callback) throws RemoteException {
        // Registration and removal must use the same CallbackStub instance the base client
        // created.
        serviceInterface.addListener(callback);
    }

    @Override
    public void unregisterCallback(final IRemoteNotifier serviceInterface,
                                   final CallbackStub callback) throws RemoteException {
        serviceInterface.removeListener(callback);
    }

    public static class CallbackStub extends IResultCallback.Stub {

        @Override
        public void dispatch(final ResultStatus data) throws RemoteException {

            // Runs on the binder thread that delivered the call, not on the main thread.
            EventDispatcher.getInstance().dispatch(data);
        }
    }
}
