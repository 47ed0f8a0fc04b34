/*
 * Reads one comment XML string into a CommentLiveData with a SAX handler. parseXml drives the
 * parse, startElement resets a text buffer, characters fills it, and endElement copies it into the
 * field that matches the tag name. State lives in instance fields, so calls on one parser must not
 * overlap.
 */
package com.qualania.network.livestream;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CommentsParser extends DefaultHandler {


    private CommentLiveData commentLiveData;
    private StringBuilder sb = null;

    public CommentsParser() {
        super();
    }

    /**
     * Parse errors are only printed, so the caller gets whatever fields were set before the
     * failure. The result is never null, because it is created before parsing starts.
     */
    public CommentLiveData parseXml(String strXml) {
        commentLiveData = new CommentLiveData();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            // Keep external entities out of feed data; parsers without these features go on unchanged
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            reader.setContentHandler(this);
            InputSource inputSource = new InputSource(new StringReader(new String(strXml)));
            reader.parse(inputSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return commentLiveData;
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // sb stays null until the first start tag. SAX may split one text run over several calls,
        // which is why the text is appended rather than assigned.
        if (sb != null) {
            for (int i = start; i < (start + length); i++) {
                sb.append(ch[i]);
            }
            String s = sb.toString().trim();
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        localName.trim();


        // Each field takes the text since the most recent start tag; for example,
        // <message>hi</message> sets message to "hi". A repeated tag overwrites the earlier value,
        // and unknown tags are ignored.
        if (localName.equals("user_id")) {
            commentLiveData.setUserId(sb.toString());
        } else if (localName.equals("avatar_url")) {
            commentLiveData.setAvatarUrl(sb.toString());
        } else if (localName.equals("message")) {

            commentLiveData.setMessage(sb.toString());

        } else if (localName.equals("nick_name")) {

            commentLiveData.setNickName(sb.toString());

        } else if (localName.equals("source_type")) {

            commentLiveData.setSourceType(sb.toString());

        } else if (localName.equals("source_id")) {

            commentLiveData.setSourceId(sb.toString());

        }

    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        sb = new StringBuilder();

        localName.trim();


    }
}
