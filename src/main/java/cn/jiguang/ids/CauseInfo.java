package cn.jiguang.ids;

/** How an exception reached the crash reporter (which handler caught it, whether it was handled). */
public class CauseInfo {
    private String type;
    private String description;
    private Boolean flag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    /** Whether the exception was handled by the app (false for the uncaught handler). */
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
