/*
 * Fills list rows with a sthothira's title, expert text and thumbnail, one SothiraModel per row.
 * Rows use row_video_list_content. getView inflates or recycles a row, keeps its views in a
 * ViewHolder stored as the row's tag, and puts that holder in a field. setData then binds the row
 * at the given position through that field. The text goes through a setter that depends on the OS
 * version, and Picasso loads the thumbnail from a path appended to img_base_url.
 */
package com.talberix.ommuruga.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberix.ommuruga.R;
import com.talberix.ommuruga.controller.AppController;
import com.talberix.ommuruga.model.SothiraModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SothiraListAdapter extends BaseAdapter {
    ArrayList<SothiraModel> list_sothirams;
    public Activity activity;
    public LayoutInflater inflater;
    boolean isQukRow =false;
    public SothiraListAdapter(Activity a, ArrayList<SothiraModel> list_subject) {
        this.activity = a;
        this.list_sothirams = list_subject;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list_sothirams.size();
    }
    @Override
    public SothiraModel getItem(int position) {
        return list_sothirams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * getView sets this field before calling setData, so setData always writes into the row being
     * returned.
     */
    ViewHolder holder;
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_video_list_content, null);
            holder.textView=convertView.findViewById(R.id.txtVideoName);
            holder.txtExpert=convertView.findViewById(R.id.txtExpert);
            holder.imgThumb=convertView.findViewById(R.id.imgVideoThumb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(position);
        return convertView;
    }

    void setData(int position){
        // Both strings go through setLoaclTextToTextview, so older releases are handled the same
        // way as in the viewer activity.
        setLoaclTextToTextview(holder.textView,list_sothirams.get(position).getTitle());
        setLoaclTextToTextview(holder.txtExpert,list_sothirams.get(position).getExpert());
        // A null or empty URL takes the else branch. Otherwise Picasso shows the launcher icon
        // while loading and on error, without resizing.
        if(!(list_sothirams.get(position).getImgURL() == null) && list_sothirams.get(position).getImgURL().length() > 0){
            Picasso.with(activity)
                    .load(activity.getResources().getString(R.string.img_base_url) + list_sothirams.get(position).getImgURL())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(holder.imgThumb);
        }else{
            // Cancels any load still pending for the recycled row's previous item, so it cannot
            // overwrite this row. It then clears the old thumbnail.
            Picasso.with(activity).cancelRequest(holder.imgThumb);
            holder.imgThumb.setImageDrawable(null);
        }
    }

    void setLoaclTextToTextview(TextView txtView,String message){
        // Below API 16 the text is set through AppController.setCustomText, and from API 16 on
        // with setText.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AppController.setCustomText(txtView,message);
        }else{
            txtView.setText(message);
        }
    }

    public static class ViewHolder
    {
        TextView textView,txtExpert;
        ImageView imgThumb;
    }
}
