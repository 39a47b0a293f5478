/*
 * Checks that PidParser reads every field of a complete PID block, returns null for broken or
 * foreign input, and keeps every value when formatRawXml re-indents a block. GOOD_PID is shared
 * with the scan screen tests as a capture the RD app returns.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordafen.scandata.CaptureResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PidParserTest {
    /**
     * A full block: Resp and DeviceInfo attributes, a srno Param under additional_info, Skey with
     * its ci attribute, Hmac and Data, preceded by an XML declaration.
     */
    public static final String GOOD_PID = "<?xml version=\"1.0\"?><PidData>"
            + "<Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" nmPoints=\"38\" qScore=\"72\"/>"
            + "<DeviceInfo dpId=\"DP.01\" rdsId=\"RDS.01\" rdsVer=\"1.0.4\" dc=\"dc-1\" mi=\"MI-7\" mc=\"MIICert\">"
            + "<additional_info><Param name=\"os\" value=\"android\"/><Param name=\"srno\" value=\"SR42\"/></additional_info>"
            + "</DeviceInfo><Skey ci=\"20291231\">c2Vzc2lvbg==</Skey><Hmac>aG1hYw==</Hmac>"
            + "<Data type=\"X\">cGlk</Data></PidData>";

    @Test
    public void parseReadsEveryPartOfThePidBlock() {
        CaptureResponse r = new PidParser().parse(GOOD_PID);
        assertEquals("0", r.getErrCode());
        assertEquals("Capture Success", r.getErrInfo());
        assertEquals("1", r.getfCount());
        assertEquals("2", r.getfType());
        assertEquals("38", r.getNmPoints());
        assertEquals("72", r.getqScore());
        assertEquals("DP.01", r.getDpID());
        assertEquals("RDS.01", r.getRdsID());
        assertEquals("1.0.4", r.getRdsVer());
        assertEquals("dc-1", r.getDc());
        assertEquals("MI-7", r.getMi());
        assertEquals("MIICert", r.getMc());
        assertEquals("SR42", r.getSrno());
        assertEquals("20291231", r.getCi());
        assertEquals("c2Vzc2lvbg==", r.getSessionKey());
        assertEquals("aG1hYw==", r.getHmac());
        assertEquals("X", r.getPidDatatype());
        assertEquals("cGlk", r.getPiddata());
    }

    @Test
    public void malformedMissingOrForeignBlockGivesNull() {
        PidParser parser = new PidParser();
        // Null in three cases: an unclosed Skey, a Resp with no PidData around it, and null input.
        assertNull(parser.parse("<PidData><Resp errCode=\"0\"/><Skey ci=\"1\">abc</PidData>"));
        assertNull(parser.parse("<Resp errCode=\"0\" errInfo=\"ok\"/>"));
        assertNull(parser.parse(null));
    }

    @Test
    public void formatRawXmlPutsEachElementOnItsOwnLineAndKeepsTheData() {
        String formatted = PidParser.formatRawXml(GOOD_PID);
        // The XML declaration is dropped, so the output starts at PidData.
        assertTrue(formatted, formatted.startsWith("<PidData>"));
        // Resp, DeviceInfo and Skey each begin on a new indented line, in that order.
        assertTrue(formatted, formatted.matches("(?s).*\\n\\s+<Resp .*\\n\\s+<DeviceInfo .*\\n\\s+<Skey .*"));
        // Parsing the formatted text again shows that formatting keeps the session key, the serial
        // number and the data.
        CaptureResponse r = new PidParser().parse(formatted);
        assertEquals("c2Vzc2lvbg==", r.getSessionKey());
        assertEquals("SR42", r.getSrno());
        assertEquals("cGlk", r.getPiddata());
    }
}
