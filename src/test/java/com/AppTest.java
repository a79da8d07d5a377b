package com;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydebex.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import mapsserver.MapsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the maps server replacement on the sample folder of stubs/ and points the app at it,
 * then starts MainActivity as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static String Root;
    static ActivityController<MainActivity> Controller;

    @Before
    public void pointAppAtServer() throws IOException {
        if (Root == null) {
            Root = Serve(new File("stubs/maps-data"));
        }
        Utils.URL = Root + "maps/";
        Utils.URL_2 = Root;
        Utils.IsNormalAds = false;
        Utils.IsNativeAds = false;
        Utils.IsAdmobFirst = false;
        Utils.Count = Utils.MaxCount - 2;
    }

    public static String Serve(File folder) throws IOException {
        HttpServer server = MapsServer.Start(folder, 0);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts MainActivity and waits until its map list is shown. */
    public static MainActivity start() throws Exception {
        Controller = Robolectric.buildActivity(MainActivity.class).setup();
        return listShown(Controller.get());
    }

    /** Waits until the activity shows its map list. */
    public static MainActivity listShown(final MainActivity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.recycleFragment != null && activity.recycleFragment.isFragmentUIActive();
            }
        });
        return activity;
    }

    /** Lets background work run and the main looper deliver its callbacks until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.call());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
