package app.security.core.module.model;

public class ReportResultBase {
    /**
     * whether we got a successful report call.
     */
    public boolean success = false;
    /**
     * result code.
     */
    public String resultCode = "";
}
