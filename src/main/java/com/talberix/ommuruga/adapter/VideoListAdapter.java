/*
 * Fills list rows with a video's subject and thumbnail from a list of VideoModel. It shares
 * row_video_list_content with the sthothira list but binds only the name and image views. getView
 * recycles rows through a ViewHolder kept in the row's tag and stores it in a field, and setData
 * binds the row through that field. Thumbnails load with Picasso from a path appended to
 * img_base_url.
 */
package com.talberix.ommuruga.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.ommuruga.R;
import com.talberix.ommuruga.model.VideoModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    ArrayList<VideoModel> list_subject;
    public Activity activity;
    public LayoutInflater inflater;
    boolean isQukRow =false;
    public VideoListAdapter(Activity a, ArrayList<VideoModel> list_subject) {
        this.activity = a;
        this.list_subject = list_subject;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list_subject.size();
    }
    @Override
    public VideoModel getItem(int position) {
        return list_subject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * getView sets this before each setData call, so the binding targets the row being returned.
     */
    ViewHolder holder;
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_video_list_content, null);
            holder.textView=convertView.findViewById(R.id.txtVideoName);
            holder.imgThumb=convertView.findViewById(R.id.imgVideoThumb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(position);
        return convertView;
    }

    void setData(int position){

        // The subject is set directly with setText, with no check on the OS version.
        holder.textView.setText(list_subject.get(position).getNotiSubject());
        // A null or empty URL takes the else branch. Otherwise the launcher icon shows while the
        // image loads and if it fails.
        if(!(list_subject.get(position).getImgURL() == null) && list_subject.get(position).getImgURL().length() > 0){
            Picasso.with(activity)
                    .load(activity.getResources().getString(R.string.img_base_url) + list_subject.get(position).getImgURL())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgThumb);
        }else{
            // Stops a load still pending from the row's previous use and clears its image, so no
            // stale thumbnail remains.
            Picasso.with(activity).cancelRequest(holder.imgThumb);
            holder.imgThumb.setImageDrawable(null);
        }
    }
    public static class ViewHolder
    {
        TextView textView;
        ImageView imgThumb;
    }
}
