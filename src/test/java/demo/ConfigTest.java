/*
 * Checks how ids served as JSON by a local HTTPS config server land in FirstActivity's static ids,
 * and which screen the launch then opens. Each test writes the served file into a temporary
 * folder, and setUp starts the server on that folder after the statics are reset. tearDown stops
 * the server after each test.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpsServer server;
    private Path config;

    @Before
    public void setUp() throws Exception {
        App.reset();
        // Each test fills this file before it launches the app.
        config = folder.getRoot().toPath().resolve("202.json");
        server = ConfigServer.start(folder.getRoot().toPath());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void servedIdsTakeTheLastNonEmptyEntryAndSplashZeroOpensMain() throws Exception {
        // Each field lists ids separated by commas, and the expected values trace the rule in the
        // test name. "111,,222" gives "222", "333," gives "333" because the trailing empty entry
        // is skipped, and "5,0" gives "0", which routes to MainActivity.
        Files.write(config, ("{\"data\":{\"param\":{\"csj_spid\":\"111,,222\",\"csj_kpid\":\"5,0\","
                + "\"csj_bnid\":\"333,\",\"csj_cpid\":\",444\",\"csj_qsid\":\"555,,666\"}}}").getBytes(StandardCharsets.UTF_8));
        Activity next = App.startToRoute();
        assertEquals("222", FirstActivity.VIDEO);
        assertEquals("0", FirstActivity.SPLASH);
        assertEquals("333", FirstActivity.BANNER);
        assertEquals("444", FirstActivity.INTER);
        assertEquals("666", FirstActivity.NATIVE);
        assertTrue(next instanceof MainActivity);
    }

    @Test
    public void shippedConfigSplashIdOpensSplash() throws Exception {
        // The test expects the shipped config to carry splash id "887001", so the route goes to
        // SplashActivity.
        Files.copy(ConfigServer.DIR.resolve("202.json"), config);
        Activity next = App.startToRoute();
        assertEquals("887001", FirstActivity.SPLASH);
        assertTrue(next instanceof SplashActivity);
    }

    @Test
    public void answerThatIsNotTheJsonOrNoServerKeepsTheIds() throws Exception {
        // An answer that is not JSON must leave every id at the defaults that reset set.
        Files.write(config, "<html>busy</html>".getBytes(StandardCharsets.UTF_8));
        App.launch();
        assertEquals("YOUR_SPLASH_ID", FirstActivity.SPLASH);
        assertEquals("0", FirstActivity.VIDEO);

        // Set by hand before the server stops, to show that a failed fetch keeps an id already set
        // rather than putting back a default.
        FirstActivity.INTER = "444";
        server.stop(0);
        App.launch();
        assertEquals("444", FirstActivity.INTER);
        assertEquals("YOUR_SPLASH_ID", FirstActivity.SPLASH);
    }
}
