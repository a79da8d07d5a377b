/*
 * Robolectric tests of the map page, DetailFragment, and of the download and unzip tasks behind
 * it, all run against the local maps server that AppTest starts. open() starts the app, picks the
 * first ordinary map and taps its row. shown() then polls until that map's page has text, so each
 * test begins on a filled page. Dialog and toast checks poll with waitUntil because downloads and
 * unzips run as background tasks whose results reach the main looper later. The unzip and download
 * helpers drive UnzipFile and DownloadFile directly through their callbacks.
 */
package com;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.sydebex.utils.DownloadFile;
import com.sydebex.utils.UnzipFile;
import com.sydebex.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailFragmentTest extends AppTest {
    /**
     * Set by open() and read by shown() and by the tests; each test starts a fresh activity.
     */
    MainActivity activity;

    /** Starts the app and opens the page of a map from the list. */
    DetailFragment open() throws Exception {
        activity = start();
        // false asks for an entry that is not More Apps, so the tap opens a page instead of the
        // store.
        McpeMap map = MainActivityTest.find(false);
        MainActivityTest.tapRow(MainActivityTest.list(activity), map);
        return shown(map);
    }

    DetailFragment shown(final McpeMap map) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                DetailFragment page = (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
                // The identity check makes sure the page shows this entry and not an earlier one;
                // non-empty content shows that the page has finished filling its text.
                return page != null && page.Object == map && page.txtContent.getText().length() > 0;
            }
        });
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    AlertDialog dialogAfterClick(Button button, final String title) throws Exception {
        button.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Matches on the title as well as the type, since earlier dialogs remain as the
                // latest one until a new dialog is shown.
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                        && title.equals(text(ShadowDialog.getLatestDialog(), android.support.v7.appcompat.R.id.alertTitle));
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openMapShowsItsPage() throws Exception {
        DetailFragment page = open();
        McpeMap map = page.Object;

        assertEquals(map.Name, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The sample map has two images; after 3000 ms of main-looper time the pager is expected
        // to have moved to the second one.
        assertEquals(2, page.viewPager.getAdapter().getCount());
        assertEquals(0, page.viewPager.getCurrentItem());
        idleFor(3000);
        assertEquals(1, page.viewPager.getCurrentItem());
        assertTrue(page.txtContent.getText().toString().contains(map.Name.substring(0, 5)));
        // The size is shown in Kb with a thousands separator, for example "Download (1,234 Kb)".
        assertTrue(page.BtnDownload.getText().toString().matches("Download \\(\\d,\\d{3} Kb\\)"));

        RecyclerView related = activity.findViewById(R.id.recycler_view_detail);
        MyRecycleAdapter adapter = (MyRecycleAdapter) related.getAdapter();
        // The related list holds five entries. The loop keeps the last one that is not More Apps,
        // so the tap opens another page rather than the store.
        assertEquals(5, adapter.getItemCount());
        McpeMap next = null;
        for (Object obj : adapter.ObjectList) {
            if (!((McpeMap) obj).IsMoreApp) next = (McpeMap) obj;
        }
        MainActivityTest.tapRow(related, next);
        shown(next);
        assertEquals(next.Name, ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void pageRecreatedBySystemGoesBackToList() throws Exception {
        open();
        // recreate() rebuilds the activity as the system would; the page is expected to be gone
        // and the list shown again.
        activity = listShown(Controller.recreate().get());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("detailFragment"));
    }

    @Test
    public void downloadInstallsMapThenOffersToPlay() throws Exception {
        DetailFragment page = open();
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");

        AlertDialog dialog = dialogAfterClick(page.BtnDownload, "Map install success");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "download/" + page.Object.Name + ".zip").isFile());
        // The folder is the name with its Type suffix cut off and its spaces removed. For example,
        // name "Sky CastleAdventure " with Type "Adventure " becomes "Sky Castle", then
        // "SkyCastle".
        String folder = page.Object.Name.substring(0, page.Object.Name.length() - page.Object.Type.length()).replace(" ", "");
        assertTrue(new File(worlds, folder + "/levelname.txt").isFile());
        assertTrue(new File(worlds, folder + "/level.dat").isFile());

        // Play without the game installed
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without the game installed, the dialog's play button leads to a message dialog instead
        // of a launch.
        idle();
        assertEquals("You must download Minecraft PE game before run it!", text(ShadowDialog.getLatestDialog(), android.R.id.message));

        // A later click offers to play instead of downloading again
        dialogAfterClick(page.BtnDownload, "Open Minecraft PE");
    }

    @Test
    public void playLaunchesInstalledGame() throws Exception {
        DetailFragment page = open();
        ComponentName game = new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity");
        // The shadow package manager needs both the activity and a MAIN/LAUNCHER filter before the
        // game counts as installed and launchable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(game, filter);

        // Setting IsFinish directly makes the button offer to play without a real download first.
        page.IsFinish = true;
        dialogAfterClick(page.BtnDownload, "Open Minecraft PE").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(game, launched.getComponent());
    }

    @Test
    public void failedDownloadOrInstallShowsToast() throws Exception {
        final DetailFragment page = open();
        // The server has no such file, so the download fails.
        page.Object.Map = Utils.URL + "Map/1/missing.zip";
        page.BtnDownload.performClick();
        waitForToast("Can not download map! Please try again!");
        // The progress dialog must be dismissed again after a failed download.
        assertFalse(page.progressDialog.isShowing());

        // The description is no zip
        page.Object.Map = page.Object.Content;
        // Content points at a file the server does serve, so the download succeeds and the unzip
        // step fails.
        page.BtnDownload.performClick();
        waitForToast("Install error! Please try again!");
        // IsFinish stays false, so a later click starts a download again.
        assertFalse(page.IsFinish);
    }

    static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so the expected text must be the last one
                // shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs an UnzipFile and waits for its end; returns its progress reports and result last. */
    static List<Object> unzip(File zip, File target) throws Exception {
        // Progress arrives as Integers and the final result as a Boolean, so a Boolean in last
        // place marks the end.
        final List<Object> reports = new ArrayList<Object>();
        new UnzipFile(zip.getPath(), target.getPath(), new UnzipFile.UnZipCallback() {
            public void OnStart() {
            }

            public void OnUpdate(int percent) {
                reports.add(percent);
            }

            public void OnFinish(boolean IsSuccess) {
                reports.add(IsSuccess);
            }
        }).execute();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return reports.size() > 0 && reports.get(reports.size() - 1) instanceof Boolean;
            }
        });
        return reports;
    }

    static File zip(File file, String... entries) throws Exception {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            // Entries ending in / are folders and get no data; file entries hold their own name as
            // bytes.
            if (!entry.endsWith("/")) out.write(entry.getBytes());
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void unzipReportsProgressAndRefusesEntriesOutsideTarget() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("unzip").toFile();
        File target = new File(dir, "out");
        target.mkdirs();

        List<Object> reports = unzip(zip(new File(dir, "ok.zip"), "w/a", "w/b", "w/c", "w/d"), target);
        // Four entries give equal steps of 100/4: after each entry the percent rises by 25, and
        // the success flag comes last.
        assertEquals(Arrays.<Object>asList(25, 50, 75, 100, true), reports);
        assertTrue(new File(target, "w/d").isFile());

        // The entry ../evil would resolve beside target, outside it; the task must report false
        // and write nothing there.
        reports = unzip(zip(new File(dir, "bad.zip"), "../evil"), target);
        assertEquals(false, reports.get(reports.size() - 1));
        assertFalse(new File(dir, "evil").exists());
    }

    @Test
    public void downloadFailureGivesEmptyPath() throws Exception {
        start();
        final List<Object> result = new ArrayList<Object>();
        // The local server has no such file; failure is reported as false with an empty path
        // rather than null.
        new DownloadFile(Utils.URL + "Map/1/missing.zip", "missing.zip", new DownloadFile.DownloadFileCallback() {
            public void OnStart() {
            }

            public void OnUpdate(int percent) {
            }

            public void OnFinish(boolean IsSuccess, String FilePath) {
                result.add(IsSuccess);
                result.add(FilePath);
            }
        }).execute();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result.size() == 2;
            }
        });
        assertEquals(Arrays.<Object>asList(false, ""), result);
    }
}
