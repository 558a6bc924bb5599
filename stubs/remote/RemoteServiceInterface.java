package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the binder (AIDL) interface of an outside service that this app does not have. A
 * binder is turned into the interface only when it is a local one that implements it.
 */
public interface RemoteServiceInterface extends IInterface {
    abstract class RemoteServiceStub extends Binder implements RemoteServiceInterface {
        static final String DESCRIPTOR = "remote.RemoteServiceInterface";

        public static RemoteServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null here, whereas AIDL-generated asInterface
            // wraps it in a proxy.
            return local instanceof RemoteServiceInterface ? (RemoteServiceInterface) local : null;
        }
    }
}
