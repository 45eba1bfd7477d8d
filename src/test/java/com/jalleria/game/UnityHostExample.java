/*
 * Drives the app as the game scripts would: after the activity is set up, each non-blank line of
 * the calls file becomes a Manager call, either through OtherCall's bridge or by reflection. The
 * main looper is drained between lines so that answers reach UnitySendMessage before the next
 * call.
 */
package com.jalleria.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsatec.sdk.Manager;
import com.dalsatec.sdk.otherCall.OtherCall;
import com.dalsatec.sdk.otherCall.OtherCallCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start example: plays the game scripts' part. Android (Robolectric) starts GameApplication and
 * UnityPlayerActivity, then each line "method param" of the calls file (-Dcalls=...) is sent as the
 * game sends it; the UnityPlayer stand-in prints each answer that UnitySendMessage receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8);
        for (int n = 1; n <= lines.size(); n++) {
            String line = lines.get(n - 1).trim();
            if (line.isEmpty()) continue;
            // Splits at the first space only: "pay 6 gold" gives method "pay" and param "6 gold",
            // and a line with no space gives an empty param.
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            String param = space < 0 ? "" : line.substring(space + 1);
            System.out.println("> " + n + " " + method + " " + param);
            if (hasBridgeForm(method)) {
                OtherCall.CallFuction("com.dalsatec.sdk.Manager", method, n + "-+-" + param);
            } else {
                callDirectly(method, param);
            }
            // Five rounds of draining the main looper, each followed by a 100 ms pause, let work
            // posted from other threads run before the next line.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        }
    }

    private static boolean hasBridgeForm(String method) {
        try {
            // Only public methods taking exactly (String, OtherCallCallBack) count as the bridge
            // form.
            Manager.class.getMethod(method, String.class, OtherCallCallBack.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static void callDirectly(String method, String param) throws Exception {
        for (Method m : Manager.class.getMethods()) {
            if (m.getName().equals(method)) {
                // The call has a null receiver, so only static Manager methods work this way; a
                // method with parameters gets param as its single argument.
                if (m.getParameterCount() == 0) m.invoke(null);
                else m.invoke(null, param);
                return;
            }
        }
        System.out.println("no such call: " + method);
    }
}
