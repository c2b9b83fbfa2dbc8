/*
 * Shows a grid of wallpaper images fetched as JSON from the web service, with a banner ad below it
 * and an interstitial ad on some taps. onCreateView bumps a visit counter in the "NAVARATHIRI"
 * preferences, loads the interstitial once the counter passes 5, sets up the banner, then calls
 * loadList. loadList queues a Volley GET. Its success callback fills imageList and binds the
 * adapter and click handler; its error callback turns the error type into a status message.
 * Tapping an image hands the whole list to AppController and opens the viewer at that position.
 */
package com.talberix.ommuruga.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talberix.ommuruga.R;
import com.talberix.ommuruga.SingleImageViewActivity;
import com.talberix.ommuruga.adapter.ImageListAdapter;
import com.talberix.ommuruga.controller.AppController;
import com.talberix.ommuruga.model.ImageModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListFragment extends Fragment {

	private static final String SCREEN_LABEL = "Image List";
	TextView txtResult ;
	GridView gridViewImage ;	
	ArrayList<ImageModel> imageList = new ArrayList<>();
	String tag_json_obj = "json_obj_req";
	private AdView adView;
	int ImageListCount;
	private InterstitialAd mInterstitial = null;
	private SharedPreferences appPreferences;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_list, container, false);	
		gridViewImage = view.findViewById(R.id.gridViewWallpaper);    	
		txtResult = view.findViewById(R.id.txtStatusLabel);

		appPreferences=getActivity().getSharedPreferences("NAVARATHIRI",Context.MODE_PRIVATE);
		// When the key is absent the count starts at 1, so the first visit stores 2. The stored
		// value first exceeds 5 (it reaches 6) on the fifth visit, and the same holds after a
		// reset to 1.
		ImageListCount =  appPreferences.getInt("ImageListCount", 1);
		ImageListCount++;  //increment
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putInt("ImageListCount", ImageListCount);
		editor.commit();

		// The ad is only loaded here. It is shown later from the item click, and only if loading
		// has finished by then.
		if(ImageListCount > 5) {
			mInterstitial = new InterstitialAd(getActivity());
			mInterstitial.setAdUnitId(getResources().getString(R.string.ads_interstitial_thothiram));
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
		}

		LinearLayout linearLayout=view.findViewById(R.id.layoutAds);
		
		// The banner is built in code and added to the layoutAds container. onResume, onPause and
		// onDestroy forward their lifecycle calls to it.
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.ads_banner_images));
		linearLayout.addView(adView);
		//Loading the ads
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadList();
		return view;
	}

	void loadList(){		

		txtResult.setVisibility(View.VISIBLE);
		setLoaclTextToTextview(txtResult,getResources().getString(R.string.info_please_wait));

		// The screen height in pixels is read before the request, captured by the success callback
		// and passed to ImageListAdapter.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);		
		int height = displayMetrics.heightPixels; 

		try{			

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
																getResources().getString(R.string.wservice_base_url)+getResources().getString(R.string.ser_get_all_wallpapers),
																null,
																new Response.Listener<JSONObject>() { 
				@Override
				public void onResponse(JSONObject response) { 
					// The response can arrive after the fragment is detached, when getResources
					// and getActivity would fail, so the callback returns early.
					if(!isAdded()) return;
					
					Log.i("RESULT",response.toString());					
					try {						

						JSONArray resultSet=response.getJSONArray("wallpapers");
						// The list is cleared before refilling so a repeated load does not
						// duplicate entries. The subject and the image URL both come from the same
						// "Name" field.
						imageList.clear();
						for(int i=0;i<resultSet.length();i++){
							ImageModel model=new ImageModel();
							model.setNotiSubject(resultSet.getJSONObject(i).getString("Name"));							
							model.setImgURL(resultSet.getJSONObject(i).getString("Name"));							
							imageList.add(model);
						}
						// The label is hidden only after the whole array parses. If the loop
						// throws, the wait message stays until the catch replaces it with the
						// common error text.
						txtResult.setVisibility(View.GONE);
						ImageListAdapter imgListAdapter=new ImageListAdapter(getActivity(),imageList,height);
						gridViewImage.setAdapter(imgListAdapter);

						gridViewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {							
								// The list travels through the static AppController field, while
								// the intent carries only the tapped position.
								AppController.setList(imageList);
								Intent i=new Intent(getActivity(),SingleImageViewActivity.class);
								i.putExtra("pos",position);
								startActivity(i);
								// The viewer starts first and the interstitial is shown over it.
								// The counter returns to 1 only when an ad was actually shown, so
								// an ad that has not loaded lets the count keep climbing.
								if (mInterstitial != null && mInterstitial.isLoaded()) {
									mInterstitial.show();
									//Resetting the count
									SharedPreferences.Editor editor = appPreferences.edit();
									editor.putInt("ImageListCount", 1);
									editor.commit();
								}
							}
						});


					} catch (JSONException e) {
						e.printStackTrace();
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_common_error));
					}					
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {	
					// Same detach guard as the success callback.
					if(!isAdded()) return;
		
					txtResult.setVisibility(View.VISIBLE);				
					// NetworkError and TimeoutError get their own messages, and the other listed
					// types share the common error text. An error of none of these types leaves
					// the wait message showing.
					if (error instanceof NetworkError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_no_internet));
					} else if (error instanceof ServerError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_common_error));
					} else if (error instanceof AuthFailureError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_common_error));

					} else if (error instanceof ParseError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_common_error));
					} else if (error instanceof NoConnectionError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_common_error));

					} else if (error instanceof TimeoutError) {
						setLoaclTextToTextview(txtResult,getResources().getString(R.string.er_time_out_error));
					}

				} 
			});

			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setLoaclTextToTextview(TextView txtView,String stringVal){
		// Below Jelly Bean the text goes through AppController's custom font and render engine;
		// newer versions set the plain string.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

			AppController.setCustomText(txtView,stringVal);
		} else{
			txtView.setText(stringVal);
		}
	}

	@Override
	public void onStart() {
		super.onStart();		
	}


	@Override
	public void onResume() {
		super.onResume();
		// The null checks cover lifecycle calls that arrive without onCreateView having built the
		// banner.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}	
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
