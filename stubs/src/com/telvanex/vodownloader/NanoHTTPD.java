/*
 * Small working replacement for the downloader SDK's local file server: serves the files under
 * root at http://127.0.0.1:port/..., so a download's manifest.json and the files it names play
 * offline. It hands the HTTP work on to org.nanohttpd (fi.iki.elonen.NanoHTTPD) and starts in
 * the constructor, since PlayerWrapper only constructs and stops it.
 */
package com.telvanex.vodownloader;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class NanoHTTPD {
    private static final String TAG = "NanoHTTPD";

    /** Ports served by a running local server of this process: the player treats them as downloaded copies. */
    private static final java.util.Set<Integer> PORTS = java.util.Collections.synchronizedSet(new java.util.HashSet<Integer>());

    private final File root;
    private final int port;
    private final fi.iki.elonen.NanoHTTPD server;

    /**
     * A port already taken (a server left by an earlier player on the same root) is logged, not
     * thrown: that server already serves these files.
     */
    public NanoHTTPD(int port, File root) {
        this.root = root;
        this.port = port;
        server = new fi.iki.elonen.NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return serveFile(session.getUri());
            }
        };
        try {
            server.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            PORTS.add(port);
        } catch (IOException e) {
            Log.w(TAG, "local server not started on port " + port, e);
        }
    }

    public void stop() {
        server.stop();
        PORTS.remove(port);
    }

    /** Whether a local server of this process serves this port (the player's "offline copy" test). */
    public static boolean serves(int port) {
        return PORTS.contains(port);
    }

    /** Only files inside root are served; anything else is 404. */
    private fi.iki.elonen.NanoHTTPD.Response serveFile(String uri) {
        try {
            File base = root.getCanonicalFile();
            File file = new File(base, uri).getCanonicalFile();
            if (!file.getPath().startsWith(base.getPath() + File.separator) || !file.isFile()) {
                return notFound();
            }
            String mime = file.getName().endsWith(".json") ? "application/json"
                    : fi.iki.elonen.NanoHTTPD.getMimeTypeForFile(file.getName());
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.OK,
                    mime, new FileInputStream(file), file.length());
        } catch (IOException e) {
            return notFound();
        }
    }

    private static fi.iki.elonen.NanoHTTPD.Response notFound() {
        return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND,
                fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT, "Not found");
    }
}
