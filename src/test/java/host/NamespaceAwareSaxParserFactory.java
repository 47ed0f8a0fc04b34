package host;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The host's part: Android's default SAX parser reports element local names, the JDK's only when
 * namespace aware. Registered in META-INF/services so the app's parsers behave as on a device.
 */
public class NamespaceAwareSaxParserFactory extends SAXParserFactory {

    /**
     * newDefaultInstance skips the META-INF/services lookup; newInstance here would find this
     * class again and recurse through its own constructor.
     */
    private final SAXParserFactory delegate = SAXParserFactory.newDefaultInstance();

    public NamespaceAwareSaxParserFactory() {
        // Parsers are always namespace aware: setNamespaceAware is not overridden, so a caller's
        // later call never reaches the delegate.
        delegate.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return delegate.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        delegate.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return delegate.getFeature(name);
    }
}
