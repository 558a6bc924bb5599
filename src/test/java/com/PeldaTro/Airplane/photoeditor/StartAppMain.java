package com.PeldaTro.Airplane.photoeditor;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main() that runs {@link StartApp} through JUnit (Robolectric needs its runner). */
public final class StartAppMain {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
