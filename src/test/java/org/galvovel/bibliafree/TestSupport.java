package org.galvovel.bibliafree;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.galvovel.bibliafree.data.VerseData;
import org.robolectric.RuntimeEnvironment;

/** What the tests and the launcher share: fresh static state, versions and the versions server. */
public class TestSupport {
    static final String SERVER = "http://127.0.0.1:8642/";

    /** The app keeps its state in statics, which outlive one test's application. */
    static void resetStatics() throws Exception {
        Field instance = VerseData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Biblia_main.bibleFileName = null;
        Biblia_main.currentBook = 1;
        Biblia_main.currentChapter = 1;
        Biblia_main.openVersions = 0;
        Biblia_main.fontChanged = 0;
        Biblia_main.selectedVerses.clear();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Writes version name as VersionAdapter leaves it (cache/name/name) and selects it. */
    static void writeVersion(String name, String[][] verses) {
        File dir = new File(context().getCacheDir(), name);
        dir.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
        db.execSQL("CREATE TABLE versiculo (id INTEGER PRIMARY KEY, livro TEXT, capitulo TEXT, versiculo TEXT, texto TEXT)");
        for (String[] v : verses) {
            db.execSQL("INSERT INTO versiculo (livro, capitulo, versiculo, texto) VALUES (?, ?, ?, ?)", v);
        }
        db.close();
        context().getSharedPreferences("biblia", 0).edit().putString("versao", name).putString("abrev", "TST").commit();
    }

    /** Serves stubs/versions, the stand-in for the online versions server, on 127.0.0.1:8642. */
    static HttpServer startVersionsServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/versions", exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** A local address where nothing answers. */
    static String deadUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/Idiomas.json";
        }
    }

    /**
     * Runs the main looper, its clock 100 ms on each turn, until done holds: for work that other
     * threads hand back to it and for the app's polling timers.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
