package com.teldefen.overseasfilemanagment.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Reads the update description served at AppConfig.updateUrl.
 */
public final class UpdateXmlParser {
    private UpdateXmlParser() {
    }

    /**
     * Returns software_version, url, url_bak and md5, in that order, each trimmed. An element the
     * document lacks is returned as "", so the callers' isEmpty checks cover it.
     */
    public static String[] parseUpdateXml(String xml) throws XmlPullParserException, IOException {
        // The index of each name is the index of its value in the result.
        String[] names = {"software_version", "url", "url_bak", "md5"};
        String[] values = {"", "", "", ""};
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                for (int i = 0; i < names.length; i++) {
                    // Matched by element name at any depth; if an element repeats, the last one
                    // wins.
                    if (names[i].equals(parser.getName())) {
                        // nextText throws if the element has child elements instead of plain text.
                        values[i] = parser.nextText().trim();
                        break;
                    }
                }
            }
            eventType = parser.next();
        }
        return values;
    }
}
