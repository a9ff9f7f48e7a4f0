package com.iqiyi.passportsdk;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.passportsdk.external.IClient;
import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.IUIConfig;
import com.iqiyi.passportsdk.external.PassportConfig;
import com.iqiyi.passportsdk.http.PBHttpProxy;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBUserCache;
import com.iqiyi.psdk.base.db.PBUserTable;
import com.velreren.video.signin.SignInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.basecore.db.EndRegister;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the account SDK in a test as PassportInit does for the app, with the sign-in stand-in
 * as its server; the app's host objects are replaced by ones that answer defaults.
 */
public final class PassportTestHost {
    private PassportTestHost() {
    }

    public static SignInServer start() throws IOException {
        SignInServer server = new SignInServer();
        System.setProperty(PBHttpProxy.HOST_PROPERTY, server.host());
        Application app = RuntimeEnvironment.getApplication();
        if (!Fresco.hasBeenInitialized()) {
            // as the app's start does; the drawee views of the pages need it
            Fresco.initialize(app, null, null, false);
        }
        new PBUserTable(app);
        new EndRegister(app);
        Map<String, Object> answers = Map.of("getRSAModulus", server.rsaModulus(), "getAgentType", "528");
        PassportConfig config = new PassportConfig.Builder()
                .setCache(new PBUserCache())
                .setGetter(host(IContext.class, answers))
                .setClient(host(IClient.class, answers))
                .setUIConfig(host(IUIConfig.class, answers))
                .build();
        PB.init(app, config, null, true);
        if (PB.isLogin()) {
            PB.logout(1);
        }
        return server;
    }

    /** A host object: the given answers by method name, else empty values (and host objects). */
    @SuppressWarnings("unchecked")
    public static <T> T host(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (answers.containsKey(method.getName())) {
                return answers.get(method.getName());
            }
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            Class<?> r = method.getReturnType();
            if (r == String.class) {
                return "";
            } else if (r == boolean.class) {
                return false;
            } else if (r == int.class || r == long.class || r == short.class || r == byte.class) {
                return r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : r == short.class ? (Object) (short) 0 : (Object) (byte) 0;
            } else if (r == float.class || r == double.class) {
                return r == float.class ? (Object) 0f : (Object) 0d;
            } else if (r.isInterface() && r.getName().startsWith("com.iqiyi.passportsdk.external")) {
                return host(r, answers);
            }
            return null;
        });
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
