/*
 * Stand-in for the ad config server behind https://config.example:8443/ad/getOne, which cannot be
 * had here. It answers /ad/getOne?gid=N with the file N.json of its config folder (404 for a gid
 * that has none), over HTTPS on 127.0.0.1:8443 with the self-signed certificate server.p12 for
 * config.example. Runs and tests point config.example at this machine with the JVM hosts file
 * `hosts` and trust server.p12 as their trust store (see README.md).
 * Manual run, from the project root: java stubs/server/configserver/ConfigServer.java
 */
package configserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    /** This folder, seen from the project root: server.p12 and the default config files. */
    public static final Path DIR = Paths.get("stubs/server/configserver");
    private static final char[] PASSWORD = "changeit".toCharArray();

    private ConfigServer() {
    }

    public static void main(String[] args) throws Exception {
        start(DIR);
        System.out.println("Config server on https://config.example:8443/ad/getOne, serving " + DIR);
    }

    /** Starts serving the config files of configDir; stop it with stop(0). */
    public static HttpsServer start(final Path configDir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        ssl.createSSLEngine();

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/ad/getOne", exchange -> {
            String gid = null;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("gid=")) {
                    gid = pair.substring(4);
                }
            }
            Path file = gid != null && gid.matches("\\d+") ? configDir.resolve(gid + ".json") : null;
            int status = 200;
            byte[] body;
            if (file != null && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                status = 404;
                body = ("no config for gid " + gid).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
