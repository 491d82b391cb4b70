package netinfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Network info helpers (job 68).
 */
public class NetUtilsTest {

    @Test
    public void conversionsAndUrlHelpers() {
        assertEquals(0x01020304, NetUtils.bytesToInt(new byte[]{1, 2, 3, 4}));
        assertEquals(0xff000080, NetUtils.bytesToInt(new byte[]{(byte) 0xff, 0, 0, (byte) 0x80}));
        assertEquals("00ab7f", NetUtils.bytesToHex(new byte[]{0, (byte) 0xab, 0x7f}));
        assertEquals("http://a.example/x", NetUtils.ensureHttpPrefix("a.example/x"));
        assertEquals("HTTPS://a.example", NetUtils.ensureHttpPrefix("HTTPS://a.example"));
        assertNull(NetUtils.ensureHttpPrefix(""));
        assertEquals("a.example", NetUtils.extractHost("https://a.example:8080/p?q=1"));
        assertEquals("b.example", NetUtils.extractHost("b.example?x=1"));
        assertNull(NetUtils.extractHost(null));
    }
}
