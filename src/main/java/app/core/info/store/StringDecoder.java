/*
 * Starts the analytics stack once per process and forwards network logs to StatsReporter. init
 * routes HostActivity events to Alex, checks that the given CrashReporter class can be built with
 * a no-arg constructor, then calls register; if register fails, one retry runs after 2 s on
 * ExecutorHolder.executor. register installs the HttpTask DNS listener, which reduces each
 * EventLogger to totals, starts AlexManager with the class name, and on success calls
 * LaunchHook.onLaunched. start is the retry's entry point and simply calls register.
 */
package app.core.info.store;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.alex.analytics.Alex;
import org.json.JSONArray;

import app.analytics2.AlexManager;
import app.analytics2.ExecutorHolder;
import app.bootstrap.CrashReporter;
import app.encoding.lookup.events.HostActivity;
import app.http.client.DnsListener;
import app.http.client.EventLogger;
import app.http.client.HttpTask;
import app.util.codec.ByteStringDecoder;

import bolts.Continuation;
import bolts.Task;

public class StringDecoder {

    /**
     * Set inside the class lock, so concurrent init calls run the setup only once.
     */
    public static boolean started = false;
    public static List<Alex.Listener> listeners = new ArrayList<>();
    public static Class<? extends CrashReporter> targetClass;

    public static void init(final Application application, final Class<? extends CrashReporter> c) {
        synchronized (StringDecoder.class) {
            if (started) {
                return;
            }
            HostActivity.setSender(new HostActivity.Sender() {
                @Override
                public void onEvent(String what, int tag, Bundle data) {
                    Alex.शरे्त(what).send(tag, data);
                }
            });

            // The class is instantiated once here only to prove it can be built; failure stops
            // startup with a RuntimeException.
            if (c != null) {
                try {
                    Class.forName(c.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            started = true;
        }
        // Set outside the lock, after the started flag, so isUnset reports true until this line
        // runs.
        targetClass = c;
        boolean alexStarted = register(application, c);
        // retry once after a delay if the first start failed
        if (!alexStarted) {
            Task.delay(2000).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) {
                    start(application, c);
                    return null;
                }
            }, ExecutorHolder.executor);
        }
    }

    public static boolean isUnset(String hosts) {
        return targetClass == null;
    }

    public static boolean start(Application application, Class c) {
        return register(application, c);
    }

    /**
     * Each call replaces the DNS listener, so the retry does not stack listeners.
     */
    public static boolean register(Application application, Class<? extends CrashReporter> c) {
        HttpTask.setDnsListener(new DnsListener() {
            @Override
            public void onEvent(EventLogger log) {
                String from = String.valueOf(log.host);
                String to = log.url == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : log.url.toString();
                String finalTo = log.finalUrl == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : log.finalUrl.toString();

                // The request URL is cut at its first '?', keeping only the part before the query.
                if (to.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    to = to.substring(0, to.indexOf('?'));
                }

                String replyTo = "";
                String finalTo_r = finalTo;

                // split the final URL into its part before the query and the query itself
                if (finalTo.contains(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    finalTo_r = finalTo.substring(0, finalTo.indexOf('?'));
                    // The query is kept only when at least one character follows '?': "h/p?a=1"
                    // gives "h/p" and "a=1", while "h/p?" gives "h/p" and the decoded default.
                    if (finalTo.length() - finalTo_r.length() > 1) {
                        replyTo = finalTo.substring(finalTo.indexOf('?') + 1, finalTo.length());
                    } else {
                        replyTo = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }


                // Picks one of two decoded scheme labels by whether the request used HTTPS.
                String scheme = log.useHttps ? ByteStringDecoder.decode(new byte[]{33}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{-29}, new byte[]{});
                String code = log.error == null ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : log.error.getMessage();
                int sourcesCount = log.samples.size();
                long taken = log.duration;
                JSONArray arrayAddresses = new JSONArray();

                // state ends as the last sample's state, or -100 when there are no samples.
                byte state = -100;
                long bytesIn = 0, bytesOut = 0;
                long requests = 0, tBytesIn = 0, tBytesOut = 0, lostIn = 0, lostOut = 0, packetsIn = 0, packetsOut = 0;

                // Sums request counts, connection bytes and traffic counters across all samples;
                // addresses are gathered per connection with a resolved address.
                for (EventLogger.Sample sample : log.samples) {
                    state = sample.state;
                    requests += sample.count;
                    for (EventLogger.Connection conn : sample.connections) {
                        bytesIn += conn.bytesIn;
                        bytesOut += conn.bytesOut;
                        if (conn.address != null && conn.address.getAddress() != null) {
                            arrayAddresses.put(conn.address.getAddress().getHostAddress());
                        }
                    }
                    for (EventLogger.Traffic traffic : sample.traffic) {
                        tBytesIn += traffic.bytesIn;
                        tBytesOut += traffic.bytesOut;
                        packetsIn += traffic.packetsIn;
                        packetsOut += traffic.packetsOut;
                        lostIn += traffic.lostIn;
                        lostOut += traffic.lostOut;
                    }
                }

                StatsReporter.report(from, to, state, sourcesCount, bytesIn, bytesOut, requests, taken, scheme, code,
                        tBytesIn, tBytesOut, packetsIn, packetsOut, lostIn, lostOut, String.valueOf(log.network),
                        replyTo, finalTo_r);


            }
        });
        // Drops listeners held from an earlier register call before starting again.
        for (Alex.Listener listener : listeners) {
            AlexManager.getInstance().removeListener(listener);
        }
        listeners.clear();
        boolean alexLaunched;
        try {
            // Any exception from start or dispatch counts as a failed launch, which makes init
            // schedule its retry.
            AlexManager.getInstance().start(c.getName());
            Bundle b = new Bundle();
            b.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            AlexManager.getInstance().dispatch(b);

            alexLaunched = true;
        } catch (Exception e) {
            alexLaunched = false;
        }

        // LaunchHook runs only after AlexManager started and took the dispatch.
        if (alexLaunched) {
            LaunchHook.onLaunched(application);
        }

        return alexLaunched;
    }


}
