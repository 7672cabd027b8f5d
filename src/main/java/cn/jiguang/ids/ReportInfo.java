package cn.jiguang.ids;

import java.util.Date;
import java.util.UUID;

/** The app session a crash report belongs to: its id, state and the number of errors seen in it. */
public class ReportInfo {
    public enum ReportLevel { OK, EXITED, CRASH, ABNORMAL }

    private final UUID id;
    private final String message;
    private final String tag;
    private final String extra;
    private final Date timestamp;
    private Date endDate;
    private ReportLevel level = ReportLevel.OK;
    private int count;

    public ReportInfo(String message, String tag, String extra) {
        this.id = UUID.randomUUID();
        this.message = message;
        this.tag = tag;
        this.extra = extra;
        this.timestamp = new Date();
    }

    /** Moves the session to a state; an error counts when addError, and the session ends on a crash. */
    public synchronized void update(ReportLevel level, String reason, boolean addError) {
        if (level != null) {
            this.level = level;
        }
        if (addError) {
            count++;
        }
        if (level == ReportLevel.CRASH || level == ReportLevel.EXITED) {
            endDate = new Date();
        }
    }

    public UUID getId() { return id; }
    public String getMessage() { return message; }
    public Date getTimestamp() { return timestamp; }
    public ReportLevel getLevel() { return level; }
    public String getTag() { return tag; }
    public int getCount() { return count; }
    public String getExtra() { return extra; }
    public Date getEndDate() { return endDate; }
}
