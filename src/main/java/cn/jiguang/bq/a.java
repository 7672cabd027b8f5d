package cn.jiguang.bq;

/**
 * 上报计数项
 */
public class a {
    private Object value;

    public Object b() {
        return value;
    }
}
