package stats;

/** Analytics category of experiment begin/finish events. */
public final class ExperimentEvents {
    public static String eventName() {
        return "experiment";
    }
}
