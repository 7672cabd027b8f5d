package app.json.converter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.alipay.b;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reflective JSON binding of the RPC layer: an object to JSON and back through its fields. */
@RunWith(RobolectricTestRunner.class)
public class JsonBindingTest {
    public static class Report {
        public String os;
        public int version;
        public Date time;
        public List<String> tags;
        public Map<String, List<String>> groups;
    }

    @Test
    public void objectRoundTripsThroughItsFields() throws Exception {
        Report in = new Report();
        in.os = "android";
        in.version = 3;
        in.time = new Date(1700000000000L);
        in.tags = Arrays.asList("a", "b");
        in.groups = Map.of("g", Arrays.asList("c"));

        String json = StringDecoder.toJson(in);
        JSONObject parsed = new JSONObject(json);
        assertEquals("android", parsed.getString("os"));
        assertEquals(1700000000000L, parsed.getLong("time"));

        Report out = CachePrefix.convert(new b(json), Report.class);
        assertEquals("android", out.os);
        assertEquals(3, out.version);
        assertEquals(1700000000000L, out.time.getTime());
        assertEquals(Arrays.asList("a", "b"), out.tags);
        assertEquals(Arrays.asList("c"), out.groups.get("g"));
    }
}
