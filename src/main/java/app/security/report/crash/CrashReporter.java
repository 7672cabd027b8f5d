package app.security.report.crash;

/** Where {@code Logger2} writes its log lines, when the app sets one. */
public interface CrashReporter {
    void log(String line);
}
