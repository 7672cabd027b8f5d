package app.auth.signin.common.barcode.parcel;

/**
 * The builder {@link ValueHolder#create} hands out. Every value must be set before build.
 */
public final class ValueImpl extends ValueBuilder {
    private String name;
    private Boolean flag;
    private Integer count;

    @Override
    public final ValueBuilder setName(String name) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        return this;
    }

    @Override
    public final ValueBuilder setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    public final ValueBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public final ValueHolder build() {
        if (name == null || flag == null || count == null) {
            throw new IllegalStateException("Missing required properties:"
                    + (name == null ? " name" : "") + (flag == null ? " flag" : "") + (count == null ? " count" : ""));
        }
        return new Value(name, flag, count);
    }

    private static final class Value extends ValueHolder {
        private final String name;
        private final boolean flag;
        private final int count;

        Value(String name, boolean flag, int count) {
            this.name = name;
            this.flag = flag;
            this.count = count;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isFlag() {
            return flag;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ValueHolder)) {
                return false;
            }
            ValueHolder other = (ValueHolder) o;
            return name.equals(other.getName()) && flag == other.isFlag() && count == other.getCount();
        }

        @Override
        public int hashCode() {
            return (name.hashCode() * 31 + (flag ? 1231 : 1237)) * 31 + count;
        }
    }
}
