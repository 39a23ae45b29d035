package com.calrerio.datatracksystem;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.app.JRTFApplication;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A test rule that runs the backend stand-in (stubs/backend/server.py on its data file) for each
 * test and points the app at it; waits for answers by running the main looper. Frames are drawn only as the test's
 * clock moves, one each waitFor step, since the dashboard redraws itself from frame to frame. A tab screen still open
 * when the test ends is paused, as a user leaves it, so that its feed timer stops polling into later tests, and requests
 * still in flight are cancelled, so that none answers into the next test.
 */
public class Backend extends ExternalResource {
    static final File SCRIPT = new File(System.getProperty("backend.script", "stubs/backend/server.py"));
    private Process process;

    @Override
    protected void before() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        start();
    }

    /**
     * Starts the stand-in with these further arguments (such as --data FILE), ending the one running.
     */
    void start(String... args) throws Exception {
        if (process != null) {
            process.destroy();
        }
        List<String> command = new ArrayList<>(Arrays.asList("python3", SCRIPT.getPath(), "--port", "0"));
        command.addAll(Arrays.asList(args));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        assertTrue("backend did not start: " + line, line != null && line.startsWith("port "));
        JRTFApplication.getPreference().edit()
                .putString(JRTFApplication.BACKEND_URL, "http://127.0.0.1:" + line.substring(5) + "/CustomerOL.svc").commit();
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Override
    protected void after() {
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (activity instanceof TabActivity) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            }
        }
        JRTFApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        process.destroy();
    }
}
