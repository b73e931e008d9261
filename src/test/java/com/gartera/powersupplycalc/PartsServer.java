package com.gartera.powersupplycalc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartera.powersupplycalc.api.ServiceGenerator;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import psuapi.PsuApiServer;

/**
 * Runs the parts API stand-in on this machine for a test, with the app pointed at it.
 */
public class PartsServer extends ExternalResource {
    PsuApiServer server;

    @Override
    protected void before() throws Exception {
        // Port 0 lets the system pick a free port.
        server = new PsuApiServer(0, PsuApiServer.DATA);
        // Must be set before any service is built, as ServiceGenerator reads it then.
        System.setProperty(ServiceGenerator.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/");
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(ServiceGenerator.BASE_URL_PROPERTY);
    }

    /**
     * Runs the main looper, frames included, until the condition holds: the server answers on
     * another thread.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // After ten seconds the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        // Runs once before the first check, so pending main-thread work runs even when the
        // condition already holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
