package backend;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Runs the stand-ins for the club's backend and live broker, which cannot be had here, by hand:
 * {@code Main [dataDir [port]]} (defaults stubs/server/data and a free port). It prints the base URL
 * to give the app as the system property teldanix.api.url, and the broker's STOMP port, and runs
 * until stopped.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Broker broker = Broker.start(0);
        BackendServer server = BackendServer.start(dataDir, port, broker.stompPort());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            try {
                broker.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        System.out.println("Backend: " + server.baseUrl());
        System.out.println("STOMP port: " + broker.stompPort());
    }
}
