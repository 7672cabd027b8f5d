package app.ui.widget;

/** Code scanner options: the code formats to look for (256 = QR code, 4096 = Aztec). */
public final class ContextProvider {
    public static final int FORMAT_QR_CODE = 256;
    public static final int FORMAT_AZTEC = 4096;

    public final int formats;

    ContextProvider(int formats) {
        this.formats = formats;
    }

    public static final class AnalysisBuilder {
        private int formats;

        public AnalysisBuilder setResolution(int format, int... moreFormats) {
            formats = format;
            for (int f : moreFormats) {
                formats |= f;
            }
            return this;
        }

        public ContextProvider build() {
            return new ContextProvider(formats);
        }
    }
}
