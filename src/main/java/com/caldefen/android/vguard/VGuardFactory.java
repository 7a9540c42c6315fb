package com.caldefen.android.vguard;

import android.content.Context;

import com.caldefen.android.LocationChecker;
import com.caldefen.android.SuccessCallback;
import com.caldefen.android.VGuardImpl;

/**
 * The library's entry point: the caller configures a Builder and is told through a Callback when
 * the library is set up.
 */
public class VGuardFactory {

    /** Adds debug details to the library's logs and reports. */
    public static boolean debug;

    private final Context context;

    public VGuardFactory(Context context) {
        this.context = context;
    }

    /** Starts the library with the builder's settings; the callback is told when it is set up. */
    public void start(Builder builder, Callback callback) {
        VGuardImpl.start(context, builder, callback == null ? null : new SuccessCallback(this, context, builder, context, callback));
    }

    public static Context getContext(VGuardFactory factory) {
        return factory.context;
    }

    /** The caller's settings for the library's start-up. */
    public static class Builder {
        private int retriesTime;
        private long retriesWaitTime;
        private int networkRetry;
        private boolean allowsArbitraryNetworking;
        private VGExceptionHandler vgExceptionHandler;
        private LocationChecker.Builder locationCheck;

        public Builder setRetriesTime(int retriesTime) {
            this.retriesTime = retriesTime;
            return this;
        }

        public Builder setRetriesWaitTime(long retriesWaitTime) {
            this.retriesWaitTime = retriesWaitTime;
            return this;
        }

        public Builder setNetworkRetry(int networkRetry) {
            this.networkRetry = networkRetry;
            return this;
        }

        public Builder setAllowsArbitraryNetworking(boolean allows) {
            this.allowsArbitraryNetworking = allows;
            return this;
        }

        public Builder setVgExceptionHandler(VGExceptionHandler handler) {
            this.vgExceptionHandler = handler;
            return this;
        }

        /** The location check (target point and radius) run once the library is set up; none by default. */
        public Builder setLocationCheck(LocationChecker.Builder locationCheck) {
            this.locationCheck = locationCheck;
            return this;
        }

        public int getRetriesTime() {
            return retriesTime;
        }

        public long getRetriesWaitTime() {
            return retriesWaitTime;
        }

        public int getNetworkRetry() {
            return networkRetry;
        }

        public boolean isAllowsArbitraryNetworking() {
            return allowsArbitraryNetworking;
        }

        public VGExceptionHandler getVgExceptionHandler() {
            return vgExceptionHandler;
        }

        public LocationChecker.Builder getLocationCheck() {
            return locationCheck;
        }
    }

    /** Told when the library's start-up has succeeded. */
    public abstract class Callback {
        protected final Context context;
        protected final Builder builder;

        public Callback(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        public abstract void success();
    }
}
