package app.ui.widget.model;

/** A code found in a frame: its format and the text it holds. */
public final class DetectionResult {
    public final int format;
    public final String rawValue;

    public DetectionResult(int format, String rawValue) {
        this.format = format;
        this.rawValue = rawValue;
    }

    /** The text the code holds. */
    public String शिमर() {
        return rawValue;
    }
}
