/*
 * Robolectric tests of MainActivity against the local maps server. They cover loading and
 * arranging the list, request errors, search, drawer and toolbar actions, Back handling, and how
 * McpeMap builds its fields. names(), find() and tapRow() read ListData.ListMaps, the list the
 * main adapter shows, so they see whatever the last request arranged. tapRow binds a row by hand
 * through the list's own adapter instead of depending on laid-out children. Tests poll with
 * waitUntil where work runs off the main thread, and use idle() where only main-looper callbacks
 * are pending.
 */
package com;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.sydebex.utils.BaseObject;
import com.sydebex.utils.ListData;
import com.sydebex.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    static List<String> names() {
        List<String> names = new ArrayList<String>();
        for (BaseObject obj : ListData.ListMaps) {
            // Ad slots appear as "(ad)" so the whole list can be printed in order.
            names.add(obj.IsAds ? "(ad)" : ((McpeMap) obj).Name);
        }
        return names;
    }

    static McpeMap find(boolean IsMoreApp) {
        for (BaseObject obj : ListData.ListMaps) {
            // Returns the first non-ad entry of the requested kind, or null when the list has
            // none.
            if (!obj.IsAds && obj.IsMoreApp == IsMoreApp) return (McpeMap) obj;
        }
        return null;
    }

    /** Binds the entry's row through the list's own adapter and taps it. */
    static void tapRow(RecyclerView recyclerView, BaseObject entry) {
        MyRecycleAdapter adapter = (MyRecycleAdapter) recyclerView.getAdapter();
        // viewType 0 gives the map row layout. The holder is never attached to the list, so only
        // the bind and its click listener are exercised.
        MyRecycleAdapter.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, 0);
        // An entry missing from this list gives index -1, and the bind then fails on get.
        adapter.onBindViewHolder(holder, adapter.ObjectList.indexOf(entry));
        holder.itemView.performClick();
        idle();
    }

    static RecyclerView list(MainActivity activity) {
        // The fragment's root view is the RecyclerView itself, because MyRecycleFragment returns
        // it as the root.
        return (RecyclerView) activity.recycleFragment.getView();
    }

    @Test
    public void startListsMapsAndMoreApps() throws Exception {
        MainActivity activity = start();
        idleFor(100);

        assertEquals("Maps", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Map list: " + names());
        // The sample data yields eleven arranged entries, two of which come from the More Apps
        // list.
        assertEquals(11, ListData.ListMaps.size());
        assertEquals(2, ListData.ListMore.size());
        McpeMap more = find(true);
        assertEquals("More Apps", more.User);
        // More Apps icons are resolved under the second base address, Utils.URL_2, in icon/.
        assertTrue(more.Images.get(0).startsWith(Utils.URL_2 + "icon/"));
        assertTrue(list(activity).getChildCount() > 0);
    }

    @Test
    public void serverErrorsShowToast() throws Exception {
        // The server does not serve this path, so the map request fails.
        Utils.URL = Root + "missing/";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Can not get data! Please try again!".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // A map without its keys fails the whole request
        File folder = Files.createTempDirectory("maps").toFile();
        // This temporary folder holds only maps.json and is served by a second server on a port
        // chosen by the system.
        Files.write(new File(folder, "maps.json").toPath(), "[{\"id\": 1, \"name\": \"x\"}]".getBytes());
        Utils.URL = Serve(folder) + "maps/";
        // The reset keeps the wait from passing on the toast left by the first request.
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Can not get data! Please try again!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void searchListsMatches() throws Exception {
        final MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.btnMenuSearch);
        idle();
        final SearchFragment search = activity.searchFragment;
        assertTrue(search.isFragmentUIActive());

        ((EditText) search.getView().findViewById(R.id.txtSearch)).setText("CASTLE");
        // The query is upper case while the names are mixed case, so matching must ignore case.
        search.getView().findViewById(R.id.btnSearch).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.recycleFragment.isFragmentUIActive();
            }
        });
        List<String> names = names();
        // More Apps entries are mixed into the search results, so they are removed before
        // comparing.
        names.removeAll(Arrays.asList("Skins Studio", "Seeds Finder"));
        Collections.sort(names);
        assertEquals(Arrays.asList("Castle SiegePvP  | Adventure ", "Sky CastleAdventure "), names);
    }

    @Test
    public void drawerMapsReloads() throws Exception {
        final MainActivity activity = start();
        final MyRecycleFragment first = activity.recycleFragment;
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Choosing Maps in the drawer requests the list again; a different fragment instance shows
        // that the reload has finished.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.btnMaps));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.recycleFragment != first && activity.recycleFragment.isFragmentUIActive();
            }
        });
        assertEquals(11, ListData.ListMaps.size());
    }

    @Test
    public void rateAndShareStartTheirIntents() throws Exception {
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.nav_view);

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.btnRate));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The rate link carries a time parameter after the package id.
        assertTrue(rate.getDataString().startsWith("market://details?id=com.sydebex.maps&time="));

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.btnShare));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the text is read from the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=com.sydebex.maps"));

        // The toolbar's Rate asks first
        shadowOf(activity).clickMenuItem(R.id.btnMenuRate);
        idle();
        // No intent yet: the toolbar's Rate shows a dialog first, and only its positive button
        // opens the store.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.sydebex.maps"));
    }

    @Test
    public void moreAppRowOpensStore() throws Exception {
        MainActivity activity = start();
        tapRow(list(activity), find(true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The sample More Apps entries carry their package in Map, and the row opens that
        // package's market link.
        assertTrue(intent.getDataString().matches("market://details\\?id=com\\.example\\.(skins|seeds)"));
    }

    @Test
    public void backOnListAsksExit() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back on the list offers three buttons; only the positive one, Exit, is expected to
        // finish the activity.
        assertEquals("Exit", dialog.getButton(Dialog.BUTTON_POSITIVE).getText());
        assertEquals("Rate App!", dialog.getButton(Dialog.BUTTON_NEGATIVE).getText());
        assertEquals("Cancel", dialog.getButton(Dialog.BUTTON_NEUTRAL).getText());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapEntriesBuildNamesTypesAndUrls() {
        // File names are resolved under Utils.URL + "Map/<id>/" and Name gets Type appended. An
        // empty item between commas leaves an empty part in Type but drops out of the image list.
        McpeMap map = new McpeMap(7, "a,,b", "Name", "User", "m.zip", "d.html", "10", "a.png,,b.png", false);
        assertEquals("a  |  | b ", map.Type);
        assertEquals("Namea  |  | b ", map.Name);
        assertEquals(Utils.URL + "Map/7/d.html", map.Content);
        assertEquals(Utils.URL + "Map/7/m.zip", map.Map);
        assertEquals(Arrays.asList(Utils.URL + "Map/7/a.png", Utils.URL + "Map/7/b.png"), map.Images);
        assertFalse(map.IsAds);

        // A More Apps entry keeps Name, Map and its icon URL exactly as given; nothing is resolved
        // under the server.
        McpeMap more = new McpeMap(-1, "", "App", "More Apps", "com.example.app", "", "0", "http://host/icon/a.png", true);
        assertEquals("App", more.Name);
        assertEquals("com.example.app", more.Map);
        assertEquals(Arrays.asList("http://host/icon/a.png"), more.Images);
        assertTrue(more.IsMoreApp);
        assertFalse(more.IsAds);

        // The no-argument constructor makes an ad slot.
        assertTrue(new McpeMap().IsAds);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void requestArrangesMoreAppsAndAdSlots() throws Exception {
        // Native ads are switched on so the arranged list gets ad slots; the qualifier fixes the
        // screen height that spaces them.
        Utils.IsNativeAds = true;
        start();

        List<Integer> ads = new ArrayList<Integer>();
        List<BaseObject> entries = new ArrayList<BaseObject>();
        for (int i = 0; i < ListData.ListMaps.size(); i++) {
            if (ListData.ListMaps.get(i).IsAds) ads.add(i);
            else entries.add(ListData.ListMaps.get(i));
        }
        // 640 dp / 80 dp rows: a slot every 7 rows from index 3
        assertEquals(Arrays.asList(3, 10), ads);
        for (int i = 0; i < entries.size(); i++) {
            // More Apps entries must be placed within the first half of the non-ad entries.
            if (entries.get(i).IsMoreApp) assertTrue(i <= entries.size() / 2);
        }
        // Equal but not the same object: ListRelated holds the same entries in its own list, so
        // reordering one does not reorder the other.
        assertEquals(ListData.ListMaps, ListData.ListRelated);
        assertNotSame(ListData.ListMaps, ListData.ListRelated);
    }
}
