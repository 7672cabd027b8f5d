package cn.jiguang.model2;

/** The serving cell as CellInfoCollector reads it from the telephony service. */
public class CellRecord {
    public long time;
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;
    public int rssi;
    public String simState;
    public String operatorName;
    public String networkType;
}
