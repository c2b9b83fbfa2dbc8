/*
 * Fills a list view from a JSON document written into the code, not from a network call, so the
 * list is always the same. onCreateView inflates the list layout and calls loadList. loadList
 * parses the string, makes one VideoModel per "wallpapers" entry using only its "Name", and binds
 * a VideoListAdapter. No click handler is set, and txtResult is looked up but never changed.
 */
package com.talberix.ommuruga.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talberix.ommuruga.R;
import com.talberix.ommuruga.adapter.VideoListAdapter;
import com.talberix.ommuruga.model.VideoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

	ListView listViewProgram;
	TextView txtResult ;
	ArrayList<VideoModel> videoList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_list, container, false);	
		listViewProgram = view.findViewById(R.id.listViewProgram);    	
		txtResult = view.findViewById(R.id.txtProgramResult);
		loadList();
		return view;
	}

	void loadList(){		
		try{

			// Inline data: a "wallpapers" array of 21 objects, each with Name and ID. The
			// "success" flag and the IDs are never read.
			JSONObject jsonObject = new JSONObject("{\"success\":1,\"wallpapers\":[{\"Name\":\"ayyappan_21.jpg\",\"ID\":\"21\"},{\"Name\":\"ayyappan_20.jpg\",\"ID\":\"20\"},{\"Name\":\"ayyappan_19.jpg\",\"ID\":\"19\"},{\"Name\":\"ayyappan_18.jpg\",\"ID\":\"18\"},{\"Name\":\"ayyappan_17.jpg\",\"ID\":\"17\"},{\"Name\":\"ayyappan_16.jpg\",\"ID\":\"16\"},{\"Name\":\"ayyappan_15.jpg\",\"ID\":\"15\"},{\"Name\":\"ayyappan_14.jpg\",\"ID\":\"14\"},{\"Name\":\"ayyappan_13.jpg\",\"ID\":\"13\"},{\"Name\":\"ayyappan_12.jpg\",\"ID\":\"12\"},{\"Name\":\"ayyappan_11.jpg\",\"ID\":\"11\"},{\"Name\":\"ayyappan_10.jpg\",\"ID\":\"10\"},{\"Name\":\"ayyappan_9.jpg\",\"ID\":\"9\"},{\"Name\":\"ayyappan_8.jpg\",\"ID\":\"8\"},{\"Name\":\"ayyappan_7.jpg\",\"ID\":\"7\"},{\"Name\":\"ayyappan_6.jpg\",\"ID\":\"6\"},{\"Name\":\"ayyappan_5.jpg\",\"ID\":\"5\"},{\"Name\":\"ayyappan_4.jpg\",\"ID\":\"4\"},{\"Name\":\"ayyappan_3.jpg\",\"ID\":\"3\"},{\"Name\":\"ayyappan_2.jpg\",\"ID\":\"2\"},{\"Name\":\"ayyappan_1.jpg\",\"ID\":\"1\"}]}");

			JSONArray resultSet=jsonObject.getJSONArray("wallpapers");
			// The list is cleared first so a second loadList call does not duplicate rows.
			videoList.clear();
			for(int i=0;i<resultSet.length();i++){
				VideoModel model=new VideoModel();
				model.setNotiSubject(resultSet.getJSONObject(i).getString("Name"));
				videoList.add(model);
			}

			VideoListAdapter videoListAdapter=new VideoListAdapter(getActivity(),videoList);

			listViewProgram.setAdapter(videoListAdapter);	
		} catch (JSONException e) {				
			e.printStackTrace();
		}

	}
}
