package cn.jiguang.model2;

/** The last fix LocationHelper took from the location service. */
public class LocationRecord {
    public long time;
    public String provider;
    public double latitude;
    public double longitude;
    public float bearing;
    public float accuracy;
}
