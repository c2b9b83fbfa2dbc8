/*
 * Lists hymns of one type fetched from the web service, with a banner ad and an interstitial ad on
 * some taps. The type comes from the "sthothiraType" argument; it goes into the request URL and is
 * passed on to the viewer. Success and most error types both end in loadResponseResult. On error,
 * it parses a bundled JSON string resource chosen by type, shows a message that hides after five
 * seconds, and fills the list from that local copy. A NetworkError instead shows a lasting message
 * and leaves the list unfilled.
 */
package com.talberix.ommuruga.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.talberix.ommuruga.SothiraViewerActivity;
import com.talberix.ommuruga.adapter.SothiraListAdapter;
import com.talberix.ommuruga.controller.AppController;
import com.talberix.ommuruga.model.SothiraModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SthothiraListFragment extends Fragment {

	ListView listViewSothiram;
	TextView txtResult ;
	ArrayList<SothiraModel> sothiraList = new ArrayList<>();
	String tag_json_obj = "json_obj_req";
	private static String SCREEN_LABEL="Sthothira List";
	private AdView adView;
	/**
	 * sthothiraType starts at 1 but onCreateView overwrites it from the arguments, where a missing
	 * key gives 0. sothiraListCount mirrors the stored visit counter.
	 */
	int sthothiraType=1,sothiraListCount;//Default value of type
	private InterstitialAd mInterstitial = null;
	private SharedPreferences appPreferences;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_list, container, false);	
		// getArguments must return a bundle here, so the fragment has to be created with arguments
		// set.
		sthothiraType = getArguments().getInt("sthothiraType",0);
		listViewSothiram = view.findViewById(R.id.listViewProgram);    	
		txtResult = view.findViewById(R.id.txtProgramResult);

		appPreferences = getActivity().getSharedPreferences("NAVARATHIRI", Context.MODE_PRIVATE);
		// Same counting scheme as the image list, but the threshold is 6. Starting from the
		// default 1, the stored value reaches 7 on the sixth visit, which is when the interstitial
		// is first loaded.
		sothiraListCount = appPreferences.getInt("SothiraListCount",1);
		sothiraListCount++;  //increment
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putInt("SothiraListCount", sothiraListCount);
		editor.commit();

		if(sothiraListCount > 6) {
			mInterstitial = new InterstitialAd(getActivity());
			mInterstitial.setAdUnitId(getResources().getString(R.string.ads_interstitial_thothiram));
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitial.loadAd(adRequest);
		}

		LinearLayout linearLayout=view.findViewById(R.id.layoutAds);
		
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.ads_banner_thothiram));
		linearLayout.addView(adView);
		//Loading the ads
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadList();
		return view;
	}

	void loadList(){		
		// The query carries the type and an auth code from string resources. For example, type 2
		// adds strType=2; the path is joined to the base URL in the request below.
		String serviceURL=getResources().getString(R.string.ser_get_all_sthothiram)+"?strType="+sthothiraType+"&authCode="+getResources().getString(R.string.val_auth_code);
		serviceURL+="<AUTH_CODE_SUFFIX>";
		txtResult.setVisibility(View.VISIBLE);
		setLoaclTextToTextview(txtResult,getResources().getString(R.string.info_please_wait));
		try{			

			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
																getResources().getString(R.string.wservice_base_url)+serviceURL,
																null,
																new Response.Listener<JSONObject>() { 
				@Override
				public void onResponse(JSONObject response) {
					if(!isAdded()) return;
					// The label is hidden before parsing. loadResponseResult shows it again for a
					// failure flag or a parse error.
					txtResult.setVisibility(View.GONE);				
					loadResponseResult(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if(!isAdded()) return;
					// Fallback data is chosen for types 1 to 3. Any other type leaves response
					// null, and a malformed resource is only logged, which also leaves it null.
					JSONObject response = null;
					try {						
						if(sthothiraType==1){
							response = new JSONObject(getString(R.string.er_result_thurka_list));	
						}else if(sthothiraType==2){
							response = new JSONObject(getString(R.string.er_result_laxumi_list));
						}else if(sthothiraType==3){
							response = new JSONObject(getString(R.string.er_result_sarawati_list));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					txtResult.setVisibility(View.VISIBLE);		
					// NetworkError keeps whatever list was already shown and leaves its message
					// up. Every other listed type shows a five-second message and then loads the
					// bundled fallback.
					if (error instanceof NetworkError) {
						showErrorLabel(txtResult, R.string.er_no_internet);
					} else if (error instanceof ServerError) {
						showShortTimeErrorLabel(txtResult, R.string.er_common_error);
						loadResponseResult(response);
					} else if (error instanceof AuthFailureError) {
						showShortTimeErrorLabel(txtResult, R.string.er_common_error);
						loadResponseResult(response);
					} else if (error instanceof ParseError) {
						showShortTimeErrorLabel(txtResult, R.string.er_common_error);
						loadResponseResult(response);
					} else if (error instanceof NoConnectionError) {
						showShortTimeErrorLabel(txtResult, R.string.er_common_error);
						loadResponseResult(response);
					} else if (error instanceof TimeoutError) {
						showShortTimeErrorLabel(txtResult, R.string.er_time_out_error);
						loadResponseResult(response);
					}

				} 
			});

			AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Expects "success" to read as "1"; getString converts a numeric 1 too, so both forms pass. On
	 * success, the "songs" array fills the list and binds the adapter and tap handler; otherwise
	 * the server's "message" text is shown.
	 */
	void loadResponseResult(JSONObject response){
		try {
			if(response.getString("success").equals("1")){
				JSONArray resultSet=response.getJSONArray("songs");
				// The list is cleared before refilling so repeated loads do not duplicate rows.
				sothiraList.clear();
				for(int i=0;i<resultSet.length();i++){
					SothiraModel model=new SothiraModel();
					model.setID(resultSet.getJSONObject(i).getString("ID"));
					model.setTitle(resultSet.getJSONObject(i).getString("title"));
					model.setExpert(resultSet.getJSONObject(i).getString("expert"));
					model.setImgURL(resultSet.getJSONObject(i).getString("imgURL"));					
					sothiraList.add(model);
				}
				SothiraListAdapter sothiraListAdapter=new SothiraListAdapter(getActivity(),sothiraList);
				listViewSothiram.setAdapter(sothiraListAdapter);	

				listViewSothiram.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,int position, long id) {
						Intent i=new Intent(getActivity(),SothiraViewerActivity.class);
						i.putExtra("sthothiraType",sthothiraType);
						// The viewer gets the type and the tapped row's ID, not the list. The
						// positions line up because the adapter is built from this same list.
						i.putExtra("sthothiraID",sothiraList.get(position).getID());
						startActivity(i);
						// The counter resets to 1 only after an ad was actually shown.
						if (mInterstitial != null && mInterstitial.isLoaded()) {
							mInterstitial.show();
							//Resetting the count
							SharedPreferences.Editor editor = appPreferences.edit();
							editor.putInt("SothiraListCount", 1);
							editor.commit();
						}
					}
				});
			}else{
				txtResult.setVisibility(View.VISIBLE);	
				txtResult.setText(response.getString("message"));
			}
		} catch (JSONException e) {				
			e.printStackTrace();
			txtResult.setVisibility(View.VISIBLE);
			showErrorLabel(txtResult, R.string.er_common_error);
		}
	}
	/**
	 * Shows the message now and hides the whole label after 5000 ms. Any text set on the label in
	 * the meantime is hidden along with it.
	 */
	void showShortTimeErrorLabel(final TextView txtView,int labelStringVal){
		setLoaclTextToTextview(txtView,getResources().getString(labelStringVal));		
		txtView.postDelayed(new Runnable() {
			@Override
			public void run() {
				txtView.setVisibility(View.GONE);
			}
		}, 5000);
	}
	
	/**
	 * Unlike showShortTimeErrorLabel, this leaves the label visible until something else changes
	 * it.
	 */
	void showErrorLabel(TextView txtView,int labelStringVal){
		setLoaclTextToTextview(txtView,getResources().getString(labelStringVal));
	}	
	
	void setLoaclText(TextView txtView,String stringVal){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			AppController.setCustomText(txtView,stringVal);
		} else{
			txtView.setText(stringVal);
		}
	}	
	/**
	 * Below Jelly Bean the text uses AppController's custom font and render engine; newer versions
	 * set the plain string.
	 */
	void setLoaclTextToTextview(TextView txtView,String stringVal){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			AppController.setCustomText(txtView,stringVal);
		} else{
			txtView.setText(stringVal);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the fragment lifecycle to the banner so it stops and resumes with the screen
		// and is released on destroy.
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
