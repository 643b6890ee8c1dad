/*
 * Minimal Binder scaffolding for a service interface that declares no calls of its own. Stub is
 * the service side and answers only the descriptor query. asInterface gives a client either the
 * same-process object or a Proxy around a remote binder. Both sides must use the same DESCRIPTOR
 * string for queryLocalInterface to find the local object.
 */
package com.lanremex.timeelite;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {

    public static abstract class Stub extends Binder implements IMyAidlInterface {

        private static final String DESCRIPTOR = "com.lanremex.timeelite.IMyAidlInterface";

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface in the same
            // process return it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A non-null result means the binder lives in this process and can be used without
                // marshalling; otherwise the call falls through to a Proxy.
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && iInterface instanceof IMyAidlInterface) {
                    return (IMyAidlInterface) iInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Only the standard descriptor query is handled here; every other code goes to
                // Binder's default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Can be set only once; a second call after a successful set throws. A null argument
         * returns false without storing anything, so a later non-null call still succeeds.
         */
        public static boolean setDefaultImpl(IMyAidlInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IMyAidlInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMyAidlInterface {

            private IBinder mRemote;

            /**
             * A single static slot shared by all proxies, written only through
             * Stub.setDefaultImpl.
             */
            public static IMyAidlInterface sDefaultImpl;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

    }

    /**
     * A no-op implementation whose asBinder returns null.
     */
    class Default implements IMyAidlInterface {

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
