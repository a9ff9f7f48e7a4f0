package com.ixsatro.mobile.video;

import com.velreren.video.signin.AppServer;
import com.velreren.video.signin.SignInServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

/**
 * Command-line start of the app: starts the stand-ins of the app's backend (AppServer, over a data
 * folder) and of the sign-in server, points app.server and passport.host at them (with the sign-in
 * server's key in passport.rsaModulus, for the phone numbers the app encrypts), boots Robolectric
 * (through its JUnit runner, the only public way to create a sandbox) and launches the app's launcher
 * activity. Not a test (no *Test name), so surefire does not pick it up.
 * Run: mvn -q test-compile exec:exec@run-app
 * Options (system properties): app.runSeconds (simulated seconds each started screen runs, default
 * 5; also the first argument), app.consent=true (the privacy agreement counts as given; from
 * Maven: -Dapp.consent=true), app.data (the folder the backend serves, default stubs/appdata),
 * app.uri (a link put on the launch intent as its data), app.screenshot (PNG path, set by the pom
 * to target/app.png). Empty values count as not set.
 */
public final class AppMain {
    /** The data folder shipped with the backend's stand-in: what the start needs to open the home screen. */
    public static final String DEFAULT_DATA = "stubs/appdata";

    public static void main(String[] args) throws Exception {
        // The first argument replaces any app.runSeconds given as a property.
        if (args.length > 0) System.setProperty("app.runSeconds", args[0]);
        String data = System.getProperty("app.data", "");
        // getProperty falls back only when the property is unset, so an empty app.data is mapped
        // to DEFAULT_DATA here.
        AppServer server = new AppServer(new File(data.isEmpty() ? DEFAULT_DATA : data));
        SignInServer signIn = new SignInServer();
        System.setProperty("app.server", server.host());
        System.setProperty("passport.host", signIn.host());
        System.setProperty("passport.rsaModulus", signIn.rsaModulus());
        // Running only the launch method through JUnitCore gives it the Robolectric sandbox its
        // runner sets up.
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The servers are closed whatever the result; the exit code is 0 only when the launch
        // passed.
        server.close();
        signIn.close();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
