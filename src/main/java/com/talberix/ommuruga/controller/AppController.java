/*
 * Holds app-wide state as statics that onCreate sets up once: the asset font, the text-rendering
 * engine and the application context. The static helpers use these fields, so they depend on
 * onCreate having already run; before that the fields are null. Fragments reach the shared Volley
 * request queue through getInstance(), and the queue is created on first use. Screens pass the
 * tapped image list to the next screen through setList and getList.
 */
package com.talberix.ommuruga.controller;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talberix.ommuruga.model.ImageModel;

import java.util.ArrayList;

public class AppController extends Application {

	public static final String TAG = "AppController";

	private RequestQueue mRequestQueue;

	private static AppController mInstance;

	/**
	 * Static hand-off between screens: one screen stores the list before starting an activity, and
	 * that activity reads it back. It stays null until setList is called.
	 */
	static ArrayList<ImageModel> list;

	private static Context context;

	private static Typeface customFont; 	
	private static LangEngine engine;   	
	AssetManager assetManager;		

	
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		assetManager = getBaseContext().getAssets();   
		// Loaded once here and reused by every setCustomText and setCustomHTMLText call.
		// createFromAsset throws if the font file is missing, so app start depends on this asset.
		customFont = Typeface.createFromAsset(assetManager, "DroidBhashita.ttf");   
		engine = new LangEngine(); 
		
		context = getApplicationContext();		
	}

	public static void setCustomText(TextView inputView,String inputText){		
		inputView.setTypeface(customFont);
		inputView.setText(engine.GetRenderText(inputText));
	}
	
	public static void setCustomHTMLText(TextView inputView,String inputText){		
		inputView.setTypeface(customFont);
		inputView.setText(Html.fromHtml(engine.GetRenderText(inputText)));
	}
	/**
	 * The key is the text of string resource rsrcId, resolved through the app context. getPrefVal
	 * resolves it the same way, so the same id reads back the same stored int.
	 */
	public static void putPrefVal(int rsrcId,int val,Context context) {
		SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		prefEditor.putInt(getAppContext().getResources().getString(rsrcId), val);
		prefEditor.commit();
	}

	public static int getPrefVal(int rsrcId,Context context,int defaultVal) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt(getAppContext().getResources().getString(rsrcId), defaultVal);
	}
	public static Context getAppContext() {
		return AppController.context;
	}
	public static ArrayList<ImageModel> getList() {
		return list;
	}

	public static void setList(ArrayList<ImageModel> list) {
		AppController.list = list;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		// Built on the first request and kept for the app's lifetime. cancelPendingRequests does
		// nothing while it is still null.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
