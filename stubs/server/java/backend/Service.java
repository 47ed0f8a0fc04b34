package backend;

import java.util.Map;

/** The endpoints of one job group of the backend stand-in (BackendServer asks each in turn). */
public interface Service {

    /** The reply to a form post, or null when the path or action is not this service's. */
    String post(String path, Map<String, String> form, Map<String, byte[]> files);
}
