/*
 * Loads a group dashboard from a remote service and shows it as a stack of cards, each paired with
 * a divider view that is hidden along with it when its section is empty. onCreate sets up the
 * shared image loader once. onCreateView binds the widgets, starts an ad load or shows an offline
 * alert, and fires the first dashboard POST. The response handler walks each result object section
 * by section, filling text, thumbnails and list adapters, and stores the event, category and
 * voting ids that the click handler and the vote request read later. onResume starts a 30-second
 * polling timer and onPause cancels it.
 */
package com.calrerio.datatracksystem.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calrerio.R;
import com.calrerio.datatracksystem.activity.SOS.SendMessage;
import com.calrerio.datatracksystem.activity.categoryImgs.ActivitySingleCategoryImages;
import com.calrerio.datatracksystem.activity.event.ActivityEventHistory;
import com.calrerio.datatracksystem.activity.eventImgs.ActivitySingleEventImg;
import com.calrerio.datatracksystem.activity.memories.ActivityAnniversaryHistory;
import com.calrerio.datatracksystem.activity.memories.ActivityBirthdayHistory;
import com.calrerio.datatracksystem.activity.userImgs.ActivityShowUserImages;
import com.calrerio.datatracksystem.adapter.image.ShowUserPicAdapter;
import com.calrerio.datatracksystem.adapter.memories.AnniversaryRowAdapter;
import com.calrerio.datatracksystem.adapter.memories.BirthdayRowAdapter;
import com.calrerio.datatracksystem.adapter.other.DividerDecoration;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.LoginHistory;
import com.calrerio.datatracksystem.dao.Upload;
import com.calrerio.datatracksystem.util.AppUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons and implements FragmentLifecycle, whose two
 * hooks are left empty here. All data arrives through the callbacks of makeJsonObjectRequest, so
 * every field below is written on the main thread and read by onClick and the vote request.
 */
public class DetailFragment extends Fragment implements View.OnClickListener,FragmentLifecycle {

    /**
     * Log tag used by both request callbacks.
     */
    private static final String TAG = "DetailFragment";

    private static final int PLUS_ONE_REQUEST_CODE = 0;

    /**
     * mList shows the monthly member pictures, mBirthday the birthday rows and mAnniversary the
     * anniversary rows; each gets a vertical LinearLayoutManager and a divider decoration in
     * onCreateView.
     */
    private RecyclerView mList,mBirthday,mAnniversary;
    private CardView cardUserPics,cardPosition,cardAdminMsg,cardCatPics;
    private Button btnMoreBirthday;
    private Button btnMoreAnni;
    /**
     * Reference to the process-wide ImageLoader singleton, taken in onCreate after the one-time
     * init.
     */
    private ImageLoader imageLoader;
    private TextView txtEventName,txtEventDate;

    private Button btnEventMore,mbtnMorePics;
    private TextView txtCattName,txtCatMore;

    /**
     * Four thumbnail slots for the event section and four for the category section; the response
     * handler fills them by position 0 to 3.
     */
    private ImageView EventImg1,EventImg2,EventImg3,EventImg4,CattImg1,CattImg2,CattImg3,CattImg4;

    /**
     * Text of the radio button last checked, written by the RadioGroup listener and sent as the
     * vote's option text.
     */
    private String select_option;
    /**
     * Ids copied from the latest response: EVID from the first event-image group, CATID from the
     * first category-image group and GVID from the voting entry. They stay 0 until a response has
     * been parsed.
     */
    private int EVID,CATID,GVID;
    /**
     * Names kept next to EVID and CATID so onClick can pass them to the detail screens; null
     * before the first response.
     */
    private String mEvtName,mCatName;

    private CardView mCardVote;
    private RadioButton rb1,rb2,rb3,rb4;
    private TextView txtVote;
    private Button mSubmitVote;
    private RadioGroup radioGroup;


    private CardView cardBirthday,cardAnniversary,mCardEvent,mCardEventPics;
    private TextView txtEventMsg, txtEventName2, txtEventDate2, txtEventPlace, txtStartTime, tvCord1, tvCord2, tvConfirmTill;
    private Button mbtnMoreEvent;

    private TextView tv_pres, tv_secre, tv_treas, tvPresName, tvPresMobile, tvSecreName, tvSecreMobile, tvTreasName, tvTreasMobile;

    private TextView txtadminHeader,txtAdminMsgDate,txtAdminTitle,txtAdminMsg;
    /**
     * Cached in onCreate so the response handler and the offline toast can read string resources
     * without calling getResources again.
     */
    private Resources mResource;
    private final String PLUS_ONE_URL = "http://developer.android.com";
    /**
     * Assigned only when the network is available while the view is being created; otherwise it
     * stays null.
     */
    private AdView madView;

    /**
     * Recreated by each startTimer call and cancelled in onPause, so at most one polling timer is
     * active while the fragment is resumed.
     */
    private Timer timer;

    /**
     * Divider views that are shown and hidden together with their cards: view2 goes with the admin
     * message, view3 with voting, view4 with the latest event, view5 with member pictures, view6
     * with birthdays, view7 with anniversaries, view8 with category pictures and view9 with event
     * pictures.
     */
    private View view2,view3,view4,view5,view6,view7,view8,view9;

    /**
     * Holds the task built by initializeTimerTask; a fresh one is needed for each new Timer
     * because a TimerTask can be scheduled only once.
     */
    private TimerTask timerTask;

    private static final String EXTRA_RUNNING = "column-count";

    private static final String ARG_PARAM1 = "param1";


    /**
     * Creates the fragment without an argument bundle; all data comes from preferences and the
     * network.
     */
    public static DetailFragment newInstance() {
        DetailFragment fragment = new DetailFragment();
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public DetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ImageLoader is a global singleton, so the isInited check means the configuration is
        // applied only by the first fragment instance in the process and later instances reuse it.
        if (!ImageLoader.getInstance().isInited()) {
            // Configures three low-priority loader threads, an LRU memory cache of 8 * 1024 * 1024
            // = 8,388,608 bytes, and a disk cache in an "icons" subfolder of the app cache
            // directory whose entries expire after 30 * 24 * 60 * 60 = 2,592,000 seconds (30
            // days). By default images are cached in memory and on disk, and the target view is
            // reset before loading.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getActivity())
                    .threadPoolSize(3).threadPriority(Thread.MIN_PRIORITY)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                            .cacheInMemory(true).cacheOnDisk(true).build())
                    .memoryCache(new LRULimitedMemoryCache(8 * 1024 * 1024))
                    .diskCache(new LimitedAgeDiskCache(new File(StorageUtils.getCacheDirectory(getActivity()), "icons"), null, 30 * 24 * 60 * 60))
                    .build());
        }

        imageLoader = ImageLoader.getInstance();
        mResource=getResources();
    }

    /**
     * Binds every widget before calling makeJsonObjectRequest, because the response handler writes
     * into these fields and must find them set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_dashboard, container, false);

        mBirthday = (RecyclerView) view.findViewById(R.id.list_birthday);
        mAnniversary = (RecyclerView) view.findViewById(R.id.list_annivar);

        // Birthday and anniversary rows scroll vertically with a divider between items; their
        // adapters are set later by the response handler.
        mBirthday.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mBirthday.addItemDecoration(new DividerDecoration(getActivity()));

        mAnniversary.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAnniversary.addItemDecoration(new DividerDecoration(getActivity()));

        cardCatPics = (CardView) view.findViewById(R.id.card_view_InstantPics);

        cardPosition = (CardView)view.findViewById(R.id.card_view_position);
        cardAdminMsg = (CardView)view.findViewById(R.id.card_view3);

        txtAdminMsgDate = (TextView)view.findViewById(R.id.tv_date);
        txtAdminTitle = (TextView)view.findViewById(R.id.tv_title);
        txtAdminMsg = (TextView)view.findViewById(R.id.tv_msg);
        txtadminHeader = (TextView)view.findViewById(R.id.tv_adminHeader);

        btnMoreBirthday = (Button) view.findViewById(R.id.tv_morebirthday);
        btnMoreAnni = (Button) view.findViewById(R.id.tv_anni);

        txtEventName = (TextView)view.findViewById(R.id.tv_EventName);
        txtEventDate = (TextView) view.findViewById(R.id.txt_date);
        btnEventMore = (Button) view.findViewById(R.id.tv_morepics);

        txtCattName = (TextView)view.findViewById(R.id.tv_catName);
        txtCatMore = (TextView)view.findViewById(R.id.tv_moreInsantpics);
        // ORs the underline bit into the existing paint flags so the other flags on the "more"
        // link stay as they are.
        txtCatMore.setPaintFlags(txtCatMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mbtnMorePics = (Button) view.findViewById(R.id.btn_more);

        EventImg1 = (ImageView)view.findViewById(R.id.image1);
        EventImg2 = (ImageView)view.findViewById(R.id.image2);
        EventImg3 = (ImageView)view.findViewById(R.id.image3);
        EventImg4 = (ImageView)view.findViewById(R.id.image4);

        tvCord1 = (TextView)view.findViewById(R.id.text_firstcoval);
        tvCord2 = (TextView)view.findViewById(R.id.text_secondcoval);
        tvConfirmTill = (TextView)view.findViewById(R.id.text_confimration_val);
        CattImg1 = (ImageView)view.findViewById(R.id.catimage1);
        CattImg2 = (ImageView)view.findViewById(R.id.catimage2);
        CattImg3 = (ImageView)view.findViewById(R.id.catimage3);
        CattImg4 = (ImageView)view.findViewById(R.id.catimage4);

        mCardEventPics = (CardView)view.findViewById(R.id.card_view_EventPics);

        // The member picture list gets the same vertical layout and divider; its item animator
        // durations are set when data arrives.
        mList = (RecyclerView) view.findViewById(R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(getActivity()));

        // Decides once, at view creation, whether to request an ad or warn the user. The ad view
        // keeps its layout visibility when the device is offline.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            madView = (AdView) view.findViewById(R.id.adView);
            madView.setVisibility(View.VISIBLE);
            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device. e.g.
            // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("")
                    .build();

            // Start loading the ad in the background.
            madView.loadAd(adRequest);
        }
        else{
            // Opens a modal dialog hosted by the current activity.
            showAlert();
        }

        mCardVote=(CardView)view.findViewById(R.id.card_view2);
        radioGroup= (RadioGroup) view.findViewById(R.id.rdGroup);
        // The listener reads rb1 to rb4 when a check changes, not when it is registered, so the
        // button lookups below are done by the time a user taps an option.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button id to that button's text. clearCheck in the vote flow
                // calls this with -1, which matches no case, so select_option keeps its previous
                // value.
                switch (checkedId) {

                    case R.id.rdb1:

                        select_option = (String) rb1.getText();
                        break;

                    case R.id.rdb2:
                        select_option = (String) rb2.getText();
                        break;

                    case R.id.rdb3:
                        select_option = (String) rb3.getText();
                        break;
                    case R.id.rdb4:
                        select_option = (String) rb4.getText();
                        break;

                }

            }

        });
        rb1=(RadioButton)view.findViewById(R.id.rdb1);
        rb2=(RadioButton)view.findViewById(R.id.rdb2);
        rb3=(RadioButton)view.findViewById(R.id.rdb3);
        rb4=(RadioButton)view.findViewById(R.id.rdb4);

        mSubmitVote=(Button)view.findViewById(R.id.btn_vote_submit);
        txtVote=(TextView)view.findViewById(R.id.txt_vote);

        mCardEvent=(CardView)view.findViewById(R.id.card_view1);
        mbtnMoreEvent=(Button)view.findViewById(R.id.btn_more_event);
        txtEventName2=(TextView)view.findViewById(R.id.txt_event_name);
        txtEventDate2=(TextView)view.findViewById(R.id.txt_event_date);
        txtEventPlace=(TextView)view.findViewById(R.id.txt_event_place);
        txtStartTime=(TextView)view.findViewById(R.id.txt_starttime);
        txtEventMsg=(TextView)view.findViewById(R.id.text_msg_val);

        tv_pres=(TextView)view.findViewById(R.id.tv_pres);
        tvPresName=(TextView)view.findViewById(R.id.tv_pres_name);
        tvPresMobile=(TextView)view.findViewById(R.id.tv_pres_mobile);

        tv_secre=(TextView)view.findViewById(R.id.tv_secret);
        tvSecreName=(TextView)view.findViewById(R.id.tv_secret_name);
        tvSecreMobile=(TextView)view.findViewById(R.id.tv_secret_mobile);

        tv_treas=(TextView)view.findViewById(R.id.tv_treas);
        tvTreasName=(TextView)view.findViewById(R.id.tv_treas_name);
        tvTreasMobile=(TextView)view.findViewById(R.id.tv_treas_mobile);

        cardBirthday = (CardView)view.findViewById(R.id.card_view4);
        cardAnniversary = (CardView)view.findViewById(R.id.card_view5);
        cardUserPics = (CardView)view.findViewById(R.id.card_view_userpic);
        // Tapping this action area opens the SendMessage screen; it has its own listener and does
        // not go through onClick.
        RelativeLayout layouts= (RelativeLayout) view.findViewById(R.id.layout_action2);
        layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getActivity(), SendMessage.class);
                startActivity(i);
            }
        });

        view2=view.findViewById(R.id.view2);
        view3=view.findViewById(R.id.view3);
        view4=view.findViewById(R.id.view4);
        view5=view.findViewById(R.id.view5);
        view6=view.findViewById(R.id.view6);
        view7=view.findViewById(R.id.view7);
        view8=view.findViewById(R.id.view8);
        view9=view.findViewById(R.id.view9);

        // Issues the first dashboard load. onResume follows with a timer whose first run is
        // immediate, so a newly created view sends this request twice in close succession.
        makeJsonObjectRequest();

        // All seven buttons and links share onClick, which switches on the view id.
        btnMoreBirthday.setOnClickListener(this);
        btnMoreAnni.setOnClickListener(this);
        btnEventMore.setOnClickListener(this);
        txtCatMore.setOnClickListener(this);
        mbtnMorePics.setOnClickListener(this);
        mSubmitVote.setOnClickListener(this);
        mbtnMoreEvent.setOnClickListener(this);

        return view;
    }

    /**
     * Builds the body {"ggdb":{"gid","guid","gupid"}} from the stored preferences (each defaults
     * to "" when absent), posts it, and lays out every dashboard section from the reply. Polling
     * can call it after the fragment has detached, hence the null activity check.
     */
    public void makeJsonObjectRequest() {

        // getActivity is null once the fragment is detached; without this check the network test
        // and the Toasts would receive a null context.
        if (getActivity() != null) {
            if (AppUtils.isNetworkAvailable(getActivity())) {

                String url = "https://dashboard-service.example/CustomerOL.svc/GetGroupDashboard";
                String gid = JRTFApplication.getPreference().getString("GID", "");
                JSONObject js = new JSONObject();

                // If building the body fails, the exception is only printed, and the request is
                // still sent with whatever part of the body was built.
                try {

                    JSONObject md = new JSONObject();
                    md.put("gid", gid);
                    md.put("guid", JRTFApplication.getPreference().getString("GUID", ""));
                    md.put("gupid", JRTFApplication.getPreference().getString("GUPID", ""));

                    js.put("ggdb", md);

                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.print("url: " + url);

                // A POST whose JSON body is js. Volley calls both listeners on the main thread,
                // which is why they can update views directly.
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                        js, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());

                        try {
                            // The reply must hold an array named GetGroupDashboardResult; if it is
                            // missing, getJSONArray throws and the catch below shows the error
                            // text.
                            JSONArray response1=response.getJSONArray("GetGroupDashboardResult");
                            // An empty result array changes no view and only shows a toast, so the
                            // cards keep whatever the previous refresh showed.
                            if(response1.length()==0){
                                Toast.makeText(getActivity(),"Something went wrong. please try again later.",Toast.LENGTH_LONG).show();
                            }
                            else{
                                // Both lists are created outside the loop, so rows from every
                                // result element add up. With two elements of three birthdays
                                // each, the adapter set on the second pass holds all six.
                                ArrayList<LoginHistory> mImages= new ArrayList<LoginHistory>();
                                ArrayList<LoginHistory> mAnni= new ArrayList<LoginHistory>();

                                // Every section below follows the same rule: an empty array hides
                                // the card and its divider, and a non-empty one shows both. When
                                // there are several result elements, the last one decides the
                                // final visibility.
                                for (int i = 0; i < response1.length(); i++){
                                    JSONObject j= response1.getJSONObject(i);
                                    //birthday

                                    JSONArray birthdayArray=j.getJSONArray("groupbirthdays");
                                    if(birthdayArray.length()==0){
                                        cardBirthday.setVisibility(View.GONE);
                                        view6.setVisibility(View.GONE);
                                    }
                                    else{
                                        cardBirthday.setVisibility(View.VISIBLE);
                                        view6.setVisibility(View.VISIBLE);
                                        // Copies each birthday entry into a LoginHistory. A
                                        // missing key makes getString throw, which abandons the
                                        // rest of the parse, while the sections already handled
                                        // keep their changes.
                                        for (int b=0;b<birthdayArray.length();b++){
                                            JSONObject birthDayObj=birthdayArray.getJSONObject(b);
                                            LoginHistory birth=new LoginHistory();
                                            birth.setName(birthDayObj.getString("Name"));
                                            birth.setMobile(birthDayObj.getString("Mobile"));
                                            birth.setProfilePath(birthDayObj.getString("ProfilePath"));
                                            birth.setGender(birthDayObj.getString("Gender"));
                                            birth.setBirthDate(birthDayObj.getString("Birthday"));
                                            mImages.add(birth);
                                        }

                                        // A new adapter is built on every refresh and pass instead
                                        // of updating the old one.
                                        BirthdayRowAdapter birthdayRow=new BirthdayRowAdapter(getActivity(),mImages);
                                        mBirthday.setAdapter(birthdayRow);
                                    }
                                    //anniversary

                                    JSONArray anniArray=j.getJSONArray("groupanniversaries");
                                    if(anniArray.length()==0){
                                        cardAnniversary.setVisibility(View.GONE);
                                        view7.setVisibility(View.GONE);
                                    }
                                    else{
                                        cardAnniversary.setVisibility(View.VISIBLE);
                                        view7.setVisibility(View.VISIBLE);
                                        for (int a=0;a<anniArray.length();a++) {
                                            JSONObject anniObj = anniArray.getJSONObject(a);
                                            LoginHistory anni=new LoginHistory();
                                            anni.setName(anniObj.getString("Name"));
                                            anni.setMobile(anniObj.getString("Mobile"));
                                            anni.setProfilePath(anniObj.getString("ProfilePath"));
                                            anni.setGender(anniObj.getString("Gender"));
                                            anni.setAnniversaryDate(anniObj.getString("Anniversaryday"));
                                            mAnni.add(anni);
                                        }
                                        // Same approach as birthdays: a fresh adapter over the
                                        // accumulated anniversary list.
                                        AnniversaryRowAdapter anniRow=new AnniversaryRowAdapter(getActivity(),mAnni);
                                        mAnniversary.setAdapter(anniRow);
                                    }
                                    //admin message

                                    JSONArray messageArray=j.getJSONArray("groupadminmessage");
                                    if(messageArray.length()==0){
                                        cardAdminMsg.setVisibility(View.GONE);
                                        view2.setVisibility(View.GONE);
                                    }
                                    else{
                                        cardAdminMsg.setVisibility(View.VISIBLE);
                                        view2.setVisibility(View.VISIBLE);
                                        // Only index 0 passes the check, so just the first admin
                                        // message is shown however many arrive.
                                        for(int m=0;m<messageArray.length();m++){
                                            if(m==0){
                                                JSONObject msgObj=messageArray.getJSONObject(m);
                                                txtAdminMsgDate.setText(msgObj.getString("msgdate"));
                                                txtAdminTitle.setText(msgObj.getString("title"));
                                                txtAdminMsg.setText(msgObj.getString("message"));
                                            }
                                        }
                                    }

                                    //event images
                                    JSONArray eventImgsArray=j.getJSONArray("dashboardgroupeventimages");
                                    if(eventImgsArray.length()==0){
                                        mCardEventPics.setVisibility(View.GONE);
                                        view9.setVisibility(View.GONE);
                                    }
                                    else{
                                        mCardEventPics.setVisibility(View.VISIBLE);
                                        view9.setVisibility(View.VISIBLE);
                                        // Only the first event-image group is used; its evid and
                                        // name are kept for the "more pictures" click.
                                        for(int e=0;e<eventImgsArray.length();e++){
                                            if(e==0){
                                                JSONObject eventImgObj=eventImgsArray.getJSONObject(e);
                                                txtEventName.setText(eventImgObj.getString("eventname"));
                                                txtEventDate.setText(eventImgObj.getString("eventdate"));
                                                EVID=eventImgObj.getInt("evid");
                                                mEvtName=eventImgObj.getString("eventname");
                                                JSONArray eventImgArrays=eventImgObj.getJSONArray("dashboardeventimages");
                                                // Thumbnails go into the four slots by position: an
                                                // empty path hides that slot, and positions 4 and
                                                // above match no case and are ignored.
                                                for(int g=0;g<eventImgArrays.length();g++){

                                                    JSONObject eventImgearray= eventImgArrays.getJSONObject(g);

                                                    String thumbPath=eventImgearray.getString("thumbimagepath");

                                                    switch (g){
                                                        case 0:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                EventImg1.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                // loadImage fetches the bitmap asynchronously and
                                                                // does not bind it to a view, so the callback sets
                                                                // it on the slot itself; the image appears only
                                                                // after the download or cache hit finishes.
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        EventImg1.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 1:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                EventImg2.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        EventImg2.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 2:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                EventImg3.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        EventImg3.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 3:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                EventImg4.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        EventImg4.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                    }

                                                }

                                            }
                                        }
                                    }

                                    //category images
                                    JSONArray catImgsArray=j.getJSONArray("dashboardgroupcategoryimages");
                                    if(catImgsArray.length()==0){
                                        cardCatPics.setVisibility(View.GONE);
                                        view8.setVisibility(View.GONE);
                                    }
                                    else{
                                        cardCatPics.setVisibility(View.VISIBLE);
                                        view8.setVisibility(View.VISIBLE);
                                        // Handles category pictures exactly like event pictures:
                                        // only the first group is used, and its catid and name are
                                        // stored for the category link.
                                        for(int c=0;c<catImgsArray.length();c++){
                                            if(c==0){
                                                JSONObject catImgObj=catImgsArray.getJSONObject(c);
                                                txtCattName.setText(catImgObj.getString("catname"));
                                                CATID=catImgObj.getInt("catid");
                                                mCatName=catImgObj.getString("catname");
                                                JSONArray catImgArrays=catImgObj.getJSONArray("dashboardcategoryimages");
                                                for(int s=0;s<catImgArrays.length();s++){

                                                    JSONObject catImgearray= catImgArrays.getJSONObject(s);

                                                    String thumbPath=catImgearray.getString("thumbimagepath");

                                                    // Category thumbnails are placed by position 0 to 3,
                                                    // with an empty path hiding that slot; later
                                                    // positions are ignored.
                                                    switch (s){
                                                        case 0:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                CattImg1.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        CattImg1.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 1:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                CattImg2.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        CattImg2.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 2:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                CattImg3.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        CattImg3.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case 3:
                                                            if(TextUtils.isEmpty(thumbPath)){
                                                                CattImg4.setVisibility(View.GONE);
                                                            }
                                                            else{
                                                                imageLoader.loadImage(thumbPath, new SimpleImageLoadingListener() {
                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                                        CattImg4.setImageBitmap(loadedImage);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                    }

                                                }

                                            }
                                        }
                                    }

                                    //monthlyImages
                                    JSONArray monthlyArray=j.getJSONArray("groupmembermonthlyimageslist");
                                    // Member pictures come from the first monthly entry only. That
                                    // entry becomes one Upload carrying its name, its number and
                                    // every image in its groupmemberimages array.
                                    if(monthlyArray.length()==0){
                                        cardUserPics.setVisibility(View.GONE);
                                        view5.setVisibility(View.GONE);
                                    }
                                    else{
                                        cardUserPics.setVisibility(View.VISIBLE);
                                        view5.setVisibility(View.VISIBLE);
                                        ArrayList<Upload> mListData= new ArrayList<Upload>();
                                        for (int w=0;w<monthlyArray.length();w++){
                                            if(w==0){
                                                // Reads index 0 directly; the w == 0 check already
                                                // limits this block to one pass.
                                                JSONObject monthlyObj=monthlyArray.getJSONObject(0);
                                                Upload upload=new Upload();
                                                upload.setJSGNO(monthlyObj.getString("jsgno"));
                                                upload.setName(monthlyObj.getString("name"));
                                                JSONArray monthlyImgArray=monthlyObj.getJSONArray("groupmemberimages");
                                                ArrayList<LoginHistory> memberImages= new ArrayList<LoginHistory>();
                                                for (int f=0;f<monthlyImgArray.length();f++){
                                                    JSONObject memberImgObj=monthlyImgArray.getJSONObject(f);
                                                    LoginHistory userHistory=new LoginHistory();
                                                    userHistory.setLargeimagepath(memberImgObj.getString("largeimagepath"));
                                                    userHistory.setThumbimagepath(memberImgObj.getString("thumbimagepath"));
                                                    userHistory.setUploadDate(memberImgObj.getString("uploaddate"));
                                                    try {
                                                        // Image titles arrive URL-encoded and are decoded as
                                                        // UTF-8, so "a%20b" or "a+b" becomes "a b". UTF-8 is
                                                        // always supported by the platform, so the catch
                                                        // does not fire in practice; if it did, the tag
                                                        // would stay unset and the image would still be
                                                        // added.
                                                        userHistory.setImagetag(URLDecoder.decode(memberImgObj.getString("imagetitle"), "UTF-8"));
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                    memberImages.add(userHistory);
                                                }
                                                upload.setmImages(memberImages);
                                                mListData.add(upload);

                                            }
                                            // Sets every item animation to 1000 ms. These lines
                                            // sit inside the w loop, so the adapter is rebuilt
                                            // once per monthly entry, always over the same
                                            // single-entry list.
                                            mList.getItemAnimator().setAddDuration(1000);
                                            mList.getItemAnimator().setChangeDuration(1000);
                                            mList.getItemAnimator().setMoveDuration(1000);
                                            mList.getItemAnimator().setRemoveDuration(1000);
                                            ShowUserPicAdapter up = new ShowUserPicAdapter(getActivity(), mListData);
                                            mList.setAdapter(up);
                                        }
                                    }

                                        //voting list
                                        JSONArray votingArray=j.getJSONArray("groupvotinglist");
                                        // After a vote the card is hidden, but the next poll shows
                                        // it again whenever the voting list is still non-empty.
                                        if(votingArray.length()==0){
                                            mCardVote.setVisibility(View.GONE);
                                            view3.setVisibility(View.GONE);
                                        }
                                        else{
                                            mCardVote.setVisibility(View.VISIBLE);
                                            view3.setVisibility(View.VISIBLE);
                                            // Every pass reads index 0, so the title, the four
                                            // options and GVID always come from the first voting
                                            // entry. GVID is sent later by makeJsonVoteRequest.
                                            for(int v=0;v<votingArray.length();v++){
                                                JSONObject votingObj=votingArray.getJSONObject(0);
                                                txtVote.setText(votingObj.getString("title"));
                                                rb1.setText(votingObj.getString("option1"));
                                                rb2.setText(votingObj.getString("option2"));
                                                rb3.setText(votingObj.getString("option3"));
                                                rb4.setText(votingObj.getString("option4"));

                                                GVID=votingObj.getInt("gvid");
                                            }
                                        }

                                        JSONArray eventListArray=j.getJSONArray("latesteventlist");
                                        if(eventListArray.length()==0){
                                            mCardEvent.setVisibility(View.GONE);
                                            view4.setVisibility(View.GONE);
                                        }
                                        else{
                                            mCardEvent.setVisibility(View.VISIBLE);
                                            view4.setVisibility(View.VISIBLE);
                                            // Every pass reads index 0, so only the first event is
                                            // shown. The time reads "start to end", and the
                                            // confirmation line is the resource text, then " - ",
                                            // then the deadline value.
                                            for(int q=0;q<eventListArray.length();q++){
                                                JSONObject eventLastObj=eventListArray.getJSONObject(0);
                                                txtEventName2.setText(eventLastObj.getString("eventname"));
                                                txtEventDate2.setText(eventLastObj.getString("eventdate"));
                                                txtEventMsg.setText(eventLastObj.getString("adminmessage"));
                                                txtEventPlace.setText(eventLastObj.getString("eventplace"));
                                                txtStartTime.setText(eventLastObj.getString("eventstarttime")+" to "+eventLastObj.getString("eventendtime"));
                                                tvCord1.setText(eventLastObj.getString("coordinator1"));
                                                tvCord2.setText(eventLastObj.getString("coordinator2"));
                                                tvConfirmTill.setText(mResource.getString(R.string.txt_userconfirmation)+" - "+eventLastObj.getString("userconfirmationtill"));

                                            }
                                        }

                                        //group admin details list
                                        JSONArray adminListArray=j.getJSONArray("groupadmindetailslist");
                                        // The admin details card has no paired divider, so only
                                        // the card itself is toggled.
                                        if(adminListArray.length()==0){
                                            cardPosition.setVisibility(View.GONE);
                                        }
                                        else{
                                            cardPosition.setVisibility(View.VISIBLE);
                                            for(int z=0;z<adminListArray.length();z++){
                                                JSONObject adminObj=adminListArray.getJSONObject(z);

                                                String admindesignation=adminObj.getString("admindesignation");
                                                String adminmobile=adminObj.getString("adminmobile");
                                                String adminname=adminObj.getString("adminname");

                                                // Admins fill three fixed rows by position 0, 1 and
                                                // 2; a fourth entry or later is read but not shown.
                                                // Row 0 sets only the designation's visibility,
                                                // leaving its name and mobile fields at their layout
                                                // visibility.
                                                switch (z){
                                                    case 0:
                                                        tv_pres.setVisibility(View.VISIBLE);
                                                        tv_pres.setText(admindesignation);
                                                        tvPresName.setText(adminname);
                                                        tvPresMobile.setText(adminmobile);
                                                        break;
                                                    case 1:
                                                        tv_secre.setVisibility(View.VISIBLE);
                                                        tvSecreName.setVisibility(View.VISIBLE);
                                                        tvSecreMobile.setVisibility(View.VISIBLE);

                                                        tv_secre.setText(admindesignation);
                                                        tvSecreName.setText(adminname);
                                                        tvSecreMobile.setText(adminmobile);
                                                        break;
                                                    case 2:
                                                        tv_treas.setVisibility(View.VISIBLE);
                                                        tvTreasName.setVisibility(View.VISIBLE);
                                                        tvTreasMobile.setVisibility(View.VISIBLE);

                                                        tv_treas.setText(admindesignation);
                                                        tvTreasName.setText(adminname);
                                                        tvTreasMobile.setText(adminmobile);
                                                        break;
                                                }

                                            }
                                        }

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

                    // Network or HTTP failures only log and toast; the views keep the data from
                    // the previous successful refresh.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

                // Adding request to request queue
                JRTFApplication.getInstance().addToRequestQueue(req);
            }
            else {

                // Offline at call time: shows a toast and sends nothing. The next timer run tries
                // again while the fragment is resumed.
                Toast.makeText(getActivity(), mResource.getString(R.string.txt_interneterror), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Every click first parses the stored GID as an int, so the stored value must be numeric for
     * any of these buttons to work, including those that never use it.
     */
    @Override
    public void onClick(View v) {

        int id=Integer.parseInt(JRTFApplication.getPreference().getString("GID", ""));
        switch (v.getId()){
            // Opens the event picture screen with EVID, the group id and the event name taken from
            // the last response; before any response, EVID is 0 and the name is null.
            case R.id.tv_morepics:
                Intent i=new Intent(getActivity(), ActivitySingleEventImg.class);
                i.putExtra(ActivitySingleEventImg.INDEX,EVID);
                i.putExtra(ActivitySingleEventImg.ID,id);
                i.putExtra(ActivitySingleEventImg.NAME,mEvtName);
                startActivity(i);
                break;

            // The category screen receives only CATID and the category name, not the group id.
            case R.id.tv_moreInsantpics:
                Intent m=new Intent(getActivity(), ActivitySingleCategoryImages.class);
                m.putExtra(ActivitySingleCategoryImages.INDEX,CATID);
                m.putExtra(ActivitySingleCategoryImages.NAME,mCatName);
                startActivity(m);
                break;

            case R.id.btn_more:
                Intent n=new Intent(getActivity(), ActivityShowUserImages.class);
                startActivity(n);
                break;

            case R.id.tv_morebirthday:
                Intent g=new Intent(getActivity(), ActivityBirthdayHistory.class);
                startActivity(g);
                break;

            case R.id.tv_anni:
                Intent h=new Intent(getActivity(), ActivityAnniversaryHistory.class);
                startActivity(h);
                break;

            // -1 is RadioGroup's value for "nothing checked". Otherwise the text stored by the
            // check listener is sent as the vote.
            case R.id.btn_vote_submit:
                if (radioGroup.getCheckedRadioButtonId() == -1)
                {
                    Toast.makeText(getActivity(), "Error! Please select One Option.", Toast.LENGTH_LONG).show();
                }
                else{
                    makeJsonVoteRequest(select_option);
                }
                break;

            case R.id.btn_more_event:
                Intent o=new Intent(getActivity(), ActivityEventHistory.class);
                startActivity(o);
                break;

        }


    }

    /**
     * Polling runs only while resumed and online. When offline, this alert comes on top of the one
     * onCreateView may already have shown for a new view.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (AppUtils.isNetworkAvailable(getActivity())) {
            startTimer();
        }
        else{
            showAlert();
        }
    }

    /**
     * Timer.cancel discards the scheduled runs, but a request already placed in the queue still
     * delivers its callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Hook from FragmentLifecycle; nothing is done when the pager hides this fragment.
     */
    @Override
    public void onPauseFragment() {

    }

    /**
     * Hook from FragmentLifecycle; the position argument is unused and refreshing relies on
     * onResume.
     */
    @Override
    public void onResumeFragment(int position) {

    }

    /**
     * Replaces any existing timer with a new one that polls the dashboard.
     */
    public void startTimer() {
        // stop a timer left over from an earlier resume so polling is not doubled
        if (timer != null) {
            timer.cancel();
        }

        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();


        //run the TimerTask right away, then every 30000ms
        timer.schedule(timerTask, new Date(), 30000);
    }

    /**
     * Sets up the task that reloads the dashboard data.
     */
    public void initializeTimerTask() {

        // Timer runs its task on a background thread. Only the post to the main looper happens
        // here; the request itself is built on the UI thread.
        timerTask = new TimerTask() {
            public void run() {
                // the request and its toasts belong on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        makeJsonObjectRequest();
                    }
                });
            }
        };
    }

    /**
     * Builds and shows a plain error dialog with one OK button that dismisses it. It needs a
     * non-null activity, so it assumes the fragment is attached.
     */
    public void showAlert(){
        final AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();

        // Setting Dialog Title
        alertDialog.setTitle("Error");

        // Setting Dialog Message
        alertDialog.setMessage("Please check your internet connection.");

        // Setting "OK" Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
    /**
     * Posts {"sgvmo":{"gid","guid","gupid","gvid","optiontext"}}, taking the ids from preferences,
     * GVID from the last dashboard response and title as the chosen option's text.
     */
    private void makeJsonVoteRequest(String title) {

        if (AppUtils.isNetworkAvailable(getActivity())) {


            String url = "https://dashboard-service.example/CustomerOL.svc/SaveGroupVotingMemberOption";

            String gid = JRTFApplication.getPreference().getString("GID", "");
            String gidd = JRTFApplication.getPreference().getString("GUID", "");
            String gdii = JRTFApplication.getPreference().getString("GUPID", "");
            JSONObject js = new JSONObject();
            try {

                JSONObject md = new JSONObject();
                md.put("gid", gid);
                md.put("guid", gidd);
                md.put("gupid", gdii);
                md.put("gvid", GVID);
                md.put("optiontext", title);

                js.put("sgvmo",md);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

            System.out.print("url: " + url);


            JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                    js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {


                    Log.d(TAG, response.toString());

                    try {

                        // Lower-cases the result string and looks for "success" anywhere in it, so
                        // "Success" and "Saved Successfully" both count; any other text is treated
                        // as an earlier vote. A missing result key throws into the catch below,
                        // and then no toast appears.
                        if(response.getString("SaveGroupVotingMemberOptionResult").toLowerCase().contains("success"))
                        {
                            Toast.makeText(getActivity(), "You Voted Successfully.",
                                    Toast.LENGTH_SHORT).show();
                            // Clearing the group fires the check listener with -1, which leaves
                            // select_option unchanged. The card is hidden until the next poll
                            // brings the voting list back.
                            radioGroup.clearCheck();
                            mCardVote.setVisibility(View.GONE);
                        }
                        else {
                            Toast.makeText(getActivity(), "You Already Voted",
                                    Toast.LENGTH_SHORT).show();
                            radioGroup.clearCheck();
                            radioGroup.clearCheck();
                            mCardVote.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {

                // Failures only log and toast; the selection stays checked so the user can submit
                // again.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

            // Adding request to request queue
            JRTFApplication.getInstance().addToRequestQueue(req);

        }
        else {

            // Checked before building anything, so nothing is queued while offline.
            Toast.makeText(getActivity(), "Error! Please check your net connection.", Toast.LENGTH_LONG).show();

        }
    }
}
