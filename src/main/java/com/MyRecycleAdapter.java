/*
 * Binds a list of BaseObject entries to RecyclerView rows of two kinds. Entries flagged IsAds get
 * the ad layout, which the activity fills with a native ad; every other entry is treated as an
 * McpeMap and shows its name, user and first image. getItemViewType and onCreateViewHolder must
 * agree on the 1/0 codes so each entry gets its matching layout. Tapping a map row either opens
 * the store for a More Apps entry or puts a DetailFragment on the back stack.
 */
package com;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sydebex.utils.BaseObject;
import com.sydebex.utils.Functions;
import com.sydebex.utils.ListData;
import com.sydebex.view.BaseActivity;

import java.util.ArrayList;

/**
 * Rows for maps, "More Apps" entries and native ad slots.
 */
public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.ViewHolder> {
    /**
     * The row height in dp, the height of the Admob native ad.
     */
    public static int HeightItemDp = 80;

    /**
     * For the main list this is the very object ListData.ListMaps referred to at construction, not
     * a copy; callers such as the tests read it directly.
     */
    public ArrayList<BaseObject> ObjectList;
    BaseActivity activity;

    /**
     * The main list shows ListData.ListMaps; the related list starts empty and its owner fills it.
     */
    public MyRecycleAdapter(BaseActivity activity, boolean IsRelated) {
        this.activity = activity;
        // Entries added to ListMaps show up here. If ListData.ListMaps is later assigned a new
        // list, this adapter keeps the old one.
        ObjectList = IsRelated ? new ArrayList<BaseObject>() : ListData.ListMaps;
    }

    /**
     * One holder type serves both layouts; onBindViewHolder returns before touching these fields
     * for ad rows, so the ad layout need not contain them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMap;
        TextView txtName, txtUser;

        public ViewHolder(View view) {
            super(view);
            imgMap = view.findViewById(R.id.imgMap);
            txtName = view.findViewById(R.id.txtName);
            txtUser = view.findViewById(R.id.txtUser);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks an ad slot and 0 a map row; onCreateViewHolder relies on the same codes.
        return ObjectList.get(position).IsAds ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_ads : R.layout.item_map;
        // attachToRoot is false so the RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseObject obj = ObjectList.get(position);
        if (obj.IsAds) {
            // The ad slot is filled once.
            if (!obj.IsAdsCreated) {
                // The flag lives on the entry rather than on the view, so later binds of the same
                // entry skip AddNativeAds whichever holder they get.
                obj.IsAdsCreated = true;
                activity.AddNativeAds((ViewGroup) holder.itemView);
            }
            return;
        }

        // Any entry not flagged IsAds must be an McpeMap, or this cast throws.
        final McpeMap map = (McpeMap) obj;
        holder.txtName.setText(map.Name);
        holder.txtUser.setText(map.User);
        // With an empty image list no load starts and the ImageView is left as it was.
        if (map.Images.size() > 0) {
            Picasso.with(activity).load(map.Images.get(0)).into(holder.imgMap);
        }

        // map is final so the listener keeps the entry bound now; a later bind sets a new listener
        // over this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.IsMoreApp) {
                    // A "More Apps" entry holds its package in Map.
                    Functions.OpenStore(activity, map.Map);
                } else {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // Replacing the content of R.id.fragment under the tag "detailFragment", with
                    // the transaction on the back stack, lets Back return to the list.
                    transaction.replace(R.id.fragment, new DetailFragment(activity, map), "detailFragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ObjectList.size();
    }
}
