/*
 * Checks the binder glue of IMyAidlInterface.Stub: how asInterface chooses between returning the
 * local object and wrapping a binder in a proxy, and how the process-wide default implementation
 * can be stored only once.
 */
package com.lanremex.timeelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMyAidlInterfaceTest {

    @Test
    public void asInterfaceAndDefaultImpl() {
        // A null binder yields null, not a proxy.
        assertNull(IMyAidlInterface.Stub.asInterface(null));
        IMyAidlInterface.Stub local = new IMyAidlInterface.Stub() {
        };
        // A Stub answers its own local interface, so asInterface hands back the same object
        // without wrapping it.
        assertSame(local, IMyAidlInterface.Stub.asInterface(local));
        // a binder of another process answers no local interface, so a proxy wraps it
        IBinder foreign = new Binder();
        IMyAidlInterface proxy = IMyAidlInterface.Stub.asInterface(foreign);
        assertNotSame(foreign, proxy);
        assertSame(foreign, proxy.asBinder());

        // The null attempt must come first: a null set returns false and stores nothing, but after
        // a real set every further call throws.
        assertFalse(IMyAidlInterface.Stub.setDefaultImpl(null));
        assertNull(IMyAidlInterface.Stub.getDefaultImpl());
        IMyAidlInterface impl = new IMyAidlInterface.Default();
        assertTrue(IMyAidlInterface.Stub.setDefaultImpl(impl));
        assertSame(impl, IMyAidlInterface.Stub.getDefaultImpl());
        // Once a default is stored, even a later call with null throws, and the first impl stays
        // in place.
        assertThrows(IllegalStateException.class, () -> IMyAidlInterface.Stub.setDefaultImpl(local));
        assertThrows(IllegalStateException.class, () -> IMyAidlInterface.Stub.setDefaultImpl(null));
        assertSame(impl, IMyAidlInterface.Stub.getDefaultImpl());
    }
}
