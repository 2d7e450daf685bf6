package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/** What the stand-in server's stores hold, for the tests' checks. */
public class StubStores {

    /** The reports the RPC server took (userId, postId, type). */
    public static List<JsonObject> reports(StubServer server) {
        return server.rpc.reports;
    }

    /** Whether the failure failNext armed for method still waits for its call. */
    public static boolean failing(StubServer server, String method) {
        synchronized (server.rpc) {
            return server.rpc.failing.contains(method);
        }
    }

    /** The RPC server's seeded store (a test may change it). */
    public static JsonObject rpcData(StubServer server) {
        return server.rpc.data;
    }

    /** A post as the RPC server keeps it (a test may change it). */
    public static JsonObject post(StubServer server, long id) {
        return server.rpc.find("posts", "id", id);
    }
}
