package cn.jiguang.action3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a command and returns its output lines; an empty list when it cannot run. */
public class CommandRunner {

    /**
     * @param command        the program and its arguments
     * @param timeoutSeconds how long to wait for the program to end
     */
    public static List<String> run(String[] command, int timeoutSeconds) {
        List<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            process.waitFor(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Throwable ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }
}
