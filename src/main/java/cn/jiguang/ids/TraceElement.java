package cn.jiguang.ids;

/** One frame of a stack trace as the crash report writes it. */
public class TraceElement {
    private String fileName;
    private String function;
    private String module;
    private Integer lineNumber;
    private Integer columnNumber;
    private String absolutePath;
    private String contextLine;
    private Boolean inApp;
    private String packageName;
    private String platform;
    private String imageAddress;
    private String symbolAddress;
    private String instructionAddress;
    private String rawFunction;
    private String symbol;

    public TraceElement(StackTraceElement element, boolean inApp) {
        this.module = element.getClassName();
        this.function = element.getMethodName();
        this.fileName = element.getFileName();
        if (element.getLineNumber() >= 0) {
            this.lineNumber = element.getLineNumber();
        }
        this.inApp = inApp;
    }

    public String getFileName() { return fileName; }
    public String getFunction() { return function; }
    public String getModule() { return module; }
    public Integer getLineNumber() { return lineNumber; }
    public Integer getColumnNumber() { return columnNumber; }
    public String getAbsolutePath() { return absolutePath; }
    public String getContextLine() { return contextLine; }
    public Boolean getInApp() { return inApp; }
    public String getPackageName() { return packageName; }
    public String getPlatform() { return platform; }
    public String getImageAddress() { return imageAddress; }
    public String getSymbolAddress() { return symbolAddress; }
    public String getInstructionAddress() { return instructionAddress; }
    public String getRawFunction() { return rawFunction; }
    public String getSymbol() { return symbol; }
}
