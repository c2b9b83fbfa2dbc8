/*
 * Shows the title and content of one sthothira fetched from a web service, next to a banner ad.
 * onCreate reads the type and id from the launching Intent. setUI then binds the views, starts the
 * ad and queues a Volley GET through AppController. The success response, or on failure a fallback
 * JSON parsed from a string resource, goes to loadResponseResult, which fills the title and
 * content views or shows a message in txtResult. txtResult serves as the status line for the wait
 * text and for errors, and the ad view's lifecycle follows the activity's.
 */
package com.talberix.ommuruga;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.talberix.ommuruga.controller.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SothiraViewerActivity extends AppCompatActivity {

    /**
     * Default used when the Intent has no "sthothiraType" extra. The type sets the request's
     * strType parameter and picks which fallback resource is parsed when the request fails.
     */
    int sthothiraType = 1;
    /**
     * onCreate overwrites this with getStringExtra, which returns null rather than this default
     * when the extra is absent.
     */
    String sthothiraID = "1";
    TextView txtTitle,txtContent,txtResult;
    /**
     * Tag passed with the request when it is added to AppController's queue.
     */
    String tag_json_obj = "json_obj_req";
    /**
     * Static, so the value is shared by every instance of the activity. loadResponseResult
     * replaces it with the first song's title for types 1 to 3.
     */
    private static String SCREEN_LABEL = "Sthothira Viewer";
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sothira_viewer);

        // These reads must happen before setUI, because the request URL is built from both values.
        sthothiraType = getIntent().getIntExtra("sthothiraType",1);
        sthothiraID = getIntent().getStringExtra("sthothiraID");

        setUI();
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    /**
     * Returns as soon as the request is queued. Content arrives later through the listeners, so
     * until then the user only sees the please-wait text.
     */
    private void setUI() {
        txtTitle = findViewById(R.id.txtHomeTitle1);
        txtContent = findViewById(R.id.txtHomeMsg1);
        txtResult = findViewById(R.id.txtProgramResult);

        LinearLayout adContainer = findViewById(R.id.layoutAds);
        // Create an ad.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // Size and unit id are set before the view is added to the layout and before loadAd is
        // called.
        adView.setAdUnitId(getResources().getString(R.string.ads_banner_navathiriSpecial));

        // Add the AdView to the view hierarchy.
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // The wait text stays until the success listener hides txtResult or an error message
        // replaces it.
        txtResult.setVisibility(View.VISIBLE);
        setLoaclTextToTextview(txtResult,getResources().getString(R.string.info_please_wait));

        String subURL;
        // With type 2 and id "7", this gives
        // <ser_get_sthothira_detail>?strType=2&authCode=<val_auth_code>AUTH_SUFFIX&id=7, which is
        // then appended to wservice_base_url.
        subURL = getResources().getString(R.string.ser_get_sthothira_detail)+"?strType="+String.valueOf(sthothiraType)+"&authCode="+
                getResources().getString(R.string.val_auth_code)+"AUTH_SUFFIX&id="+sthothiraID;

        try {
            // A null body makes this a plain GET. Volley delivers both listeners on the main
            // thread, so they can touch the views directly.
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.wservice_base_url)+subURL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // response
                            txtResult.setVisibility(View.GONE);
                            // txtResult is hidden first, so the wait text does not remain above
                            // the loaded content.
                            loadResponseResult(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error
                            JSONObject mJObject = null;
                            try {
                                // Types 1 and 2 both parse er_result_thurka, and type 3 parses
                                // er_result_saraswati. Any other type leaves mJObject null.
                                if(sthothiraType==1){
                                    mJObject = new JSONObject(getString(R.string.er_result_thurka));
                                }else if(sthothiraType==2){
                                    mJObject = new JSONObject(getString(R.string.er_result_thurka));
                                }else if(sthothiraType==3){
                                    mJObject = new JSONObject(getString(R.string.er_result_saraswati));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Each branch shows a message for five seconds and then renders the
                            // fallback content. Timeouts get their own text, NetworkError gets the
                            // no-internet text, and the other types get the common error.
                            txtResult.setVisibility(View.VISIBLE);
                            if (error instanceof NetworkError) {
                                showShortTimeErrorLabel(txtResult, R.string.er_no_internet);
                                loadResponseResult(mJObject);
                            } else if (error instanceof ServerError) {

                                showShortTimeErrorLabel(txtResult, R.string.er_common_error);
                                loadResponseResult(mJObject);
                            } else if (error instanceof AuthFailureError) {
                                showShortTimeErrorLabel(txtResult, R.string.er_common_error);
                                loadResponseResult(mJObject);
                            } else if (error instanceof ParseError) {
                                showShortTimeErrorLabel(txtResult, R.string.er_common_error);
                                loadResponseResult(mJObject);
                            } else if (error instanceof NoConnectionError) {
                                showShortTimeErrorLabel(txtResult, R.string.er_common_error);
                                loadResponseResult(mJObject);
                            } else if (error instanceof TimeoutError) {
                                showShortTimeErrorLabel(txtResult,R.string.er_time_out_error);
                                loadResponseResult(mJObject);
                            }
                        }
                    }
            );
            // Requests run asynchronously once queued. An exception while building or queuing one
            // is only printed.
            AppController.getInstance().addToRequestQueue(postRequest,tag_json_obj);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Expects {"success":"1","songs":[{"title":...,"content":...}]} and shows only the first song.
     * For any other success value it shows the "message" field. A missing key or an empty array
     * throws JSONException, which the catch block turns into the common error.
     */
    void loadResponseResult(JSONObject response){
        try {
            if(response.getString("success").equals("1")){
                JSONArray jsonArray = response.getJSONArray("songs");
                setLoaclText(jsonArray.getJSONObject(0).getString("title"),jsonArray.getJSONObject(0).getString("content"));
                if(sthothiraType==1){
                    SCREEN_LABEL = jsonArray.getJSONObject(0).getString("title");
                }else if(sthothiraType==2){
                    SCREEN_LABEL = jsonArray.getJSONObject(0).getString("title");
                }else if(sthothiraType==3){
                    SCREEN_LABEL = jsonArray.getJSONObject(0).getString("title");
                }
            }else{
                txtResult.setVisibility(View.VISIBLE);
                // This server message stays visible, because unlike the error listener nothing
                // schedules it to hide.
                setLoaclTextToTextview(txtResult,response.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            txtResult.setVisibility(View.VISIBLE);
            // This error is not hidden automatically, unlike the ones set through
            // showShortTimeErrorLabel.
            showErrorLabel(txtResult, R.string.er_common_error);
        }
    }

    /**
     * Sets the text at once and hides the view 5000 ms later through postDelayed. The caller makes
     * the view visible first. A hide that is already pending still fires even if newer text
     * replaced the message in the meantime.
     */
    void showShortTimeErrorLabel(final TextView txtView,int msgID){
        setLoaclTextToTextview(txtView,getResources().getString(msgID));
        txtView.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtView.setVisibility(View.GONE);
            }
        }, 5000);
    }

    void showErrorLabel(TextView txtView,int msgID){
        setLoaclTextToTextview(txtView,getResources().getString(msgID));
    }

    /**
     * On releases below API 16 the text goes through AppController.setCustomText. From API 16 on
     * it is set directly.
     */
    void setLoaclText(String title,String content){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AppController.setCustomText(txtTitle,title);
            AppController.setCustomText(txtContent,content);
        }else{
            txtTitle.setText(title);
            txtContent.setText(content);
        }
    }

    void setLoaclTextToTextview(TextView txtView,String message){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            AppController.setCustomText(txtView,message);
        }else{
            txtView.setText(message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow's id is android.R.id.home, and finish returns to the previous screen.
            // Returning true marks the item as handled, and other items fall through to super.
            case android.R.id.home: finish(); return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ad that onPause paused.
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // The ad is paused before super.onPause runs.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy tears down the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
