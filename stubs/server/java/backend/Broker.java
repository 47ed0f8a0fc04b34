package backend;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * A stand-in for the club's live message broker, which cannot be had here: an embedded ActiveMQ
 * broker with one STOMP connector on 127.0.0.1, for the app's live comments and match events
 * (login "mobiledevice"; any passcode is accepted, as no authentication is set up). Messages live
 * in memory only; the broker's scratch folder is a temporary one, removed on stop.
 */
public class Broker {

    private final BrokerService service = new BrokerService();
    private final Path dataDir;
    private final int stompPort;

    private Broker(int port) throws Exception {
        dataDir = Files.createTempDirectory("broker");
        service.setBrokerName("club");
        service.setPersistent(false);
        service.setUseJmx(false);
        service.setUseShutdownHook(false);
        service.setDataDirectoryFile(dataDir.toFile());
        TransportConnector connector = service.addConnector("stomp://127.0.0.1:" + port);
        service.start();
        service.waitUntilStarted();
        stompPort = connector.getConnectUri().getPort();
    }

    /** Starts the broker with its STOMP connector on the port (0 = a free port). */
    public static Broker start(int port) throws Exception {
        return new Broker(port);
    }

    public int stompPort() {
        return stompPort;
    }

    public void stop() throws Exception {
        service.stop();
        service.waitUntilStopped();
        try (Stream<Path> files = Files.walk(dataDir)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
            // a leftover temporary folder does no harm
        }
    }
}
