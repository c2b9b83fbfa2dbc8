/*
 * Backs a grid of image cells, one per ImageModel, with each image loaded by Picasso from a path
 * appended to img_base_url. getView recycles cells through a ViewHolder kept in the view's tag and
 * stores it in the holder field. setData then reads that field, so it relies on getView having set
 * it just before. setData also fills a static cache of random height ratios per position.
 */
package com.talberix.ommuruga.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talberix.ommuruga.R;
import com.talberix.ommuruga.model.ImageModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class ImageListAdapter  extends BaseAdapter {
    ArrayList<ImageModel> list_subject;
    int requiredSize;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Static, so every adapter instance shares it and it lasts as long as the class is loaded.
     * Keys are positions, not items, so a reordered list keeps the old ratio for each index.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private final Random mRandom;

    public ImageListAdapter(Activity a, ArrayList<ImageModel> list_subject,int requiredSize) {
        this.activity = a;
        this.list_subject = list_subject;
        this.requiredSize = requiredSize;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRandom = new Random();
    }

    @Override
    public int getCount() {
        return list_subject.size();
    }
    @Override
    public ImageModel getItem(int position) {
        return list_subject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared between getView and setData, and reassigned on every getView call.
     */
    ViewHolder holder;
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gridview_image_content, null);
            holder.imgWallpaper=convertView.findViewById(R.id.imgWallpaper);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(position);
        return convertView;
    }

    void setData(int position){
        getPositionRatio(position);
        // A null or empty URL goes to the else branch.
        if(!(list_subject.get(position).getImgURL() == null) && list_subject.get(position).getImgURL().length() > 0){
            // Images are resized to 200x200 before display. The launcher icon shows while loading
            // and when the load fails.
            Picasso.with(activity)
                    .load(activity.getResources().getString(R.string.img_base_url) + list_subject.get(position).getImgURL())
                    .resize(200,200)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgWallpaper);
        }else{
            // A recycled cell may still have a load pending for its previous position. Cancelling
            // it keeps that load from overwriting this cell, and clearing the drawable removes the
            // old picture.
            Picasso.with(activity).cancelRequest(holder.imgWallpaper);
            holder.imgWallpaper.setImageDrawable(null);
        }

    }

    private double getPositionRatio(final int position) {
        // The default 0.0 means the position has no entry yet. Generated ratios are always at
        // least 1.0, so 0 can never be a stored value.
        double ratio = sPositionHeightRatios.get(position, 0.0);
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }


    private double getRandomHeightRatio() {
        // With nextDouble() = 0.4, the ratio is 0.4 / 2.0 + 1.0 = 1.2.
        return (mRandom.nextDouble() / 2.0) + 1.0; // height will be 1.0 - 1.5 the width
    }


    public static class ViewHolder
    {
        ImageView imgWallpaper;
    }
}
