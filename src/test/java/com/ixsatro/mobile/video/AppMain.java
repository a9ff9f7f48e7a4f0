package com.ixsatro.mobile.video;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Command-line start of the app: boots Robolectric (through its JUnit runner, the only public way
 * to create a sandbox) and launches the app's launcher activity. Not a test (no *Test name), so
 * surefire does not pick it up. Run: mvn -q test-compile exec:exec@run-app
 * Options (system properties): app.runSeconds (simulated seconds each started screen runs, default
 * 5; also the first argument), app.consent=true (the privacy agreement counts as given; from
 * Maven: -Dapp.consent=true), app.screenshot (PNG path, set by the pom to target/app.png).
 */
public final class AppMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.runSeconds", args[0]);
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
