package app.crash.collector;

public interface CrashHandler {

    void install();

    boolean handle(Thread t, Throwable e);
}
