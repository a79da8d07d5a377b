/*
 * Hosts the app's fragments in R.id.fragment behind a navigation drawer and toolbar, and loads the
 * map catalogue. onCreate prepares the shared ListData lists and ad ids, then fetches the
 * more-apps list and the map list. RequestData parses maps into ListData.ListMaps, shuffles them,
 * mixes in more-app entries and native ad placeholders, copies the result into
 * ListData.ListRelated and shows a fresh MyRecycleFragment. Drawer and menu items reload the list,
 * open the single SearchFragment, or rate or share the app. Utils.Count is a shared counter raised
 * by screen changes, reloads and installs in DetailFragment, and ShowAds is called after screen
 * changes, loads and resumes.
 */
package com;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.sydebex.ad.AdsNativeHelper;
import com.sydebex.utils.AdObject;
import com.sydebex.utils.Functions;
import com.sydebex.utils.HttpRequest;
import com.sydebex.utils.ListData;
import com.sydebex.utils.MoreObject;
import com.sydebex.utils.Utils;
import com.sydebex.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced with a new instance after every successful load. onBackPressed checks it to decide
     * when to offer the exit dialog.
     */
    MyRecycleFragment recycleFragment;
    /**
     * Created once and reused by both the drawer and the options menu.
     */
    SearchFragment searchFragment;
    ProgressDialog progress;
    /**
     * Read once from the app name resource and restored as the title after each load.
     */
    String AppTitle = "";
    AdsNativeHelper adsNativeHelper;

    @Override
    protected void onFragmentChanged(){
        // Each fragment change counts as one ad event.
        Utils.Count ++;
        Functions.Log("## Event " + Utils.Count +"/"+ Utils.MaxCount);
        ShowAds();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists and the ad ids are needed before setContentView builds the ad helpers.
        ListData.Init();
        Utils.Admob = new AdObject(getString(R.string.admob_banner_id), getString(R.string.admob_interstitial_id), getString(R.string.admob_native_id));
        Utils.Facebook = new AdObject(getString(R.string.facebook_banner_id), getString(R.string.facebook_interstitial_id), getString(R.string.facebook_native_id));
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer,
                toolbar,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        progress = new ProgressDialog(this);
        progress.setMessage("Loading data...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);

        AppTitle = getResources().getString(R.string.app_name);

        // Request data; tasks run one after another, so ListMore is filled before the list is arranged
        RequestMoreApps();
        RequestData();

        // Show ads
        ShowBannerAds(findViewById(R.id.bannerAds));
    }

    public void RequestData(String key){
        // Reset through ListData.ClearData first, because OnProcess only appends to ListMaps and
        // ListRelated.
        ListData.ClearData();
        // A reload counts as three ad events.
        Utils.Count +=3;
        progress.show();

        // The key is URL-encoded so spaces or '&' in a search cannot break the query.
        // RequestData() sends an empty name.
        String Url = Utils.URL + "api/getMapsByName?name=" + Uri.encode(key);

        HttpRequest Request = new HttpRequest(Url, new HttpRequest.HttpRequestCallback() {
            @Override
            public void OnSuccess() {
                progress.dismiss();

                SetTitle(AppTitle);

                // A new list fragment is created on every success and put on the back stack, so
                // Back returns to the previous screen.
                recycleFragment = new MyRecycleFragment();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment, recycleFragment, "recycleFragment");
                transaction.addToBackStack(null);
                // This callback can arrive after the activity has saved its state, where a plain
                // commit would throw.
                transaction.commitAllowingStateLoss();

                ShowAds();
            }

            @Override
            public void OnError() {
                progress.dismiss();
                Functions.Toast(MainActivity.this, "Can not get data! Please try again!", true);
            }

            @Override
            public boolean OnProcess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    if (jsonArray == null) {
                        return false;
                    }

                    Functions.Log("# Data Length: " + jsonArray.length());

                    // An empty array still counts as success and shows an empty list.
                    if (jsonArray.length() == 0) {
                        return true;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        int Id = jsonObject.getInt("id");
                        String Type = jsonObject.getString("type");
                        String User = jsonObject.getString("creator");
                        String Name = jsonObject.getString("name");
                        String Image = jsonObject.getString("image");
                        String Content = jsonObject.getString("content");
                        String Size = jsonObject.getString("size");
                        String Map = jsonObject.getString("map");

                        // McpeMap turns the relative content, map and image names into full URLs
                        // using the id.
                        McpeMap obj = new McpeMap(Id, Type, Name, User, Map, Content, Size, Image, false);
                        ListData.ListMaps.add(obj);
                    }

                    // Shuffle data
                    Collections.shuffle(ListData.ListMaps, new Random(System.nanoTime()));

                    // Add more apps
                    for (int i = 0; i < ListData.ListMore.size(); i++) {
                        // Each more-app entry goes to a random position in roughly the first half
                        // of the list; with 20 maps the draw lies between 0 and 10. The check
                        // below resets an index past the end to 1.
                        int index = Functions.Random(0, ListData.ListMaps.size() / 2);
                        Functions.Log("######## index " + index);

                        if (index > ListData.ListMaps.size() - 1) {
                            index = 1;
                        }

                        // More-app entries use Id -1, the app name, the package as Map, the icon
                        // as the only image and size "0".
                        McpeMap obj = new McpeMap(-1, "", ListData.ListMore.get(i).Name, "More Apps", ListData.ListMore.get(i).Package, "", "0", ListData.ListMore.get(i).Icon, true);
                        ListData.ListMaps.add(index, obj);
                    }

                    // Add native ads
                    if (Utils.IsNativeAds) {
                        int height = Functions.GetScreenSizeDp(MainActivity.this).y;
                        int numberItemLoop, count;

                        // Screen height in dp divided by the item height gives how many rows fit
                        // on one screen.
                        numberItemLoop = height / MyRecycleAdapter.HeightItemDp;
                        // Starting count at numberItemLoop makes the first pass insert straight
                        // away.
                        count = numberItemLoop;

                        for (int i = 0; i < ListData.ListMaps.size(); i++) {
                            // A placeholder goes three rows ahead of i every numberItemLoop - 1
                            // passes, as long as that slot is inside the list. For example, with
                            // numberItemLoop 6 they land at 3, 8, 13 and so on, four items apart,
                            // and the loop also walks over the placeholders it has added.
                            if (count >= numberItemLoop - 1) {
                                int index = i + 3;
                                if (index <= ListData.ListMaps.size() - 1) {
                                    // An empty McpeMap stands for a native ad slot.
                                    ListData.ListMaps.add(index, new McpeMap());
                                }
                                count = 0;
                            }
                            count++;
                        }
                    }

                    // Get list
                    for (int i = 0; i < ListData.ListMaps.size(); i++) {
                        // ListRelated receives the fully arranged list, including more-app and ad
                        // entries. DetailFragment draws its related maps from it.
                        ListData.ListRelated.add(ListData.ListMaps.get(i));
                    }

                } catch (Exception e) {
                    // A missing key or wrong type makes getString or getInt throw, which fails the
                    // whole request. Entries parsed before that remain in ListMaps.
                    Functions.Exception(e);
                    return false;
                }

                return true;
            }
        });
        Request.execute();
    }

    /**
     * Fills ListData.ListMore from the server. A failure leaves it empty.
     */
    public void RequestMoreApps(){
        HttpRequest Request = new HttpRequest(Utils.URL_2 + "api/getMoreApps", new HttpRequest.HttpRequestCallback() {
            @Override
            public void OnSuccess() {
            }

            @Override
            public void OnError() {
            }

            @Override
            public boolean OnProcess(String response) {
                // Entries are collected in a local list and added only after the whole array has
                // parsed, so one bad entry adds nothing to ListMore.
                ArrayList<MoreObject> list = new ArrayList<MoreObject>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        list.add(new MoreObject(jsonObject.getString("name"), jsonObject.getString("icon"), jsonObject.getString("package"), jsonObject.getString("detail")));
                    }
                } catch (Exception e) {
                    Functions.Exception(e);
                    return false;
                }
                ListData.ListMore.addAll(list);
                return true;
            }
        });
        Request.execute();
    }

    public void RequestData(){
        // Loads with an empty name, as used at startup and by the Maps drawer item.
        RequestData("");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, then asks whether to exit while the map list is
        // showing, and otherwise pops the back stack as usual.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (recycleFragment != null && recycleFragment.isFragmentUIActive()) {
            ShowExit();
        }else {
            super.onBackPressed();
        }
    }

    protected void ShowExit()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Exit!");
        alert.setMessage("Are you want to exit?");

        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });

        // Rate App opens the store page for this app's own package name. Cancel only closes the
        // dialog.
        alert.setNegativeButton("Rate App!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Functions.OpenStore(MainActivity.this, getApplicationInfo().packageName);
            }
        });

        alert.setNeutralButton("Cancel", null);
        alert.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.btnMaps) {
            // Reloading replaces the lists and puts a new list fragment on screen.
            RequestData();
        } else if (id == R.id.btnNavSearch){
            if (searchFragment == null){
                searchFragment = new SearchFragment();
            }

            // When search is already on screen nothing happens, so the same fragment is not
            // stacked again. This early return also leaves the drawer open.
            if (searchFragment.isFragmentUIActive()){
                return true;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, searchFragment, "searchFragment");
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (id == R.id.btnRate) {
            Functions.Rate(this);
        } else if (id == R.id.btnShare){
            Functions.Share(this, "Share App", "Download maps for Minecraft PE here!");
        }

        // The drawer is closed for every other path through this method.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search is handled the same way as in the drawer. Rating asks for confirmation first, and
        // unknown items go to the superclass.
        switch (item.getItemId()){
            case R.id.btnMenuSearch:
                if (searchFragment == null){
                    searchFragment = new SearchFragment();
                }
                if (!searchFragment.isFragmentUIActive()) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment, searchFragment, "searchFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.btnMenuRate:
                Functions.ShowOkCancelDialog(this, "Review app!", "Would you want review us app", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Functions.Rate(MainActivity.this);
                    }
                }, null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ShowAds runs on every resume without raising Utils.Count.
        ShowAds();
    }
}
