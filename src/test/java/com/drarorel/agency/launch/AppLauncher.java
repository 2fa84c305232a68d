package com.drarorel.agency.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import standin.StandInServer;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric against the stand-in server, outside the test run:
 * mvn -q test-compile exec:java@launch [-Dseed=path/to/seed.json]
 */
public final class AppLauncher {
    public static void main(String[] args) throws Exception {
        // exec:java runs inside Maven's JVM, so surefire's argLine does not apply here
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String seed = System.getProperty("seed", "stubs/server/seed.json");
        StandInServer server = StandInServer.start(new String(Files.readAllBytes(Paths.get(seed)), "UTF-8"));
        System.setProperty("agency.server", server.baseUrl());
        System.out.println("stand-in server at " + server.baseUrl());
        Result r = new JUnitCore().run(LaunchScenario.class);
        for (Failure f : r.getFailures()) {
            System.err.println("LAUNCH FAILED: " + f.getTrace());
        }
        System.out.println("launch ok=" + r.wasSuccessful());
        server.stop();
        // Robolectric's "SDK nn Main Thread" is not a daemon: exec:java would wait on it forever
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private AppLauncher() {
    }
}
