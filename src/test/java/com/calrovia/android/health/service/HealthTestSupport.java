package com.calrovia.android.health.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.weidong.lzsimplenetlibs.net.dispatcher.DefaultApiDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The health platform on 127.0.0.1 for the tests, and LZHealth started and logged in against it. */
public class HealthTestSupport {
    public static final String MAC = "AA:BB:CC:DD:EE:01";
    /** The device the user has bound already (the server's sync answer). */
    public static final String SYNCED_MAC = "AA:BB:CC:DD:EE:02";
    /** Bodies the server received, by path. */
    public static final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String savedSetting;
    private static boolean settingChanged;

    static synchronized void startServer() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>())
                    .add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String body;
            if (path.endsWith("/config.json")) {
                body = "{}";
            } else if (path.endsWith("/getSystemTime")) {
                body = "{\"code\":200,\"data\":1700000000000}";
            } else if (path.endsWith("/loginTenant")) {
                body = "{\"code\":200,\"data\":{\"userId\":\"1001\",\"accessToken\":\"token-1\"}}";
            } else if (path.endsWith("/syncDownload")) {
                body = "{\"code\":200,\"data\":{\"devices\":[{\"id\":\"D-1\",\"mac\":\"AABBCCDDEE02\",\"name\":\"Band B5\",\"productTypeCode\":\"04\"}],\"deviceSettings\":[]}}";
            } else if (path.endsWith("/bindByDeviceId") && received.get(path).get(received.get(path).size() - 1).contains("REFUSED")) {
                body = "{\"code\":403,\"msg\":\"device refused\"}";
            } else if (path.endsWith("/bindByDeviceId")) {
                body = "{\"code\":200,\"data\":{\"device\":{\"id\":\"D-9\"}}}";
            } else {
                body = "{\"code\":200,\"data\":{}}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Puts back the server setting login() changed (other tests point it at their own server). */
    public static void restoreServerSetting() {
        if (!settingChanged) {
            return;
        }
        settingChanged = false;
        if (savedSetting == null) {
            System.clearProperty(DefaultApiDispatcher.BASE_PROPERTY);
        } else {
            System.setProperty(DefaultApiDispatcher.BASE_PROPERTY, savedSetting);
        }
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first body the server got on this path, once it came. */
    public static String awaitRequest(String path) {
        await(() -> !received.getOrDefault(path, Collections.emptyList()).isEmpty());
        return received.get(path).get(0);
    }

    /** A fresh LZHealth (the singleton of an earlier test holds that test's application), initialised and logged in. */
    public static LZHealth.LoginState[] login() throws Exception {
        startServer();
        savedSetting = System.getProperty(DefaultApiDispatcher.BASE_PROPERTY);
        settingChanged = true;
        System.setProperty(DefaultApiDispatcher.BASE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        received.clear();
        Field instance = LZHealth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new LZHealth());
        BleDeviceManager.getDefaultManager().releaseResource();
        LZHealth.getInstance().init(RuntimeEnvironment.getApplication(), new Config("key", "secret", "tn1", 1).setDebug(true));
        LZHealth.LoginState[] state = new LZHealth.LoginState[1];
        LZHealth.getInstance().login("m-1", true, s -> state[0] = s);
        await(() -> state[0] != null);
        return state;
    }

    /** A device of the given id in radio range. */
    public static DeviceInfo deviceInRange(String mac, String deviceId) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setMac(mac);
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setDeviceName("Scale S5");
        BleDeviceManager.getDefaultManager().putDeviceInRange(deviceInfo, null);
        return deviceInfo;
    }
}
