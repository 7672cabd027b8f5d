package j.g.z;

/**
 * One recorded analytics event as the sync body sends it: event id (EN), time (ET), network type
 * (NT), value (EV), version code/name (VC/VN), channel (CI) and device model (MN).
 */
public class EventRecord {
    public final int en;
    public final long et;
    public final int nt;
    public final String ev;
    public final int vc;
    public final String vn;
    public final String ci;
    public final String mn;

    public EventRecord(int en, long et, int nt, String ev, int vc, String vn, String ci, String mn) {
        this.en = en;
        this.et = et;
        this.nt = nt;
        this.ev = ev;
        this.vc = vc;
        this.vn = vn;
        this.ci = ci;
        this.mn = mn;
    }

    public int getEN() {
        return en;
    }

    public long getET() {
        return et;
    }

    public int getNT() {
        return nt;
    }

    public String getEV() {
        return ev;
    }

    public int getVC() {
        return vc;
    }

    public String getVN() {
        return vn;
    }

    public String getCI() {
        return ci;
    }

    public String getMN() {
        return mn;
    }
}
