package base.log.core;

/** How the app logs: the lowest level written and the tag. */
public final class LogRecord {
    public final int level;
    public final String tag;

    private LogRecord(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private int level;
        private String tag = "";

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogRecord build() {
            return new LogRecord(level, tag.isEmpty() ? "App" : tag);
        }
    }
}
