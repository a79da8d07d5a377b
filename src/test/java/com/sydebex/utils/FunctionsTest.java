/*
 * Tests the static helpers in Functions against a started MainActivity: preference storage, store,
 * web and email intents, line counting, recursive delete, bounded random numbers, package lookups
 * and snackbars. Intent helpers are checked by taking each started intent with
 * getNextStartedActivity right after the call.
 */
package com.sydebex.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.AppTest;
import com.MainActivity;
import com.R;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FunctionsTest extends AppTest {

    @Test
    public void preferencesKeptAndReadBack() throws Exception {
        MainActivity activity = start();
        Functions.SaveDataString(activity, "name", "value");
        assertEquals("value", Functions.GetDataString(activity, "name", "none"));
        // A missing key returns the given default.
        assertEquals("none", Functions.GetDataString(activity, "other", "none"));

        Set<String> set = new HashSet<String>(Arrays.asList("a", "b"));
        Functions.SaveDataStringSet(activity, "set", set);
        assertEquals(set, Functions.GetDataStringSet(activity, "set"));
        // A missing set key gives an empty set rather than null.
        assertTrue(Functions.GetDataStringSet(activity, "missing").isEmpty());
    }

    @Test
    public void intentsForStoreUrlAndEmail() throws Exception {
        MainActivity activity = start();
        Functions.OpenStoreWithQuery(activity, "details?id=x");
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());

        // Without a store app the web address opens
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=x"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        Functions.OpenStore(activity, "x");
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Checking is turned off again so the following intents need no registered handler.
        shadowOf(activity.getApplication()).checkActivities(false);

        Functions.OpenUrl(activity, "http://example.com/page");
        assertEquals("http://example.com/page", shadowOf(activity).getNextStartedActivity().getDataString());

        Functions.SendEmail(activity, new String[]{"a@example.com"}, "Subject", "Body");
        // The email intent arrives wrapped in a chooser, so its fields are read from the inner
        // intent.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("a@example.com"), Arrays.asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Subject", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void countLinesRules() throws Exception {
        File file = File.createTempFile("lines", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        // Text with no newline counts as 1, an empty file as 0, and "a\nb" as 1.
        assertEquals(1, Functions.CountLines(file.getPath()));
        Files.write(file.toPath(), new byte[0]);
        assertEquals(0, Functions.CountLines(file.getPath()));
        Files.write(file.toPath(), "a\nb".getBytes());
        assertEquals(1, Functions.CountLines(file.getPath()));
    }

    @Test
    public void deleteAllFileRemovesNestedFolder() throws Exception {
        File dir = Files.createTempDirectory("tree").toFile();
        new File(dir, "a/b").mkdirs();
        Files.write(new File(dir, "a/b/c.txt").toPath(), "c".getBytes());
        // The root folder itself is removed along with its nested folders and files.
        Functions.DeleteAllFile(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void randomBoundsAreInclusive() {
        Set<Integer> seen = new HashSet<Integer>();
        for (int i = 0; i < 200; i++) {
            // Two hundred draws make it practically certain that both ends appear if they can be
            // drawn at all.
            seen.add(Functions.Random(1, 3));
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3)), seen);
    }

    @Test
    public void missingPackageHasNoVersionAndDoesNotExist() throws Exception {
        MainActivity activity = start();
        // An unknown package gives an empty version string and not an exception.
        assertEquals("", Functions.GetAppVersion(activity, "com.example.missing"));
        assertFalse(Functions.CheckAppExist(activity, "com.example.missing"));
    }

    @Test
    public void snackbarShowsItsText() throws Exception {
        MainActivity activity = start();
        // The view argument anchors the snackbar; its text is then looked up by the design
        // library's snackbar_text id.
        Functions.ShowSnackbar(activity, activity.findViewById(R.id.fragment), "Hello", true);
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Hello", text.getText().toString());
    }
}
