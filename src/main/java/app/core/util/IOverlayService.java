/*
 * Binder interface following the usual Stub and Proxy pattern. The proxy, Proxy2, declares no
 * calls of its own and only hands back the remote binder from asBinder.
 */
package app.core.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOverlayService extends IInterface {

    public static abstract class Stub extends Binder implements IOverlayService {
        public static final String DESCRIPTOR = StringLookup.decode("");

        /**
         * Returns null for a null binder. A binder whose local interface for DESCRIPTOR is an
         * IOverlayService is returned as is; any other binder is wrapped in a new Proxy2.
         */
        public static IOverlayService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOverlayService) {
                return (IOverlayService) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements IOverlayService {
            public IBinder remote;
            public Proxy2(IBinder remote) { this.remote = remote; }
            @Override
            public IBinder asBinder() { return remote; }
        }
    }
}
