package cn.jiguang.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.cache.ReportConfig;

/** The report policy the remote config fills: which report types may run and how often. */
@RunWith(RobolectricTestRunner.class)
public class ReportPolicyTest {
    private final ReportPolicy policy = ReportPolicy.getInstance();

    private static ReportConfig config(int id, int intervalSeconds) {
        ReportConfig c = new ReportConfig();
        c.setId(id);
        c.setEnabled(true);
        c.setIntervalSeconds(intervalSeconds);
        c.setExpireMinutes(30);
        return c;
    }

    @Before
    public void setUp() {
        policy.reset();
        ReportPolicy.sentIds.clear();
    }

    @After
    public void tearDown() {
        policy.reset();
        ReportPolicy.sentIds.clear();
    }

    /** Before any config only the basic device facts (2000-2299, less the ids kept back) are allowed. */
    @Test
    public void withoutConfigOnlyBasicFactsAreAllowed() {
        assertTrue(policy.isAllowed(2002));
        assertFalse(policy.isAllowed(2004));
        assertFalse(policy.isAllowed(2013));
        assertFalse(policy.isAllowed(1900));
        assertFalse(policy.isAllowed(2600));
    }

    /** A config adds an enabled entry for its group (hundreds), but not for the 1100 group. */
    @Test
    public void configAddsItsGroupEntryExceptForGroup1100() {
        policy.putConfig(config(1023, 60));
        policy.putConfig(config(1101, 60));
        assertTrue(policy.configs.containsKey(1000));
        assertEquals(60_000, policy.getIntervalMillis(1000));
        assertFalse(policy.configs.containsKey(1100));
        // with a config present, unlisted ids are off and the bypass id stays on
        assertFalse(policy.isAllowed(2002));
        assertTrue(policy.isAllowed(1800));
    }
}
