/*
 * Captures the output of an external process for the crash report: collect builds a fixed
 * six-element argument array, starts the process with it and passes the process's standard output
 * stream to the in-memory store under a fixed name.
 */
package app.crash.collector.handler;

import java.io.InputStream;
import java.util.ArrayList;

import lib.util.text.codec.StringDecoder;
import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

/**
 * Runs a command and stores its output in the crash report.
 */
public class AuthPageLauncher extends BaseCollector {

    @Override
    public void collect(HeraStore store, Thread thread, Throwable error) {
        // Each list element becomes one separate argument to exec, so no shell splitting takes
        // place; the first element names the program to run.
        ArrayList<String> commands = new ArrayList<>();
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        commands.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        InputStream is = null;
        try {
            Process process = Runtime.getRuntime().exec(commands.toArray(new String[commands.size()]));
            is = process.getInputStream();
            store.getMemoryStore().putFile(StringDecoder.decode(new byte[]{}, new byte[]{}), is);
        } catch (Throwable e) {

        }
    }

}
