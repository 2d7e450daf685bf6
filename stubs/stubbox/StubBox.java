// Stand-in for the box, the device the app remote-controls (a device, not rebuilt here): a
// WebSocket server on 127.0.0.1 at a given port (the app dials 4545) that accepts the app's
// connection and records each text frame it receives, so a test can read what the app sent. The
// library's server keeps its port after stop(), so one box runs per port for the whole process.
package stubbox;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubBox extends WebSocketServer {
    private static final Map<Integer, StubBox> RUNNING = new HashMap<>();
    private final List<String> commands = new ArrayList<>();

    private StubBox(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    }

    /**
     * Starts on 127.0.0.1 at the given port and returns once it takes connections; when a box
     * already runs there, empties its record and returns it.
     */
    public static synchronized StubBox start(int port) throws InterruptedException {
        StubBox running = RUNNING.get(port);
        if (running != null) {
            running.clear();
            return running;
        }
        StubBox box = new StubBox(port);
        box.start();
        for (int i = 0; i < 200; i++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                RUNNING.put(port, box);
                return box;
            } catch (IOException notYet) {
                Thread.sleep(10);
            }
        }
        throw new IllegalStateException("box did not start on port " + port);
    }

    /** The text frames received so far, oldest first. */
    public synchronized List<String> commands() {
        return new ArrayList<>(commands);
    }

    private synchronized void clear() {
        commands.clear();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        commands.add(message);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
