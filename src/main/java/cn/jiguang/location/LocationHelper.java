/*
 * Runs one-shot device location lookups through Android's LocationManager and keeps the latest fix
 * as a LocationRecord. start picks a provider and posts a message to a LocationHandler on its own
 * HandlerThread, which registers the shared listener and arms a timeout message. The first fix, a
 * disabled provider, status 0 or an expired timeout all end in stopLocating, which unregisters the
 * listener, drops queued messages and quits that thread. getLastLocation instead reads the last
 * known fixes of three providers, at most once per 30 seconds, and keeps the best one according to
 * isBetterLocation.
 */
package cn.jiguang.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.util.codec.text.StringDecoder;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.model2.LocationRecord;

/**
 * The location calls below assume the caller already holds location permission; a missing grant
 * surfaces as a SecurityException, which the surrounding catch blocks log before returning false
 * or null or stopping.
 */
@SuppressLint({"MissingPermission"})
public class LocationHelper {
    public static final Object LOCK = new Object();
    // Set once by getInstance; the Context given on the first call is the one kept, and contexts
    // passed later are ignored.
    public static LocationHelper instance;
    public Context context;
    public Handler handler;
    // Wall-clock millis of the last getLastLocation query; 0 means none yet, so the first call
    // always queries.
    public long lastQueryTime = 0;
    // One listener object is shared by every request and by removeUpdates, so unregistering it
    // cancels whichever provider is currently being listened to.
    public LocationListener listener = new LocationListener() {
        @Override // android.location.LocationListener
        public void onLocationChanged(Location location) {
            try {
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + location + StringDecoder.decode(new byte[]{}, new byte[]{}) + LocationHelper.this.provider);
                // The fix is stored before stopping, so getLocationInfo already returns it once
                // isStopped reports true.
                LocationHelper.this.updateLocation(location);
                LocationHelper.this.stopLocating();
            } catch (Throwable t) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            }
        }

        @Override // android.location.LocationListener
        public void onProviderDisabled(String provider) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + provider);
            // Losing the provider in use ends the lookup rather than waiting for the timeout
            // message.
            LocationHelper.this.stopLocating();
        }

        @Override // android.location.LocationListener
        public void onProviderEnabled(String provider) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + provider);
        }

        @Override // android.location.LocationListener
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + status);
            // Status 0 is LocationProvider.OUT_OF_SERVICE in Android, so the lookup ends at once.
            if (status == 0) {
                LocationHelper.this.stopLocating();
            }
        }
    };
    public LocationManager locationManager;
    // Holds the most recent fix; start clears it, and updateLocation overwrites its fields in
    // place or sets it to null.
    public LocationRecord locationInfo;
    // Provider chosen by start or switched to by the 1001 timeout; every requestLocationUpdates
    // call uses it.
    public String provider;
    // True once a lookup has ended or could not begin; start sets it false for each new attempt.
    public boolean stopped;

    public LocationHelper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Checks the instance before and after taking LOCK, so only the first caller that finds it
    // null creates it.
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    // Returns true when location should replace currentBest. Example: a fix 150000 ms newer wins
    // on age alone; a fix 60000 ms newer that is 20 m less accurate wins only if both come from
    // the same provider.
    private boolean isBetterLocation(Location location, Location currentBest) {
        if (location == null) {
            return false;
        }
        if (currentBest == null) {
            return true;
        }
        // Fixes more than two minutes apart are judged by age alone
        long time = location.getTime() - currentBest.getTime();
        // 120000 ms is two minutes; a difference of exactly 120000 counts as neither significantly
        // newer nor older.
        boolean isSignificantlyNewer = time > 120000L;
        boolean isSignificantlyOlder = time < -120000L;
        boolean isNewer = time > 0;
        if (isSignificantlyNewer) {
            return true;
        }
        if (isSignificantlyOlder) {
            return false;
        }
        // The float difference is truncated to int, so fixes that differ by less than 1 m (e.g.
        // 10.4 vs 10.0) count as equally accurate.
        int accuracy = (int) (location.getAccuracy() - currentBest.getAccuracy());
        boolean isLessAccurate = accuracy > 0;
        boolean isMoreAccurate = accuracy < 0;
        boolean isSignificantlyLessAccurate = accuracy > 200;
        boolean isSameProvider = isSameProvider(location.getProvider(), currentBest.getProvider());
        if (isMoreAccurate) {
            return true;
        }
        // A newer fix that is equally or more accurate wins even if it came from a different
        // provider.
        if (isNewer && !isLessAccurate) {
            return true;
        }
        // Otherwise a newer, slightly less accurate fix (at most 200 m worse) wins only when it
        // shares the provider.
        return isNewer && !isSignificantlyLessAccurate && isSameProvider;
    }

    private boolean isSameProvider(String provider, String otherProvider) {
        // Compares names null-safely: two null providers count as the same.
        return provider == null ? otherProvider == null : provider.equals(otherProvider);
    }

    private void removeUpdates() {
        try {
            if (this.listener == null) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (this.locationManager != null) {
                this.locationManager.removeUpdates(this.listener);
            } else {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable t) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
    }

    // Synchronized because it runs from the listener callbacks, from handler messages and from any
    // timeout path, possibly more than once for one lookup.
    private synchronized void stopLocating() {
        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Set first so isStopped turns true even if unregistering or cleaning up the handler
        // throws.
        this.stopped = true;
        removeUpdates();
        if (this.handler != null) {
            try {
                try {
                    // Drops every pending start and timeout message so none fires after the lookup
                    // ends.
                    if (this.handler.hasMessages(1004)) {
                        this.handler.removeMessages(1004);
                    }
                    if (this.handler.hasMessages(1003)) {
                        this.handler.removeMessages(1003);
                    }
                    if (this.handler.hasMessages(1001)) {
                        this.handler.removeMessages(1001);
                    }
                    if (this.handler.hasMessages(1005)) {
                        this.handler.removeMessages(1005);
                    }
                    // Quitting the looper ends the HandlerThread that initHandler started; a later
                    // start therefore needs a new thread.
                    this.handler.getLooper().quit();
                } catch (Throwable t) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
                }
            } finally {
                // Nulled in finally so initHandler builds a fresh handler and thread on the next
                // start, even when cleanup failed.
                this.handler = null;
            }
        } else {
            Logger2.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // A null location clears the record; otherwise the existing record object is reused and its
    // fields are overwritten.
    private void updateLocation(Location location) {
        if (location != null) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + location.getTime());
            if (this.locationInfo == null) {
                this.locationInfo = new LocationRecord();
            }
            // The fix's millisecond timestamp is converted by CoreHelper.getCoreTimeSeconds using
            // the context rather than stored raw.
            this.locationInfo.time = CoreHelper.getCoreTimeSeconds(this.context, location.getTime());
            this.locationInfo.provider = location.getProvider();
            this.locationInfo.latitude = location.getLatitude();
            this.locationInfo.longitude = location.getLongitude();
            this.locationInfo.bearing = location.getBearing();
            this.locationInfo.accuracy = location.getAccuracy();
            return;
        }
        this.locationInfo = null;
    }

    public LocationRecord getLocationInfo() {
        return this.locationInfo;
    }

    // Returns a fresh cached fix or null; null also covers throttled calls, stale fixes and
    // errors, and it does not start a new lookup.
    public LocationRecord getLastLocation() {
        Location location;
        try {
            // Throttle: a call 10000 ms after the previous query logs the elapsed 10000 and
            // returns null without touching the providers.
            if (this.lastQueryTime <= 0 || System.currentTimeMillis() - this.lastQueryTime >= 30000) {
                // Stamped before querying, so a query that throws still blocks retries for the
                // next 30 seconds.
                this.lastQueryTime = System.currentTimeMillis();
                Location lastKnownLocation = this.locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Location lastKnownLocation2 = this.locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Location lastKnownLocation3 = this.locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Pairwise pick of the best of three: the first fix is kept only if it beats both
                // others; otherwise the second is compared with the third. A null fix never wins
                // over another.
                if (isBetterLocation(lastKnownLocation, lastKnownLocation2)) {
                    location = isBetterLocation(lastKnownLocation, lastKnownLocation3) ? lastKnownLocation : lastKnownLocation3;
                } else {
                    location = isBetterLocation(lastKnownLocation2, lastKnownLocation3) ? lastKnownLocation2 : lastKnownLocation3;
                }
                // A best fix 30000 ms old or older counts as stale and is not stored, leaving
                // locationInfo unchanged.
                if (location == null || System.currentTimeMillis() - location.getTime() >= 30000) {
                    return null;
                }
                updateLocation(location);
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.locationInfo + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
                return this.locationInfo;
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (System.currentTimeMillis() - this.lastQueryTime));
            return null;
        } catch (Throwable t) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
            return null;
        }
    }

    // True if any of three providers is enabled; a missing manager or any exception gives false.
    public boolean isAvailable() {
        try {
            if (this.locationManager != null) {
                return this.locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{})) || this.locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{})) || this.locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        } catch (SecurityException e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (IllegalArgumentException e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (Exception e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }

    // Starts a dedicated HandlerThread whose looper receives both the handler messages and the
    // listener callbacks.
    private void initHandler() {
        try {
            if (this.handler == null) {
                HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
                handlerThread.start();
                // getLooper on a started HandlerThread blocks until its looper is ready, so the
                // handler is never bound to a missing looper.
                this.handler = new LocationHandler(handlerThread.getLooper());
            }
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    public boolean isStopped() {
        return this.stopped;
    }

    // Returns at once; results arrive asynchronously, and the caller polls isStopped and
    // getLocationInfo.
    public void start() {
        this.stopped = false;
        // Clearing the old fix here means a lookup that times out leaves getLocationInfo null.
        this.locationInfo = null;
        if (this.locationManager == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stopped = true;
            return;
        }
        initHandler();
        if (this.handler == null) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stopped = true;
        } else if (this.locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            this.provider = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.handler.sendEmptyMessage(1003);
        } else if (this.locationManager.isProviderEnabled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            this.provider = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.handler.sendEmptyMessage(1003);
        } else {
            // When neither is enabled, a third provider is tried through message 1004, whose
            // timeout 1005 simply stops.
            this.provider = StringDecoder.decode(new byte[]{}, new byte[]{});
            this.handler.sendEmptyMessage(1004);
        }
    }

    // Runs on the HandlerThread, so requestLocationUpdates is called from a thread with a Looper
    // and listener callbacks are delivered there.
    public class LocationHandler extends Handler {
        public LocationHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // Message sent as a timeout after updates are requested
            int nextWhat;
            switch (message.what) {
                case 1001:
                    try {
                        // On timeout, only the provider matching this decoded name gets one
                        // fallback to another provider; any other provider stops the lookup.
                        if (LocationHelper.this.provider != null && LocationHelper.this.provider.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            LocationHelper.this.provider = StringDecoder.decode(new byte[]{}, new byte[]{});
                            // Unregisters the timed-out provider before registering the fallback
                            // so the shared listener is attached only once.
                            LocationHelper.this.removeUpdates();
                            LocationHelper.this.locationManager.requestLocationUpdates(LocationHelper.this.provider, 2000L, 0.0f, LocationHelper.this.listener);
                            Logger2.debug(StringDecoder.decode(new byte[]{-48, -79, -11, -98, -5, -119, -13, -110, -12, -70, -22, -114}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + LocationHelper.this.provider + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The fallback gets 15000 ms and sends 1001 again; the check above
                            // then decides between another switch and stopping.
                            LocationHelper.this.handler.sendEmptyMessageDelayed(1001, 15000L);
                            return;
                        }
                        Logger2.warn(StringDecoder.decode(new byte[]{-18, -120, -53, -89, -59, -80, -51, -85, -54, -125, -44, -73}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + LocationHelper.this.provider + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        LocationHelper.this.stopLocating();
                        return;
                    } catch (Throwable t) {
                        Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
                        LocationHelper.this.stopLocating();
                        return;
                    }
                // Unknown message codes are ignored.
                default:
                    return;
                case 1003:
                    // 1003 registers updates and arms timeout 1001, which can fall back to another
                    // provider.
                    nextWhat = 1001;
                    break;
                case 1004:
                    Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 1004 registers updates and arms timeout 1005, which only stops.
                    nextWhat = 1005;
                    break;
                case 1005:
                    Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + LocationHelper.this.provider + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    LocationHelper.this.stopLocating();
                    return;
            }
            try {
                // Updates are requested every 2000 ms with no minimum distance; the listener stops
                // after the first fix anyway.
                LocationHelper.this.locationManager.requestLocationUpdates(LocationHelper.this.provider, 2000L, 0.0f, LocationHelper.this.listener);
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + LocationHelper.this.provider + StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The timeout is removed by stopLocating if a fix arrives first; otherwise it
                // fires 30000 ms later.
                LocationHelper.this.handler.sendEmptyMessageDelayed(nextWhat, 30000L);
            } catch (SecurityException e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LocationHelper.this.stopLocating();
            } catch (Throwable t) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                LocationHelper.this.stopLocating();
            }
        }
    }
}
