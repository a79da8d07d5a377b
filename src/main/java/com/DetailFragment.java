/*
 * Shows one map: its title, auto-scrolling screenshots, an HTML description fetched from
 * Object.Content, up to five random related entries from ListData.ListRelated, and a button that
 * downloads the map zip and unpacks it into the game's worlds folder on external storage. The map
 * and a Context come in through the two-argument constructor, and onActivityCreated does all the
 * setup and wires the button. The download and unzip callbacks share one progress dialog and the
 * IsFinish flag. Once an install has succeeded, that flag turns the button into a prompt to launch
 * the game.
 */
package com;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sydebex.utils.DownloadFile;
import com.sydebex.utils.Functions;
import com.sydebex.utils.HttpRequest;
import com.sydebex.utils.ListData;
import com.sydebex.utils.UnzipFile;
import com.sydebex.utils.Utils;
import com.sydebex.view.BaseFragment;

@SuppressLint("ValidFragment")
public class DetailFragment extends BaseFragment {

    /**
     * Map being shown. It is null when the system recreated the fragment through the empty
     * constructor.
     */
    McpeMap Object;
    /**
     * Set only after a successful unzip. While it is true, the button offers to launch the game
     * instead of downloading again.
     */
    boolean IsFinish;
    Button BtnDownload;
    ProgressBar progressBar;
    TextView txtContent;
    /**
     * Context from the constructor. OpenMinecraft uses it to look up and start the launch intent.
     */
    Context context;

    /**
     * Shared by the download and the unzip steps, both of which report 0 to 100 percent against
     * its max of 100.
     */
    ProgressDialog progressDialog;
    AutoScrollViewPager viewPager;
    PageviewAdapter pageviewAdapter;

    public DetailFragment() {
    }

    /**
     * Only this constructor fills Object and context. The empty one leaves both null, and
     * onActivityCreated handles that by leaving the screen.
     */
    public DetailFragment(Context context, McpeMap Object) {
        this.context = context;
        this.Object = Object;
        this.IsFinish = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_detail, container, false);

        // The ad container is handed to the activity's native ad helper right after inflation,
        // before the rest of the setup runs in onActivityCreated.
        ViewGroup ViewAds = view.findViewById(R.id.view_native_ads_detail);
        GetActivity().AddNativeAds(ViewAds);

        return view;
    }

    /**
     * Puts the app name back in the action bar, because onActivityCreated replaced it with the map
     * name. The cast requires the host to be MainActivity.
     */
    @Override
    public  void onDestroy()
    {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored by the system (rotation, process restore) through the empty constructor: no
        // map is known, so go back to the list that MainActivity reloads.
        if (Object == null) {
            getFragmentManager().popBackStack();
            return;
        }

        SetTitle(Object.Name);

        // The views are looked up through the activity, which works because the fragment's layout
        // is attached by the time onActivityCreated runs.
        progressBar = getActivity().findViewById(R.id.progressBarDetail);
        txtContent = getActivity().findViewById(R.id.txtContent);
        BtnDownload = getActivity().findViewById(R.id.btnDownload);

        progressBar.setVisibility(View.VISIBLE);
        BtnDownload.setVisibility(View.VISIBLE);
        // The size string from the server is formatted by Functions.FormatNumber and labelled in
        // Kb.
        BtnDownload.setText("Download ("+ Functions.FormatNumber(Object.Size) + " Kb)");

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Downloading map...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);

        // Init viewpager
        viewPager = GetActivity().findViewById(R.id.pagerScreenshot);
        pageviewAdapter = new PageviewAdapter(GetActivity(), Object.Images);
        // Keeping as many off-screen pages as there are images holds every screenshot page, so
        // auto-scrolling does not have to rebuild them.
        viewPager.setOffscreenPageLimit(pageviewAdapter.getCount());
        viewPager.setAdapter(pageviewAdapter);
        pageviewAdapter.notifyDataSetChanged();
        // Auto-scroll moves to the next screenshot every 3000 ms.
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();

        // Set data
        MyRecycleAdapter adapter = new MyRecycleAdapter(GetActivity(), true);
        RecyclerView recyclerView = GetActivity().findViewById(R.id.recycler_view_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The random loop below only ends after five entries with Ids not yet in the adapter have
        // been added. It therefore runs only when ListRelated holds more than 8 entries beyond the
        // ListMore ones. Every ListMore entry has Id -1, so at most one of them can be picked.
        int countData = ListData.ListRelated.size() - ListData.ListMore.size();
        Functions.Log("countData " + countData);
        if (countData > 8) {
            int count = 0;
            while (count < 5)
            {
                int index = Functions.Random(0, ListData.ListRelated.size()-1);
                Functions.Log("index " + index);

                boolean isOk = true;
                // Ad placeholders made by the empty McpeMap constructor keep Id 0, so the same
                // check also lets through at most one of them.
                McpeMap map = (McpeMap) ListData.ListRelated.get(index);
                for (int i = 0; i < adapter.ObjectList.size(); i++){
                    McpeMap map1 = (McpeMap) adapter.ObjectList.get(i);
                    if (map.Id == map1.Id){
                        isOk = false;
                        break;
                    }
                }
                if (isOk)
                {
                    count++;
                    adapter.ObjectList.add(ListData.ListRelated.get(index));
                }
            }
        }

        // The list is refreshed once, after all picks are in.
        adapter.notifyDataSetChanged();

        // Object.Content already holds the full description URL, which McpeMap built from the map
        // id.
        HttpRequest Request = new HttpRequest(Object.Content, new HttpRequest.HttpRequestCallback() {
            // Keeps the body from OnProcess so that OnSuccess, which receives no argument, can
            // render it as HTML.
            String Data;
            @Override
            public void OnSuccess() {
                txtContent.setText(Html.fromHtml(Data));

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void OnError() {
                // On error the description stays empty and only the spinner is removed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean OnProcess(String Data) {
                this.Data = Data;
                return true;
            }
        });
        Request.Start();

        BtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions.Log("###DOWNLOAD CLICK###");
                // After a successful install, a click only offers to launch the game.
                if (IsFinish){
                    Functions.ShowOkCancelDialog(getActivity(), "Open Minecraft PE", "This map already install. Would you want to PLAY game?", true, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OpenMinecraft();
                        }
                    }, null);
                }
                else {
                    // Disabling the button stops a second download while this one runs. It is
                    // enabled again as soon as the download finishes, even while the unzip is
                    // still going.
                    BtnDownload.setEnabled(false);
                    // Download map
                    IsFinish = false;
                    Functions.Log("Size " + Object.Size);
                    progressDialog.show();

                    // Slashes and backslashes in the name become underscores so the result stays a
                    // single file name. For example, "Sky/Land" gives "Sky_Land.zip".
                    DownloadFile Request = new DownloadFile(Object.Map, Object.Name.replaceAll("[\\\\/]", "_") + ".zip", new DownloadFile.DownloadFileCallback() {
                        @Override
                        public void OnStart() {
                            Functions.Log("Download Package: " + Object.Map);
                        }

                        @Override
                        public void OnUpdate(int Percent) {
                            progressDialog.setProgress(Percent);
                        }

                        @Override
                        public void OnFinish(boolean IsOk, String FilePath) {
                            BtnDownload.setEnabled(true);
                            if (IsOk) {
                                // The zip is unpacked straight into the game's worlds directory
                                // under the external storage root.
                                String Target = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
                                UnzipFile Request = new UnzipFile(FilePath, Target, new UnzipFile.UnZipCallback() {
                                    @Override
                                    public void OnStart() {

                                    }

                                    @Override
                                    public void OnUpdate(int Percent) {
                                        // The same dialog is reused: its title switches to
                                        // installing and the bar follows the unzip percent.
                                        progressDialog.setTitle("Installing...");
                                        progressDialog.setProgress(Percent);
                                    }

                                    @Override
                                    public void OnFinish(boolean IsOk) {
                                        // The dialog is dismissed before either outcome so the
                                        // result dialog or toast is not left behind it.
                                        progressDialog.dismiss();

                                        if (IsOk) {
                                            IsFinish = true;
                                            // Advances the shared ad event counter, which
                                            // MainActivity raises by one per screen change before
                                            // ShowAds. With Utils.MaxCount 10 this adds 6.
                                            Utils.Count += (Utils.MaxCount/2)+1;

                                            Functions.ShowOkCancelDialog(getActivity(), "Map install success", " Would you want to PLAY game?", true, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    OpenMinecraft();
                                                }
                                            }, null);

                                            Functions.Log("Unzip success");
                                        } else {
                                            Functions.Toast(getActivity(), "Install error! Please try again!", false);
                                        }
                                    }
                                });
                                Request.execute();
                            } else {
                                // A failed download never starts the unzip, so the dialog has to
                                // be closed here.
                                progressDialog.dismiss();
                                Functions.Toast(getActivity(), "Can not download map! Please try again!", false);
                            }
                            Functions.Log("FINISH " + IsOk);
                        }
                    });

                    Request.execute();
                }
            }
        });
    }

    void OpenMinecraft(){
        // getLaunchIntentForPackage returns null when the package is not installed, which leads to
        // the error dialog.
        Intent i = context.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
        if (i != null){
            i.addCategory(Intent.CATEGORY_LAUNCHER );
            context.startActivity(i);
        }
        else {
            Functions.ShowOkDialog(getActivity(), "Error", "You must download Minecraft PE game before run it!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
