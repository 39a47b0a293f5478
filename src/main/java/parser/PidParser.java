/*
 * Turns the PidData XML that an RD service returns after a capture into a CaptureResponse, and
 * reformats such XML for display. parse walks the pull parser's events once and fills the response
 * from each element it knows, wherever that element sits. It returns the response only if a
 * PidData element was seen. formatRawXml re-serializes the same kinds of events with indentation.
 * Neither method keeps state between calls, and each gives up on a parse failure: parse returns
 * null, formatRawXml returns its input.
 */
package parser;

import android.util.Xml;

import com.lordafen.scandata.CaptureResponse;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Reads the PID block that an RD service returns after a capture.
 */
public class PidParser {

    /**
     * Returns the fields of a PidData block, or null when the text is missing, is not
     * well-formed XML or holds no PidData.
     */
    public CaptureResponse parse(String xml) {
        if (xml == null) {
            return null;
        }
        // A malformed document makes the parser throw partway through, so the fields already
        // filled are dropped and null comes back instead of a partial response.
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            CaptureResponse response = new CaptureResponse();
            boolean pidData = false;
            // Elements are matched by name at any depth, not by their place under PidData, and a
            // name that appears twice overwrites the values of the earlier element.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "PidData":
                        pidData = true;
                        break;
                    case "Resp":
                        // getAttributeValue gives null for an absent attribute, so a Resp without,
                        // for example, qScore leaves qScore null rather than failing.
                        response.errCode = parser.getAttributeValue(null, "errCode");
                        response.errInfo = parser.getAttributeValue(null, "errInfo");
                        response.fCount = parser.getAttributeValue(null, "fCount");
                        response.fType = parser.getAttributeValue(null, "fType");
                        response.iCount = parser.getAttributeValue(null, "iCount");
                        response.iType = parser.getAttributeValue(null, "iType");
                        response.pCount = parser.getAttributeValue(null, "pCount");
                        response.pType = parser.getAttributeValue(null, "pType");
                        response.nmPoints = parser.getAttributeValue(null, "nmPoints");
                        response.qScore = parser.getAttributeValue(null, "qScore");
                        break;
                    case "DeviceInfo":
                        response.dpID = parser.getAttributeValue(null, "dpId");
                        response.rdsID = parser.getAttributeValue(null, "rdsId");
                        response.rdsVer = parser.getAttributeValue(null, "rdsVer");
                        response.dc = parser.getAttributeValue(null, "dc");
                        response.mi = parser.getAttributeValue(null, "mi");
                        response.mc = parser.getAttributeValue(null, "mc");
                        break;
                    case "Param": // additional_info of DeviceInfo
                        // Only the Param named srno is kept. The constant is on the left of
                        // equals, so a Param with no name attribute gives false instead of an
                        // exception.
                        if ("srno".equals(parser.getAttributeValue(null, "name"))) {
                            response.srno = parser.getAttributeValue(null, "value");
                        }
                        break;
                    case "Skey":
                        // The attribute must be read before nextText, which moves the parser to
                        // the element's end tag, where the start tag's attributes can no longer be
                        // read. nextText also throws, and so makes parse return null, if the
                        // element holds child elements and not only text.
                        response.ci = parser.getAttributeValue(null, "ci");
                        response.sessionKey = parser.nextText();
                        break;
                    case "Hmac":
                        response.hmac = parser.nextText();
                        break;
                    case "Data":
                        response.PidDatatype = parser.getAttributeValue(null, "type");
                        response.Piddata = parser.nextText();
                        break;
                    default:
                        break;
                }
            }
            // For example, input holding only <Resp errCode="0"/> fills errCode but still yields
            // null, because no PidData start tag was met.
            return pidData ? response : null;
        } catch (XmlPullParserException | IOException e) {
            return null;
        }
    }

    /**
     * Returns the XML indented, one element a line; text that can't be read comes back as it is.
     */
    public static String formatRawXml(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            // With this feature the serializer writes line breaks and indentation itself, which is
            // why whitespace-only text is dropped below and not copied.
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Namespaces are passed as null, so only the element and attribute names as
                    // the parser reports them are carried over.
                    serializer.startTag(null, parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        serializer.attribute(null, parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    serializer.endTag(null, parser.getName());
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace()) {
                    serializer.text(parser.getText());
                }
            }
            // endDocument flushes what the serializer buffered into writer, and trim removes any
            // leading or trailing whitespace from the result.
            serializer.endDocument();
            return writer.toString().trim();
        } catch (XmlPullParserException | IOException e) {
            return xml;
        }
    }
}
