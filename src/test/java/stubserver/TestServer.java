package stubserver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;

/**
 * The stub server for tests: started once, in-process on a free port, with the data file; the
 * app's base URL setting (system property app.baseUrl) is pointed at it before the app reads it.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() throws IOException {
        if (server == null) {
            server = StubServer.start(0, Paths.get("stubs/bank-data.json"));
            System.setProperty("app.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Puts the data file's records back (users, devices, tokens, batches, history...), so tests don't see each other's changes. */
    public static synchronized void reset() throws Exception {
        Bank fresh = Bank.load(Paths.get("stubs/bank-data.json"));
        for (Field field : Bank.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(get().bank(), field.get(fresh));
            }
        }
    }
}
