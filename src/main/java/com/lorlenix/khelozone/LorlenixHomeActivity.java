/*
 * Runs the app's main screen, where a bottom navigation bar switches between four panels (Play, My
 * Matches, Results, Profile) inside one layout. Each panel gets its data from requests sent
 * through RequestNetwork to paths under the "URL" string in the private "AppPrefs" preferences.
 * onCreate binds the views and wires the listeners, then initializeLogic runs once storage
 * permission is settled; it styles the views and sends the slider and admin requests. onStart
 * fetches the user profile and the per-type match counts again each time the screen becomes
 * visible. Response listeners parse JSON with Gson into maps or lists that the inner adapters
 * render, and the admin listener can block the screen with update, closed or notice dialogs. The
 * update path downloads an APK, polls its progress on a worker thread, and starts installation
 * only if the file's package name and signing certificates match this app's own.
 */
package com.lorlenix.khelozone;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields are view references bound in initialize. The rest are request clients with their
 * listeners, dialog builders, and maps or lists that hold the last request body or parsed response
 * for each request.
 */
public class LorlenixHomeActivity extends AppCompatActivity {
	
	/**
	 * This single Timer drives the slider auto-advance. onDestroy cancels it, which also stops the
	 * task scheduled on it.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout S_BG;
	private BottomNavigationView Navigation;
	private ScrollView Play;
	private LinearLayout S_Profile;
	private LinearLayout S_Result;
	private LinearLayout S_My_Match;
	private LinearLayout MainHome;
	private LinearLayout HomeBG;
	private ViewPager ViewPage;
	private LinearLayout Elevation;
	private LinearLayout NoticeBG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private LinearLayout linear1;
	private LinearLayout Bg9;
	private LinearLayout Bg16;
	private LinearLayout Bg17;
	private LinearLayout DotBG;
	private RecyclerView RecyclerView;
	private TextView Notice;
	private TextView Tv1;
	private CardView cardview1;
	private CardView cardview2;
	private LinearLayout Match1;
	private CardView Corner1;
	private LinearLayout Bg5;
	private LinearLayout linear2;
	private ImageView image1;
	private LinearLayout Bg3;
	private TextView Found1;
	private LinearLayout linear3;
	private CardView cardview3;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private ImageView image2;
	private LinearLayout Bg8;
	private TextView Found2;
	private TextView textview4;
	private CardView cardview4;
	private CardView cardview6;
	private LinearLayout linear6;
	private CardView cardview5;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private ImageView image3;
	private LinearLayout Bg12;
	private TextView Found4;
	private LinearLayout linear10;
	private CardView cardview7;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private ImageView image4;
	private LinearLayout Bg15;
	private TextView Found3;
	private TextView Tv6;
	private CardView cardview12;
	private CardView cardview14;
	private LinearLayout linear22;
	private CardView cardview13;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private ImageView image5;
	private LinearLayout Bg20;
	private TextView Found5;
	private LinearLayout linear26;
	private CardView cardview15;
	private LinearLayout linear27;
	private LinearLayout linear28;
	private ImageView imageview6;
	private LinearLayout Bg23;
	private TextView Found6;
	private LinearLayout ProfileBG;
	private LinearLayout Bg28;
	private LinearLayout Bg43;
	private LinearLayout BgWallet;
	private LinearLayout BgWithdraw;
	private LinearLayout Bg42;
	private LinearLayout BgRefer;
	private LinearLayout Bg44;
	private LinearLayout BgProfile;
	private LinearLayout Bg41;
	private LinearLayout BgTop;
	private LinearLayout Bg40;
	private LinearLayout BgDeveloper;
	private LinearLayout Bg39;
	private LinearLayout Logout;
	private CircleImageView Img1;
	private TextView Name;
	private LinearLayout TotalBg;
	private LinearLayout Bg29;
	private LinearLayout Bg30;
	private LinearLayout Bg31;
	private TextView Played;
	private TextView Tv18;
	private TextView Balance;
	private TextView Won;
	private TextView Tv19;
	private ImageView Img2;
	private TextView Tv20;
	private LinearLayout Bg32;
	private ImageView Img3;
	private TextView Tv21;
	private LinearLayout Bg33;
	private ImageView Img4;
	private TextView Tv22;
	private LinearLayout Bg34;
	private ImageView Img5;
	private TextView Tv23;
	private LinearLayout Bg36;
	private ImageView Img6;
	private TextView Tv24;
	private LinearLayout Bg37;
	private ImageView Img7;
	private TextView Tv25;
	private LinearLayout Bg38;
	private TextView Tv26;
	private LinearLayout ResultBG;
	private LinearLayout Bg24;
	private LinearLayout Result;
	private LinearLayout NoT_Found;
	private LinearLayout LoAding;
	private LinearLayout Select;
	private RecyclerView Lorlenix_Res_View;
	private TextView Tv10;
	private HorizontalScrollView Scroll2;
	private LinearLayout Bg25;
	private LinearLayout List1;
	private LinearLayout List2;
	private LinearLayout List3;
	private LinearLayout List4;
	private LinearLayout List6;
	private LinearLayout List5;
	private TextView Tv11;
	private TextView Tv12;
	private TextView Tv13;
	private TextView Tv14;
	private TextView Tv16;
	private TextView Tv15;
	private TextView textview1;
	private TextView textview3;
	private ProgressBar progressbar2;
	private LinearLayout MatchBG;
	private LinearLayout Bg99;
	private ListView listview1;
	private RecyclerView Lorlenix_MyMatch_View;
	private LinearLayout FoundView;
	private LinearLayout LoadingView1;
	private TextView Xxx;
	private TextView Tv27;
	private TextView Tv9;
	private ProgressBar Load1;
	private FloatingActionButton _fab;
	
	/**
	 * The shared "AppPrefs" store read across this screen: "URL" is the base of every request
	 * path, "S_ID" identifies the user, and "img1" to "img6" hold the image URIs for the six match
	 * types.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_User;
	private RequestNetwork.RequestListener _Lorlenix_User_request_listener;
	private AlertDialog.Builder Lorlenix_Exit;
	private AlertDialog.Builder Lorlenix_LogOut;
	private RequestNetwork Lorlenix_Sliders;
	private RequestNetwork.RequestListener _Lorlenix_Sliders_request_listener;
	private RequestNetwork Lorlenix_Admin_Data;
	private RequestNetwork.RequestListener _Lorlenix_Admin_Data_request_listener;
	private RequestNetwork match_found;
	private RequestNetwork.RequestListener _match_found_request_listener;
	private RequestNetwork Lorlenix_Get_FF;
	private RequestNetwork.RequestListener _Lorlenix_Get_FF_request_listener;
	private RequestNetwork Lorlenix_MYmatch;
	private RequestNetwork.RequestListener _Lorlenix_MYmatch_request_listener;
	private AlertDialog.Builder Dialog;
	
	/**
	 * The task scheduled by _ImagesSliders. It holds the runnable that advances ViewPage.
	 */
	private TimerTask Lorlenix_Timer;
	private OnCompleteListener LorlenixN_onCompleteListener;
	
	/**
	 * This is the index of the selected slide, which RecyclerViewAdapter compares with each dot's
	 * adapter position to pick the highlighted dot. Because it is a double, the int position is
	 * widened for that comparison.
	 */
	private double Position = 0;
	/**
	 * This is the page the timer shows on its next tick. It is read and written only on the UI
	 * thread: by the timer's posted runnable and by onPageSelected.
	 */
	private double NextSlide = 0;
	private HashMap<String, Object> Lorlenix_Result_Map = new HashMap<>();
	private HashMap<String, Object> Lorlenix_MyMatch_Map = new HashMap<>();
	private HashMap<String, Object> Lorlenix_User_Map = new HashMap<>();
	private String True = "";
	private HashMap<String, Object> LorlenixSliderMap = new HashMap<>();
	/**
	 * instantiateItem overwrites this with the URL of the page it is building, so it only ever
	 * holds the most recently instantiated slide, not one URL per slide.
	 */
	private String ImageUrl = "";
	private HashMap<String, Object> Lorlenix_Get_Admin = new HashMap<>();
	/**
	 * This stays empty until an admin response carries a "support" key, and the floating button
	 * refuses to open anything while it is empty.
	 */
	private String Lorlenix_Support = "";
	/**
	 * Serves two roles. onStart fills it with the six match types as the count request body, and
	 * the count listener then replaces it with the parsed response keyed by those same strings.
	 */
	private HashMap<String, Object> Found = new HashMap<>();
	private String Match = "";
	private HashMap<String, Object> FreeFire = new HashMap<>();
	private HashMap<String, Object> MyMatch = new HashMap<>();
	/**
	 * ViewPageAdapter, RecyclerViewAdapter and the timer's wrap check all read this one list. The
	 * slider listener replaces it as a whole on each successful response.
	 */
	private ArrayList<HashMap<String, Object>> Slides = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> ResultList = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> MyMatchList = new ArrayList<>();
	private Intent Lorlenix_GoO = new Intent();
	private Intent Lorlenix_Link = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_home);
		// initialize must run first, because initializeLogic uses the views, request clients and
		// listeners it assigns.
		initialize(_savedInstanceState);
		
		FirebaseApp.initializeApp(this);
		
		// Until the permission callback arrives with request code 1000, initializeLogic has not
		// run. So before that callback, the menu, panels, slider and admin requests are not yet
		// set up.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		}
		else {
			initializeLogic();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// initializeLogic runs for code 1000 whatever the grant result is, so the screen still
		// opens when storage permission is denied.
		if (requestCode == 1000) {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle _savedInstanceState) {
		_fab = findViewById(R.id._fab);
		S_BG = findViewById(R.id.S_BG);
		Navigation = findViewById(R.id.Navigation);
		Play = findViewById(R.id.Play);
		S_Profile = findViewById(R.id.S_Profile);
		S_Result = findViewById(R.id.S_Result);
		S_My_Match = findViewById(R.id.S_My_Match);
		MainHome = findViewById(R.id.MainHome);
		HomeBG = findViewById(R.id.HomeBG);
		ViewPage = findViewById(R.id.ViewPage);
		Elevation = findViewById(R.id.Elevation);
		NoticeBG = findViewById(R.id.NoticeBG);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		linear1 = findViewById(R.id.linear1);
		Bg9 = findViewById(R.id.Bg9);
		Bg16 = findViewById(R.id.Bg16);
		Bg17 = findViewById(R.id.Bg17);
		DotBG = findViewById(R.id.DotBG);
		RecyclerView = findViewById(R.id.RecyclerView);
		Notice = findViewById(R.id.Notice);
		Tv1 = findViewById(R.id.Tv1);
		cardview1 = findViewById(R.id.cardview1);
		cardview2 = findViewById(R.id.cardview2);
		Match1 = findViewById(R.id.Match1);
		Corner1 = findViewById(R.id.Corner1);
		Bg5 = findViewById(R.id.Bg5);
		linear2 = findViewById(R.id.linear2);
		image1 = findViewById(R.id.image1);
		Bg3 = findViewById(R.id.Bg3);
		Found1 = findViewById(R.id.Found1);
		linear3 = findViewById(R.id.linear3);
		cardview3 = findViewById(R.id.cardview3);
		linear4 = findViewById(R.id.linear4);
		linear5 = findViewById(R.id.linear5);
		image2 = findViewById(R.id.image2);
		Bg8 = findViewById(R.id.Bg8);
		Found2 = findViewById(R.id.Found2);
		textview4 = findViewById(R.id.textview4);
		cardview4 = findViewById(R.id.cardview4);
		cardview6 = findViewById(R.id.cardview6);
		linear6 = findViewById(R.id.linear6);
		cardview5 = findViewById(R.id.cardview5);
		linear7 = findViewById(R.id.linear7);
		linear8 = findViewById(R.id.linear8);
		image3 = findViewById(R.id.image3);
		Bg12 = findViewById(R.id.Bg12);
		Found4 = findViewById(R.id.Found4);
		linear10 = findViewById(R.id.linear10);
		cardview7 = findViewById(R.id.cardview7);
		linear11 = findViewById(R.id.linear11);
		linear12 = findViewById(R.id.linear12);
		image4 = findViewById(R.id.image4);
		Bg15 = findViewById(R.id.Bg15);
		Found3 = findViewById(R.id.Found3);
		Tv6 = findViewById(R.id.Tv6);
		cardview12 = findViewById(R.id.cardview12);
		cardview14 = findViewById(R.id.cardview14);
		linear22 = findViewById(R.id.linear22);
		cardview13 = findViewById(R.id.cardview13);
		linear23 = findViewById(R.id.linear23);
		linear24 = findViewById(R.id.linear24);
		image5 = findViewById(R.id.image5);
		Bg20 = findViewById(R.id.Bg20);
		Found5 = findViewById(R.id.Found5);
		linear26 = findViewById(R.id.linear26);
		cardview15 = findViewById(R.id.cardview15);
		linear27 = findViewById(R.id.linear27);
		linear28 = findViewById(R.id.linear28);
		imageview6 = findViewById(R.id.imageview6);
		Bg23 = findViewById(R.id.Bg23);
		Found6 = findViewById(R.id.Found6);
		ProfileBG = findViewById(R.id.ProfileBG);
		Bg28 = findViewById(R.id.Bg28);
		Bg43 = findViewById(R.id.Bg43);
		BgWallet = findViewById(R.id.BgWallet);
		BgWithdraw = findViewById(R.id.BgWithdraw);
		Bg42 = findViewById(R.id.Bg42);
		BgRefer = findViewById(R.id.BgRefer);
		Bg44 = findViewById(R.id.Bg44);
		BgProfile = findViewById(R.id.BgProfile);
		Bg41 = findViewById(R.id.Bg41);
		BgTop = findViewById(R.id.BgTop);
		Bg40 = findViewById(R.id.Bg40);
		BgDeveloper = findViewById(R.id.BgDeveloper);
		Bg39 = findViewById(R.id.Bg39);
		Logout = findViewById(R.id.Logout);
		Img1 = findViewById(R.id.Img1);
		Name = findViewById(R.id.Name);
		TotalBg = findViewById(R.id.TotalBg);
		Bg29 = findViewById(R.id.Bg29);
		Bg30 = findViewById(R.id.Bg30);
		Bg31 = findViewById(R.id.Bg31);
		Played = findViewById(R.id.Played);
		Tv18 = findViewById(R.id.Tv18);
		Balance = findViewById(R.id.Balance);
		Won = findViewById(R.id.Won);
		Tv19 = findViewById(R.id.Tv19);
		Img2 = findViewById(R.id.Img2);
		Tv20 = findViewById(R.id.Tv20);
		Bg32 = findViewById(R.id.Bg32);
		Img3 = findViewById(R.id.Img3);
		Tv21 = findViewById(R.id.Tv21);
		Bg33 = findViewById(R.id.Bg33);
		Img4 = findViewById(R.id.Img4);
		Tv22 = findViewById(R.id.Tv22);
		Bg34 = findViewById(R.id.Bg34);
		Img5 = findViewById(R.id.Img5);
		Tv23 = findViewById(R.id.Tv23);
		Bg36 = findViewById(R.id.Bg36);
		Img6 = findViewById(R.id.Img6);
		Tv24 = findViewById(R.id.Tv24);
		Bg37 = findViewById(R.id.Bg37);
		Img7 = findViewById(R.id.Img7);
		Tv25 = findViewById(R.id.Tv25);
		Bg38 = findViewById(R.id.Bg38);
		Tv26 = findViewById(R.id.Tv26);
		ResultBG = findViewById(R.id.ResultBG);
		Bg24 = findViewById(R.id.Bg24);
		Result = findViewById(R.id.Result);
		NoT_Found = findViewById(R.id.NoT_Found);
		LoAding = findViewById(R.id.LoAding);
		Select = findViewById(R.id.Select);
		Lorlenix_Res_View = findViewById(R.id.Lorlenix_Res_View);
		Tv10 = findViewById(R.id.Tv10);
		Scroll2 = findViewById(R.id.Scroll2);
		Bg25 = findViewById(R.id.Bg25);
		List1 = findViewById(R.id.List1);
		List2 = findViewById(R.id.List2);
		List3 = findViewById(R.id.List3);
		List4 = findViewById(R.id.List4);
		List6 = findViewById(R.id.List6);
		List5 = findViewById(R.id.List5);
		Tv11 = findViewById(R.id.Tv11);
		Tv12 = findViewById(R.id.Tv12);
		Tv13 = findViewById(R.id.Tv13);
		Tv14 = findViewById(R.id.Tv14);
		Tv16 = findViewById(R.id.Tv16);
		Tv15 = findViewById(R.id.Tv15);
		textview1 = findViewById(R.id.textview1);
		textview3 = findViewById(R.id.textview3);
		progressbar2 = findViewById(R.id.progressbar2);
		MatchBG = findViewById(R.id.MatchBG);
		Bg99 = findViewById(R.id.Bg99);
		listview1 = findViewById(R.id.listview1);
		Lorlenix_MyMatch_View = findViewById(R.id.Lorlenix_MyMatch_View);
		FoundView = findViewById(R.id.FoundView);
		LoadingView1 = findViewById(R.id.LoadingView1);
		Xxx = findViewById(R.id.Xxx);
		Tv27 = findViewById(R.id.Tv27);
		Tv9 = findViewById(R.id.Tv9);
		Load1 = findViewById(R.id.Load1);
		// Every write to this store below uses commit, which saves synchronously, so a value is
		// already on disk before the next line (often startActivity) runs.
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_User = new RequestNetwork(this);
		Lorlenix_Exit = new AlertDialog.Builder(this);
		Lorlenix_LogOut = new AlertDialog.Builder(this);
		Lorlenix_Sliders = new RequestNetwork(this);
		Lorlenix_Admin_Data = new RequestNetwork(this);
		match_found = new RequestNetwork(this);
		Lorlenix_Get_FF = new RequestNetwork(this);
		Lorlenix_MYmatch = new RequestNetwork(this);
		Dialog = new AlertDialog.Builder(this);
		
		// Item ids 0 to 3 are the ones initializeLogic adds to the menu. Each branch shows one
		// panel and hides the other three, and returning true lets the bar mark the item as
		// selected.
		Navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem _item) {
				int _itemId = _item.getItemId();
				if (_itemId ==  0) {
					Play.setVisibility(View.VISIBLE);
					S_My_Match.setVisibility(View.GONE);
					S_Result.setVisibility(View.GONE);
					S_Profile.setVisibility(View.GONE);
				}
				if (_itemId ==  1) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.VISIBLE);
					S_Result.setVisibility(View.GONE);
					S_Profile.setVisibility(View.GONE);
					// My Matches opens with both the list and the empty view hidden and the
					// loading view shown. The mymatch listener later decides which of them to
					// reveal.
					FoundView.setVisibility(View.GONE);
					Lorlenix_MyMatch_View.setVisibility(View.GONE);
					LoadingView1.setVisibility(View.VISIBLE);
					MyMatch = new HashMap<>();
					// The POST body carries only user_id, taken from "S_ID"; the reply goes to
					// _Lorlenix_MYmatch_request_listener.
					MyMatch.put("user_id", Lorlenix.getString("S_ID", ""));
					Lorlenix_MYmatch.setParams(MyMatch, 0);
					Lorlenix_MYmatch.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/mymatch.php"), "Match", _Lorlenix_MYmatch_request_listener);
					MyMatch.clear();
				}
				if (_itemId ==  2) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.GONE);
					S_Result.setVisibility(View.VISIBLE);
					S_Profile.setVisibility(View.GONE);
					// Results opens on the type selector. The loading, not-found and list views
					// are hidden, and all six type buttons go back to the unselected style until
					// one is tapped.
					LoAding.setVisibility(View.GONE);
					NoT_Found.setVisibility(View.GONE);
					Lorlenix_Res_View.setVisibility(View.GONE);
					// A 12 px corner with a 2 px grey border marks an unselected type. The tapped
					// type later gets amber #FEC107 for both its fill and its border.
					_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
					Select.setVisibility(View.VISIBLE);
				}
				if (_itemId ==  3) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.GONE);
					S_Result.setVisibility(View.GONE);
					S_Profile.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
		
		ViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int _position, float _positionOffset, int _positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageSelected(int _position) {
				// Position tells RecyclerViewAdapter which dot to highlight. NextSlide is reset to
				// the selected page, so after a manual swipe the auto-advance continues from that
				// page.
				Position = _position;
				NextSlide = _position;
				// A new dot adapter is set on each page change, so every dot is bound again
				// against the updated Position and only the current one is drawn wide and orange.
				RecyclerView.setAdapter(new RecyclerViewAdapter(Slides));
				RecyclerView.smoothScrollToPosition(_position);
			}
			
			@Override
			public void onPageScrollStateChanged(int _state) {
				
			}
		});
		
		cardview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each game card saves its match type under "Type" and then opens
				// LorlenixFreefireActivity. commit finishes the write before startActivity is
				// called. These are the same six strings that onStart sends for the match counts.
				Lorlenix.edit().putString("Type", "Clash Squad").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		Match1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix.edit().putString("Type", "BR MATCH").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		cardview4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix.edit().putString("Type", "LONE WOLF").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		cardview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix.edit().putString("Type", "CS 2 VS 2").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		cardview12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix.edit().putString("Type", "Ludo").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		cardview14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix.edit().putString("Type", "Free Match").commit();
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixFreefireActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		
		BgWallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixWalletActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		BgWithdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixMoneyActivity.class);
				// Lorlenix_GoO is one Intent reused for every navigation from this screen. Extras
				// put on it here, "Type" and "Add Money", stay on it for any activity started
				// later through the same Intent.
				Lorlenix_GoO.putExtra("Type", "WITHDRAW");
				Lorlenix_GoO.putExtra("Add Money", "FROM WALLET");
				startActivity(Lorlenix_GoO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		BgRefer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixReferActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		BgProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixProfileActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		BgTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_GoO.setClass(getApplicationContext(), LorlenixLeaderboardActivity.class);
				startActivity(Lorlenix_GoO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});
		
		BgDeveloper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The shared Dialog builder is reconfigured on each tap and a new dialog is
				// created from it. The positive button opens an external link with ACTION_VIEW,
				// the neutral one opens LorlenixDeveloperActivity, and the negative one only
				// closes the dialog.
				Dialog.setTitle("App Buy");
				Dialog.setMessage("আপনি কি এই ধরনের অ্যাপ কিনতে চান তাহলে এখনী যোগাযোগ করুন !");
				Dialog.setPositiveButton("Telegram", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						Lorlenix_Link.setAction(Intent.ACTION_VIEW);
						Lorlenix_Link.setData(Uri.parse("https://contact.example/join"));
						startActivity(Lorlenix_Link);
					}
				});
				Dialog.setNegativeButton("না কিনতে চাইনা", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				Dialog.setNeutralButton("Developer", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						Lorlenix_GoO.setClass(getApplicationContext(), LorlenixDeveloperActivity.class);
						startActivity(Lorlenix_GoO);
					}
				});
				Dialog.create().show();
			}
		});
		
		Logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Confirming stores "Log" as "Out", opens the login screen and calls
				// finishAffinity, which finishes this task's activities so Back cannot return
				// here. setCancelable(false) means only the two buttons close the dialog.
				Lorlenix_LogOut.setMessage("Are You Sure?");
				Lorlenix_LogOut.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						
					}
				});
				Lorlenix_LogOut.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						Lorlenix.edit().putString("Log", "Out").commit();
						Lorlenix_GoO.setClass(getApplicationContext(), LorlenixLoginActivity.class);
						startActivity(Lorlenix_GoO);
						finishAffinity();
					}
				});
				Lorlenix_LogOut.setCancelable(false);
				Lorlenix_LogOut.create().show();
			}
		});
		
		// Each of the six result-type buttons restyles all six so that only the tapped one is
		// amber. It then shows the loading view and posts user_id, its match type and match_result
		// to getmatches.php.
		List1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "BR MATCH");
				// match_result "YES" is sent with every type the Results panel asks for.
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				// The reply goes to _Lorlenix_Get_FF_request_listener, which either shows
				// NoT_Found or fills Lorlenix_Res_View and hides the selector row.
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
				FreeFire.clear();
			}
		});
		
		List2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List2, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "Clash Squad");
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
				FreeFire.clear();
			}
		});
		
		List3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "LONE WOLF");
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
				FreeFire.clear();
			}
		});
		
		List4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List4, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "CS 2 VS 2");
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
				FreeFire.clear();
			}
		});
		
		List6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List6, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "Free Match");
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
				FreeFire.clear();
			}
		});
		
		List5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List5, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoAding.setVisibility(View.VISIBLE);
				NoT_Found.setVisibility(View.GONE);
				FreeFire = new HashMap<>();
				FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
				FreeFire.put("match_type", "LUDO");
				FreeFire.put("match_result", "YES");
				Lorlenix_Get_FF.setParams(FreeFire, 0);
				Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
			}
		});
		
		_fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// If no admin response with a "support" key has arrived yet, the button passes a
				// message to FlutterUtil.showMessage and opens nothing.
				if (Lorlenix_Support.isEmpty()) {
					FlutterUtil.showMessage(getApplicationContext(), "Support Link Not Available");
					return;
				}
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				// Lorlenix_Support is filled only from the "support" key of the admin response.
				Lorlenix_Link.setData(Uri.parse(Lorlenix_Support));
				startActivity(Lorlenix_Link);
			}
		});
		
		_Lorlenix_User_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// The profile response is parsed as a flat JSON object. Any exception while
					// parsing or reading it, including a null from a missing key, lands in the
					// catch below, which shows the same network-error message as a failed request.
					Lorlenix_User_Map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// The profile fields are updated only when "status" is "success"; any other
					// status shows the error message and changes nothing on screen.
					if (Lorlenix_User_Map.get("status").toString().equals("success")) {
						if (Lorlenix_User_Map.containsKey("username")) {
							Name.setText(Lorlenix_User_Map.get("username").toString());
							Lorlenix.edit().putString("Name", Lorlenix_User_Map.get("username").toString()).commit();
						}
						if (Lorlenix_User_Map.containsKey("total_play")) {
							// Gson parses JSON numbers into Double, so values are read back
							// through toString and parseDouble. The "#,###,###" pattern groups
							// thousands and keeps no fraction digits, so 1234.0 shows as "1,234".
							Played.setText(new DecimalFormat("#,###,###").format(Double.parseDouble(Lorlenix_User_Map.get("total_play").toString())));
						}
						if (Lorlenix_User_Map.containsKey("total_winning")) {
							Won.setText(new DecimalFormat("#,###,###").format(Double.parseDouble(Lorlenix_User_Map.get("total_winning").toString())));
						}
						if (Lorlenix_User_Map.containsKey("balance") && Lorlenix_User_Map.containsKey("winning")) {
							// Balance is balance plus winning, cut toward zero by the long cast
							// before it is formatted. For example, 150.5 + 20.25 = 170.75, the
							// cast gives 170, and the text reads "BDT 170".
							Balance.setText("BDT ".concat(new DecimalFormat("#,###,###").format(Double.parseDouble(String.valueOf((long)(Double.parseDouble(Lorlenix_User_Map.get("balance").toString()) + Double.parseDouble(Lorlenix_User_Map.get("winning").toString())))))));
						}
						// A "Ban" value opens a non-cancelable dialog. Its button calls
						// finishAffinity on the first touch event it receives, so a banned user
						// cannot go past this dialog.
						if (Lorlenix_User_Map.get("user_ban").toString().equals("Ban")) {
							Name.setText("Account Not Found");
							final AlertDialog Dialog = new AlertDialog.Builder(LorlenixHomeActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.ban, null);
							// A transparent window background lets the rounded drawable that
							// _RippleRound sets on BG1 define the dialog's visible shape.
							Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							Dialog.setView(inflate);
							
							LinearLayout BG1 = inflate.findViewById(R.id.BG1);
							LinearLayout B1 = inflate.findViewById(R.id.B1);
							TextView NameBN = inflate.findViewById(R.id.NameBN);
							
							NameBN.setText("Dear, ".concat(Lorlenix_User_Map.get("username").toString()));
							_RippleRound(BG1, "#FFFFFF", "#9E9E9E", 6, 0, "#FFFFFF");
							_RippleRound(B1, "#2196F3", "#FFFFFF", 4, 0, "#FFFFFF");
							
							B1.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View _view, MotionEvent _motionEvent) {
									finishAffinity();
									return true;
								}
							});
							
							Dialog.setCancelable(false);
							Dialog.show();
						}
						// "FCM" acts as a run-once flag. It is set to "true" before the permission
						// request and the topic subscription, so these steps happen only on the
						// first successful profile load while the key is absent.
						if (Lorlenix.getString("FCM", "").equals("")) {
							Lorlenix.edit().putString("FCM", "true").commit();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								// Request code 1111 is not tested in onRequestPermissionsResult,
								// so the user's answer to this prompt triggers no further code
								// here.
								if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
									requestPermissions(new String[] { android.Manifest.permission.POST_NOTIFICATIONS } , 1111);
								}
							}
							if (FlutterUtil.isConnected(getApplicationContext())) {
								// Subscribes this device to a messaging topic named after the
								// username. The subscription runs only when
								// FlutterUtil.isConnected returns true.
								FirebaseMessaging.getInstance().subscribeToTopic(Lorlenix_User_Map.get("username").toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
									@Override
									public void onComplete(@NonNull Task<Void> _task) {
										_task.isSuccessful();
										
									}
								});
							}
						}
					}
					else {
						FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
					}
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Lorlenix_Sliders_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// The slider response must be a JSON array of objects, each with a "url" key
					// that instantiateItem reads. If parsing fails, the catch keeps Slides and
					// both adapters as they were and shows no message.
					Slides = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					ViewPage.setAdapter(new ViewPageAdapter(Slides));
					RecyclerView.setAdapter(new RecyclerViewAdapter(Slides));
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_Lorlenix_Admin_Data_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					Lorlenix_Get_Admin = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (Lorlenix_Get_Admin.containsKey("version_code")) {
						// The server's version_code is compared as a number with the fixed 1.1. A
						// value of 1.2 opens the non-cancelable update dialog; 1.1 or lower falls
						// through to the "application" and notice checks.
						if (Double.parseDouble("1.1") < Double.parseDouble(Lorlenix_Get_Admin.get("version_code").toString())) {
							final AlertDialog Dialog = new AlertDialog.Builder(LorlenixHomeActivity.this).create();
							View inflate = getLayoutInflater().inflate(R.layout.update, null);
							Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							Dialog.setView(inflate);
							
							LinearLayout Bg1 = (LinearLayout) inflate.findViewById(R.id.Bg1);
							TextView Tv5 = (TextView) inflate.findViewById(R.id.Tv5);
							TextView Tv4 = (TextView) inflate.findViewById(R.id.Tv4);
							TextView Tv2 = (TextView) inflate.findViewById(R.id.Tv2);
							TextView Update = (TextView) inflate.findViewById(R.id.Update);
							
							_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
							_RippleRound(Update, "#FF9800", "#FFCC80", 20, 0, "#000000");
							
							Update.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View _view) {
									// Only a link ending in ".apk" is downloaded. Any other link
									// only shows a message, and the update dialog stays open
									// because it cannot be cancelled.
									if (Lorlenix_Get_Admin.get("update_link").toString().endsWith(".apk")) {
										_LorlenixApkInstall(Lorlenix_Get_Admin.get("update_link").toString());
									}
									else {
										FlutterUtil.showMessage(getApplicationContext(), "invalid Apk ");
									}
								}
							});
							
							Dialog.setCancelable(false);
							Dialog.show();
						}
						else {
							if (Lorlenix_Get_Admin.containsKey("application")) {
								// When "application" is "OFF", a closed dialog is shown with
								// setCancelable(false) and no listener attached, so the screen
								// stays behind it.
								if (Lorlenix_Get_Admin.get("application").toString().equals("OFF")) {
									final AlertDialog Dialog = new AlertDialog.Builder(LorlenixHomeActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.closed, null);
									Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									Dialog.setView(inflate);
									
									LinearLayout Bg1 = (LinearLayout) inflate.findViewById(R.id.Bg1);
									TextView Tv2 = (TextView) inflate.findViewById(R.id.Tv2);
									TextView Tv3 = (TextView) inflate.findViewById(R.id.Tv3);
									
									_RippleRound(Bg1, "#FFFFFF", "#EEEEEE", 10, 0, "#000000");
									
									Dialog.setCancelable(false);
									Dialog.show();
								}
								else {
									// The notice dialog appears only while "HOME" is "TRUE" and
									// the notice text is not empty. "HOME" is set to "FALSE" right
									// after, so the notice shows once until that key is set to
									// "TRUE" again.
									if (Lorlenix.getString("HOME", "").equals("TRUE")) {
										final AlertDialog Dialog = new AlertDialog.Builder(LorlenixHomeActivity.this).create();
										View inflate = getLayoutInflater().inflate(R.layout.notice, null);
										Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
										Dialog.setView(inflate);   LinearLayout MainBG = inflate.findViewById(R.id.MainBG);
										LinearLayout Okay = inflate.findViewById(R.id.Okay);  TextView HomeNotice = inflate.findViewById(R.id.HomeNotice);
										MainBG.setBackground(new GradientDrawable() {
											public GradientDrawable getIns(int a, int b) {
												this.setCornerRadius(a);
												
												this.setColor(b);
												return this;
											}
										}.getIns(4, 0xFFFFFFFF));
										
										HomeNotice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
										_RippleRound(Okay, "#F67C01", "#FFFFFF", 360, 0, "#FFFFFF");
										// With an empty home_notice nothing is shown, yet the
										// "HOME" flag below is still cleared.
										if (!Lorlenix_Get_Admin.get("home_notice").toString().isEmpty()) {
											HomeNotice.setText((Lorlenix_Get_Admin.get("home_notice").toString()));
											Dialog.show();
										}
										else {
											Dialog.dismiss();
										}
										Okay.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View _view) {
												Dialog.dismiss();
											}
										});
										Lorlenix.edit().putString("HOME", "FALSE").commit();
									}
								}
							}
							else {
								// This is the same notice handling for a response with no
								// "application" key, except that Okay here also writes "HOME" as
								// "FALSE" before dismissing.
								if (Lorlenix.getString("HOME", "").equals("TRUE")) {
									final AlertDialog Dialog = new AlertDialog.Builder(LorlenixHomeActivity.this).create();
									View inflate = getLayoutInflater().inflate(R.layout.notice, null);
									Dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
									Dialog.setView(inflate);   LinearLayout MainBG = inflate.findViewById(R.id.MainBG);
									LinearLayout Okay = inflate.findViewById(R.id.Okay);  TextView HomeNotice = inflate.findViewById(R.id.HomeNotice);
									MainBG.setBackground(new GradientDrawable() {
										public GradientDrawable getIns(int a, int b) {
											this.setCornerRadius(a);
											
											this.setColor(b);
											return this;
										}
									}.getIns(4, 0xFFFFFFFF));
									HomeNotice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"), Typeface.NORMAL);
									_RippleRound(Okay, "#F67C01", "#FFFFFF", 360, 0, "#FFFFFF");
									if (!Lorlenix_Get_Admin.get("home_notice").toString().isEmpty()) {
										HomeNotice.setText((Lorlenix_Get_Admin.get("home_notice").toString()));
										Dialog.show();
									}
									else {
										Dialog.dismiss();
									}
									Okay.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View _view) {
											Lorlenix.edit().putString("HOME", "FALSE").commit();
											Dialog.dismiss();
										}
									});
									Lorlenix.edit().putString("HOME", "FALSE").commit();
								}
							}
						}
					}
					// These keys are read whether or not version_code was present. An exception
					// anywhere above in the try block skips them, leaving Lorlenix_Support empty
					// and the notice text unchanged.
					if (Lorlenix_Get_Admin.containsKey("support")) {
						Lorlenix_Support = Lorlenix_Get_Admin.get("support").toString();
					}
					if (Lorlenix_Get_Admin.containsKey("app_link")) {
						// Stored under "App Link" in the preferences; nothing in this class reads
						// that key back.
						Lorlenix.edit().putString("App Link", Lorlenix_Get_Admin.get("app_link").toString()).commit();
					}
					if (Lorlenix_Get_Admin.containsKey("scroll_notice")) {
						Notice.setText(Lorlenix_Get_Admin.get("scroll_notice").toString());
					}
					else {
						Notice.setText("যেকোন প্রয়োজনে টেলিগ্রামে যোগাযোগ করুন এবং এডমিনকে ইনবক্স করে অপেক্ষা করুন সমাধান পাবেন ইনশাআল্লাহ ।");
					}
					// A successful admin response turns Navigation and ViewPage back on, in case
					// onErrorResponse turned them off earlier.
					Navigation.setEnabled(true);
					ViewPage.setEnabled(true);
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// A failed admin request disables the navigation bar, the slider and the Match1
				// card.
				Navigation.setEnabled(false);
				ViewPage.setEnabled(false);
				Match1.setEnabled(false);
			}
		};
		
		_match_found_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					Found = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// The count response must be an object keyed by the six type strings that
					// onStart sends. A missing key throws at its line, so the counts set above it
					// keep their new values and those below keep their old ones. Found4 shows the
					// LONE WOLF count and Found3 the CS 2 VS 2 count.
					Found1.setText(Found.get("BR MATCH").toString());
					Found2.setText(Found.get("Clash Squad").toString());
					Found3.setText(Found.get("CS 2 VS 2").toString());
					Found4.setText(Found.get("LONE WOLF").toString());
					Found5.setText(Found.get("Ludo").toString());
					Found6.setText(Found.get("Free Match").toString());
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_Lorlenix_Get_FF_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The server sends this plain text, not JSON, when nothing matches, so it is
				// tested before parsing, because it is not a JSON array. In both the empty and the
				// success case the selector row is hidden.
				if (_response.equals("No Matches Found")) {
					FlutterUtil.showMessage(getApplicationContext(), "No Results Found");
					LoAding.setVisibility(View.GONE);
					NoT_Found.setVisibility(View.VISIBLE);
					Select.setVisibility(View.GONE);
					Lorlenix_Res_View.setVisibility(View.GONE);
					return;
				}
				try {
					// On success the loading view is hidden and the list is shown. If parsing
					// fails, the top stack frame is shown as a message and the loading view stays
					// visible.
					ResultList = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					Lorlenix_Res_View.setAdapter(new Lorlenix_Res_ViewAdapter(ResultList));
					LoAding.setVisibility(View.GONE);
					NoT_Found.setVisibility(View.GONE);
					Select.setVisibility(View.GONE);
					Lorlenix_Res_View.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), String.valueOf(e.getStackTrace()[0].getFileName()) + "\n " + e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName() + "\nat line: " + e.getStackTrace()[0].getLineNumber() + "\nError: " + e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_Lorlenix_MYmatch_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The empty case is recognized only by this exact text. Any other body is parsed
				// as a JSON array of match rows.
				if (_response.equals("{\"message\":\"No History Found\"}")) {
					FlutterUtil.showMessage(getApplicationContext(), "No Matches Found");
					FoundView.setVisibility(View.VISIBLE);
					Lorlenix_MyMatch_View.setVisibility(View.GONE);
					LoadingView1.setVisibility(View.GONE);
					return;
				}
				try {
					MyMatchList = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					FoundView.setVisibility(View.GONE);
					Lorlenix_MyMatch_View.setVisibility(View.VISIBLE);
					LoadingView1.setVisibility(View.GONE);
					Lorlenix_MyMatch_View.setAdapter(new Lorlenix_MyMatch_ViewAdapter(MyMatchList));
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), String.valueOf(e.getStackTrace()[0].getFileName()) + "\n " + e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName() + "\nat line: " + e.getStackTrace()[0].getLineNumber() + "\nError: " + e.getMessage());
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
	}
	
	/**
	 * All of the setup sits in one try block. An exception at any step skips every later step,
	 * including the slider and admin requests at the end.
	 */
	private void initializeLogic() {
		try {
			BgDeveloper.setVisibility(View.VISIBLE);
			Lorlenix_Res_View.setVerticalScrollBarEnabled(false);
			Lorlenix_MyMatch_View.setHorizontalScrollBarEnabled(false);
			listview1.setVisibility(View.GONE);
			// _ImagesSliders starts its timer here, while Slides is still empty. Pages appear only
			// once the slider listener sets the ViewPage adapter.
			_HomeUi();
			_ImagesSliders();
			Navigation.setElevation(20);
			Navigation.setSelectedItemId(0);
			// Makes the status bar transparent and lets the layout draw beneath it.
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status-bar icons to dark.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window w = getWindow();
				w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				w.setStatusBarColor(Color.TRANSPARENT);
				w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			// These ids, 0 to 3, are the values the navigation listener tests. Setting the icon
			// tint list to null keeps each drawable's own colors.
			Navigation.getMenu().add(0, 0, 0, "Play").setIcon(R.drawable.play);
			Navigation.getMenu().add(0, 1, 0, "My Matches").setIcon(R.drawable.my_matches);
			Navigation.getMenu().add(0, 2, 0, "Results").setIcon(R.drawable.results);
			Navigation.getMenu().add(0, 3, 0, "Profile").setIcon(R.drawable.profile);
			Navigation.setItemIconTintList(null);
			_fab.setImageTintList(null);
			// Converts 56 dp to pixels, rounding by adding 0.5 before the int cast. At density
			// 2.2: 56 × 2.2 = 123.2, plus 0.5 is 123.7, which truncates to 123 px.
			float dpValue = 56;
			float density = getResources().getDisplayMetrics().density;
			int maxImageSize = (int) (dpValue * density + 0.5f);
			_fab.setMaxImageSize(maxImageSize);
			float dpValue2 = 56;
			float density2 = getResources().getDisplayMetrics().density;
			int maxImageSize2 = (int) (dpValue2 * density2 + 0.5f);
			_fab.setMaxImageSize(maxImageSize2);
			_fab.setBackgroundTintList(ColorStateList.valueOf(0xFFEBDDFF));
			_fab.setCompatElevation(15);
			Play.setVerticalScrollBarEnabled(false);
			Scroll2.setHorizontalScrollBarEnabled(false);
			_ProgressColors(Load1, "#48454E");
			_ProgressColors(progressbar2, "#48454E");
			_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			_RippleRound(List4, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			_RippleRound(List5, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			_RippleRound(List6, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
			// A 360 px radius is clamped by GradientDrawable to half the view's size, which gives
			// the button fully rounded ends.
			_RippleRound(Logout, "#42A5F5", "#FFFFFF", 360, 0, "#FFFFFF");
			Bg28.setElevation(5);
			Elevation.setVisibility(View.VISIBLE);
			// A radius of 0 and a stroke of 0 give square tiles, with the ripple as their only
			// touch feedback.
			_RippleRound(BgWallet, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			_RippleRound(BgWithdraw, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			_RippleRound(BgRefer, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			_RippleRound(BgProfile, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			_RippleRound(BgTop, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			_RippleRound(BgDeveloper, "#FEF7FF", "#E0E0E0", 0, 0, "#FFFFFF");
			Play.setVisibility(View.VISIBLE);
			S_Profile.setVisibility(View.GONE);
			S_Result.setVisibility(View.GONE);
			S_My_Match.setVisibility(View.GONE);
			Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.BOLD);
			Tv11.setTextSize(14);
			Tv12.setTextSize(14);
			Tv13.setTextSize(14);
			Tv14.setTextSize(14);
			Tv15.setTextSize(14);
			Tv16.setTextSize(14);
			Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Tv12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Tv13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Tv14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Tv15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Tv16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/list.ttf"), Typeface.BOLD);
			Lorlenix_Res_View.setLayoutManager(new LinearLayoutManager(this));
			Lorlenix_MyMatch_View.setLayoutManager(new LinearLayoutManager(this));
			// A "Type" extra of "PLAY", "MY_MATCH", "RESULT" or "ME" picks the starting panel and
			// selects the matching menu item. Any other value leaves Play showing.
			if (getIntent().hasExtra("Type")) {
				if (getIntent().getStringExtra("Type").equals("PLAY")) {
					Play.setVisibility(View.VISIBLE);
					S_My_Match.setVisibility(View.GONE);
					S_Profile.setVisibility(View.GONE);
					S_Result.setVisibility(View.GONE);
					Navigation.setSelectedItemId(0);
				}
				if (getIntent().getStringExtra("Type").equals("MY_MATCH")) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.VISIBLE);
					S_Profile.setVisibility(View.GONE);
					S_Result.setVisibility(View.GONE);
					Navigation.setSelectedItemId(1);
				}
				if (getIntent().getStringExtra("Type").equals("RESULT")) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.GONE);
					S_Profile.setVisibility(View.GONE);
					S_Result.setVisibility(View.VISIBLE);
					Navigation.setSelectedItemId(2);
				}
				if (getIntent().getStringExtra("Type").equals("ME")) {
					Play.setVisibility(View.GONE);
					S_My_Match.setVisibility(View.GONE);
					S_Profile.setVisibility(View.VISIBLE);
					S_Result.setVisibility(View.GONE);
					Navigation.setSelectedItemId(3);
				}
			}
			LorlenixSliderMap = new HashMap<>();
			// The slider GET sends one fixed header and carries no user id.
			LorlenixSliderMap.put("User-True", "Niloy");
			Lorlenix_Sliders.setHeaders(LorlenixSliderMap);
			Lorlenix_Sliders.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/getslider.php"), "User-S", _Lorlenix_Sliders_request_listener);
			LorlenixSliderMap.clear();
			Lorlenix_Get_Admin = new HashMap<>();
			// The admin GET identifies the user through a "host-server" header holding "S_ID".
			// Lorlenix_Get_Admin is later replaced by the parsed response, so this map is only a
			// request header until then.
			Lorlenix_Get_Admin.put("host-server", Lorlenix.getString("S_ID", ""));
			Lorlenix_Admin_Data.setHeaders(Lorlenix_Get_Admin);
			Lorlenix_Admin_Data.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/getadmin.php"), "User-S", _Lorlenix_Admin_Data_request_listener);
			Lorlenix_Get_Admin.clear();
		} catch (Exception e) {
			// Only the top stack frame is shown: file, class, method, line and the exception
			// message.
			FlutterUtil.showMessage(getApplicationContext(), String.valueOf(e.getStackTrace()[0].getFileName()) + "\n " + e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName() + "\nat line: " + e.getStackTrace()[0].getLineNumber() + "\nError: " + e.getMessage());
		}
	}
	
	@Override
	public void onBackPressed() {
		// The shared exit builder is reconfigured on every Back press. YES finishes this task's
		// activities through finishAffinity, and NO only dismisses the dialog.
		Lorlenix_Exit.setTitle("Exit App");
		Lorlenix_Exit.setMessage("Are you sure want to exit");
		Lorlenix_Exit.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				
			}
		});
		Lorlenix_Exit.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface _dialog, int _which) {
				finishAffinity();
			}
		});
		Lorlenix_Exit.create().show();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time this screen becomes visible again, so the profile, match counts
		// and card images refresh whenever the user comes back from another activity.
		Lorlenix_User_Map = new HashMap<>();
		// The profile request is a POST with no body; it identifies the user only through the
		// "host-server" header holding "S_ID".
		Lorlenix_User_Map.put("host-server", Lorlenix.getString("S_ID", ""));
		Lorlenix_User.setHeaders(Lorlenix_User_Map);
		Lorlenix_User.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/userget.php"), "User-S", _Lorlenix_User_request_listener);
		Lorlenix_User_Map.clear();
		// The six match-type strings are sent as match_type to match_type6, and the count listener
		// reads the counts back under those same strings.
		Found = new HashMap<>();
		Found.put("match_type", "BR MATCH");
		Found.put("match_type2", "Clash Squad");
		Found.put("match_type3", "CS 2 VS 2");
		Found.put("match_type4", "LONE WOLF");
		Found.put("match_type5", "Ludo");
		Found.put("match_type6", "Free Match");
		match_found.setParams(Found, 0);
		match_found.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/matchcount.php"), "User-S", _match_found_request_listener);
		Found.clear();
		// The card images come from keys "img1" to "img6", the same keys Lorlenix_Res_ViewAdapter
		// picks from by match type.
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img1", ""))).into(image1);
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img2", ""))).into(image2);
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img3", ""))).into(image3);
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img4", ""))).into(image4);
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img5", ""))).into(image5);
		Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img6", ""))).into(imageview6);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer stops the slider task, so it no longer posts page changes after the
		// activity is destroyed.
		_timer.cancel();
	}
	
	/**
	 * Starts the slider auto-advance. After a 3000 ms delay and then every 3000 ms, ViewPage moves
	 * to NextSlide, which then steps forward. With 4 slides the pages run 0, 1, 2, 3, 0.
	 */
	public void _ImagesSliders() {
		// The dots are laid out in one horizontal row, one per slide, drawn by
		// RecyclerViewAdapter.
		RecyclerView.setLayoutManager(new LinearLayoutManager(LorlenixHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
		RecyclerView.setHasFixedSize(true);
		Position = 0;
		NextSlide = 0;
		Lorlenix_Timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The task runs on the Timer's own thread, so the page change is posted to
						// the UI thread, where NextSlide is also changed. ViewPage.setCurrentItem
						// then fires onPageSelected, which updates Position and the dots.
						ViewPage.setCurrentItem((int)NextSlide);
						NextSlide++;
						// Wraps after the last index, so NextSlide stays within 0..Slides.size()-1
						// while slides are loaded.
						if (NextSlide == Slides.size()) {
							NextSlide = 0;
						}
					}
				});
			}
		};
		_timer.scheduleAtFixedRate(Lorlenix_Timer, 3000, 3000);
	}
	
	
	/**
	 * Builds a rounded fill with a border, wraps it in a ripple of _ripColor, and sets the result
	 * as the view's background. _round is the corner radius and _stroke the border width, both in
	 * pixels. _strokeColor may come with or without its '#', because any '#' is removed and one is
	 * added back. Color.parseColor throws IllegalArgumentException for a malformed color string.
	 */
	public void _RippleRound(final View _view, final String _color, final String _ripColor, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable CC = new GradientDrawable();
		CC.setColor(Color.parseColor(_color));
		CC.setCornerRadius((float)_round);
		CC.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		// The ColorStateList has a single empty state set, which matches every state, so the
		// ripple uses one color throughout. With a null mask, the ripple is clipped to the shape
		// of the rounded fill.
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_ripColor)}), CC, null);
		_view.setBackground(RE);
	}
	
	
	public void _ProgressColors(final ProgressBar _progress, final String _color) {
		// SRC_IN draws the given color only where the indeterminate drawable already has pixels,
		// so the spinner keeps its shape and takes on the new color.
		_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	// Makes the text view scroll its text as a marquee
	public void _NoticeScrolling(final TextView _flashtextview) {
		// A marquee scrolls only while the view is single-line and selected, which is why both are
		// set here.
		_flashtextview.setSingleLine(true);
		_flashtextview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		_flashtextview.setSelected(true);
	}
	
	public void _HomeUi() {
		_NoticeScrolling(Notice);
		// Each call loads the font again from assets. Where a view is set twice, as Notice is, the
		// last call decides its font.
		Notice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Found1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Found2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Found3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Found5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Found6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
		Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
		Notice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
		Xxx.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
		Tv10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Tv20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv22.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv23.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv24.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Tv25.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
		Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Balance.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Won.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Played.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv27.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
	}
	
	
	/**
	 * The cast requires _view to be a LinearLayout; any other View type throws ClassCastException.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		// Animates the next layout change of the given layout
		AutoTransition Auto = new AutoTransition();
		// _duration is in milliseconds.
		Auto.setDuration((long)_duration);
		TransitionManager.beginDelayedTransition(((LinearLayout)_view), Auto);
	}
	
	
	/**
	 * Downloads _url into the app's external files directory as niloy.apk, deleting any earlier
	 * copy first, and shows a modal dialog with a percentage bar. A worker thread polls
	 * DownloadManager for progress. A runtime receiver for ACTION_DOWNLOAD_COMPLETE checks the
	 * file's signature and hands it to the package installer.
	 */
	public void _LorlenixApkInstall(final String _url) {
		File file = new File(getExternalFilesDir(null), "niloy.apk");
		file.getAbsolutePath();
		if (file.exists()) {
			file.delete();
		}
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Downloading App");
		b.setCancelable(false);
		LinearLayout l = new LinearLayout(this);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setPadding(50, 40, 50, 10);
		// A determinate horizontal bar with a max of 100, so each progress value maps directly to
		// a percentage.
		ProgressBar p = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		p.setIndeterminate(false);
		p.setMax(100);
		l.addView(p);
		TextView tv = new TextView(this);
		tv.setText("Downloaded: 0%");
		tv.setPadding(0, 20, 0, 10);
		l.addView(tv);
		b.setView(l);
		// One-element arrays let the lambda and the anonymous receiver share the dialog and the
		// running flag, because a captured local must be effectively final.
		AlertDialog[] dialog = new AlertDialog[1];
		dialog[0] = b.create();
		// Neither Back nor a tap outside closes this dialog; only the receiver dismisses it when
		// the download's completion broadcast arrives.
		dialog[0].setCanceledOnTouchOutside(false);
		dialog[0].show();
		DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request r = new DownloadManager.Request(Uri.parse(_url));
		r.setTitle("Downloading...");
		r.setDescription("Please wait...");
		// The system notification stays visible while the download runs and after it completes.
		r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// getExternalFilesDir is private to the app and needs no storage permission from API 19.
		// The platform deletes it when the app is uninstalled.
		r.setDestinationUri(Uri.fromFile(file));
		long downloadId = dm.enqueue(r);
		// The polling thread keeps running until the status is SUCCESSFUL or FAILED, or the
		// download is cancelled or removed. Pending, running and paused downloads keep it polling
		// every 500 ms.
		boolean[] downloading = new boolean[]{true};
		// The polling runs off the UI thread; it touches views only through runOnUiThread.
		new Thread(() -> {
			while (downloading[0]) {
				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);
				// The cursor holds the row for this download id. A missing row, meaning the
				// download was removed, ends the loop through the else branch.
				Cursor c = dm.query(q);
				if (c != null && c.moveToFirst()) {
					int bytesDownloaded = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					int bytesTotal = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					if (bytesTotal > 0) {
						// Long arithmetic keeps the product from overflowing int. For example,
						// 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25%. A
						// total that is not yet known, which is not above 0, skips the update.
						int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);
						// progress is a final local, so the UI runnable gets a fixed copy while
						// the worker thread goes on to the next query.
						runOnUiThread(() -> {
							p.setProgress(progress);
							tv.setText("Downloaded: " + progress + "%");
						});
					}
					int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
					if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
						downloading[0] = false;
					}
					c.close();
				}
				else {
					downloading[0] = false;
					if (c != null) {
						c.close();
					}
				}
				try {
					Thread.sleep(500);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
		LorlenixHomeActivity activity = this;
		// The receiver unregisters itself when the broadcast for this downloadId arrives;
		// broadcasts for other downloads fall through its id check.
		registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context ctx, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (downloadId == id) {
					activity.unregisterReceiver(this);
					dialog[0].dismiss();
					// A failed download also sends this broadcast. The missing or partial file
					// then fails the signature check, is deleted, and a message is shown instead
					// of the installer opening.
					if (!_matchesOwnSignature(file)) {
						file.delete();
						FlutterUtil.showMessage(getApplicationContext(), "invalid Apk ");
						return;
					}
					Uri uri;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
						uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
					else {
						uri = Uri.fromFile(file);
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(uri, "application/vnd.android.package-archive");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(i);
				}
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}
	
	/**
	 * Accepts the APK only if it parses, has the same package name as this app, and carries
	 * exactly the same set of signing certificates. Comparing them as sets ignores order and
	 * duplicates. Any exception, such as an unreadable file, returns false.
	 */
	private boolean _matchesOwnSignature(final File _apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(_apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// getPackageArchiveInfo returns null for a file that cannot be parsed, so it is
			// rejected before any certificate is compared.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return new HashSet<Signature>(Arrays.asList(own.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (Exception e) {
			return false;
		}
	}
	
	
	
	/**
	 * Binds match history rows to the transaction layout for a ListView. Rows are numbered from 1
	 * and show title, time, entry fee, winnings and match id when those keys are present.
	 */
	public class Listview1Adapter extends BaseAdapter{
		
		
		ArrayList<HashMap<String, Object>> _data;
		public Listview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = getLayoutInflater();
			View _view = _v;
			// A row offered by the ListView for reuse is kept; a new one is inflated only when
			// none is given. A key missing from a later item therefore leaves the reused row's old
			// text in place.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.transaction, null);
			}
			
			final LinearLayout BG = (LinearLayout) _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = (LinearLayout) _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = (LinearLayout) _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = (LinearLayout) _view.findViewById(R.id.Bg3);
			final TextView Position = (TextView) _view.findViewById(R.id.Position);
			final TextView Amount = (TextView) _view.findViewById(R.id.Amount);
			final TextView Time = (TextView) _view.findViewById(R.id.Time);
			final TextView TrxID = (TextView) _view.findViewById(R.id.TrxID);
			final TextView Status = (TextView) _view.findViewById(R.id.Status);
			final LinearLayout Bg4 = (LinearLayout) _view.findViewById(R.id.Bg4);
			final TextView No = (TextView) _view.findViewById(R.id.No);
			
			Bg1.setElevation(25f);
			// Row numbers are 1-based: position 0 shows "1".
			Position.setText(String.valueOf((long)(_position + 1)));
			if (_data.get((int)_position).containsKey("match_title")) {
				Amount.setText(_data.get((int)_position).get("match_title").toString());
			}
			if (_data.get((int)_position).containsKey("time")) {
				Time.setText(_data.get((int)_position).get("time").toString());
			}
			if (_data.get((int)_position).containsKey("entry_fee")) {
				No.setText("TK ".concat(_data.get((int)_position).get("entry_fee").toString()));
			}
			if (_data.get((int)_position).containsKey("total_winning")) {
				TrxID.setText("Won Amount : ".concat(_data.get((int)_position).get("total_winning").toString()));
			}
			if (_data.get((int)_position).containsKey("match_id")) {
				Status.setText("#".concat(_data.get((int)_position).get("match_id").toString()));
			}
			Status.setTextColor(0xFF283037);
			TrxID.setTextColor(0xFF656565);
			
			int[] colors = {Color.parseColor("#ffffff"),Color.parseColor("#ffffff")};
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			
			// The eight radii are four corner pairs, each x then y, in the order top-left,
			// top-right, bottom-right, bottom-left. All sixteen-pixel values here round every
			// corner of BG.
			float[] radius = {16,16,16,16,16,16,16,16};
			gd.setCornerRadii(radius);
			gd.setStroke(0,Color.parseColor("#FFFFFF"));
			BG.setElevation(10f);
			BG.setBackground(gd);
			
			// adjust the colors according to your wish.
			int[] clr = { Color.parseColor("#273238"), Color.parseColor("#273238")};
			GradientDrawable grd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clr);
			
			// Only the top-right pair is 16, so Bg4 gets one rounded corner, at its top right.
			float[] rad = { 0, 0, 16, 16, 0, 0, 0, 0};
			grd.setCornerRadii(rad);
			grd.setStroke(0, Color.parseColor("#000000"));
			Bg4.setElevation(0f);
			Bg4.setBackground(grd);
			
			Position.setTextSize(16);
			Amount.setTextSize(16);
			Time.setTextSize(12);
			TrxID.setTextSize(14);
			Status.setTextSize(14);
			No.setTextSize(11);
			
			Position.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
			Amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			TrxID.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Status.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			No.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			BG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
			
			return _view;
		}
	}
	
	/**
	 * Draws one dot per slide. The dot whose index equals Position is orange with a 4 px corner
	 * and widens from 5 dp to 10 dp; every other dot is grey, fully rounded, and stays 5 dp wide.
	 */
	public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public RecyclerViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.dots, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout dot = (LinearLayout) _view.findViewById(R.id.dot);
			
			// Each bound dot is given wrap-width and full-height params, which replace the params
			// set in onCreateViewHolder.
			_view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (Position == (double)_position) {
				dot.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						this.setCornerRadius(a);
						this.setColor(b);
						return this;
					}
				}.getIns(4, 0xFFFF8800));
				// The width animates over 400 ms from 5 to 10 dp, scaled by display density. At
				// density 3 the dot grows from 15 px to 30 px.
				ValueAnimator animator = ValueAnimator.ofInt(5, 10);
				animator.setDuration(400);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int val = (Integer) animation.getAnimatedValue();
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
						params.width = (int) (val * getResources().getDisplayMetrics().density);
						dot.setLayoutParams(params);
					}
				});
				animator.start();
			}
			else {
				dot.setBackground(new GradientDrawable() {
					public GradientDrawable getIns(int a, int b) {
						this.setCornerRadius(a);
						this.setColor(b);
						return this;
					}
				}.getIns(90, 0xFF9E9E9E));
				// ofInt(5, 5) holds unselected dots at a steady 5 dp through the same update path
				// the selected dot uses.
				ValueAnimator animator = ValueAnimator.ofInt(5, 5);
				animator.setDuration(400);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int val = (Integer) animation.getAnimatedValue();
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
						params.width = (int) (val * getResources().getDisplayMetrics().density);
						dot.setLayoutParams(params);
					}
				});
				animator.start();
			}
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * Builds one sliders page per entry of _data, loading its "url" with Glide and opening its
	 * "link", when present, on tap. instantiateItem adds each page view to the container and
	 * destroyItem removes it. isViewFromObject compares by identity because the page view itself
	 * is the key object.
	 */
	public class ViewPageAdapter extends PagerAdapter {
		Context _context;
		ArrayList<HashMap<String, Object>> _data;
		public ViewPageAdapter(Context _context, ArrayList<HashMap<String, Object>> _arr){
			
			this._data = _arr;
			this._context = _context;
		}
		
		public ViewPageAdapter(ArrayList<HashMap<String, Object>> _arr){
			
			// The one-argument constructor inflates pages with the application context.
			_context = getApplicationContext();
			this._data = _arr;
		}
		
		@Override
		public int getCount() {
			
			return _data.size();
		}
		
		@Override
		public void destroyItem(ViewGroup _container, int _position, Object _object) {
			
			_container.removeView((View)_object);
		}
		
		@Override
		public int getItemPosition(Object _object) {
			// The default result, POSITION_UNCHANGED, means notifyDataSetChanged would not rebuild
			// existing pages. The slider listener sets a fresh adapter instead when new slides
			// arrive.
			return super.getItemPosition(_object);
		}
		
		
		public CharSequence getPageTitle(int position) {
			return "page " + String.valueOf(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup _container, final int _position) {
			
			View _view = LayoutInflater.from(_context).inflate(R.layout.sliders, _container, false);
			
			final ImageView Image = (ImageView) _view.findViewById(R.id.Image);
			
			// A slide without a "url" key makes get return null, and toString then throws a
			// NullPointerException.
			ImageUrl = _data.get((int)_position).get("url").toString();
			Glide.with(getApplicationContext()).load(Uri.parse(ImageUrl)).into(Image);
			Image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// For an entry without "link" the tap is still handled by this listener, but
					// nothing opens.
					if (_data.get((int)_position).containsKey("link")) {
						Lorlenix_Link.setAction(Intent.ACTION_VIEW);
						Lorlenix_Link.setData(Uri.parse(_data.get((int)_position).get("link").toString()));
						startActivity(Lorlenix_Link);
					}
				}
			});
			
			_container.addView(_view);
			return _view;
		}
		
		@Override
		public boolean isViewFromObject(View _v, Object _obj) {
			
			return _v == _obj;
		}
		
		
	}
	
	/**
	 * Renders finished-match rows in the result_match layout. Prize, per-kill and fee values get a
	 * " TK" suffix, the card image follows match_type, and tapping the card opens
	 * LorlenixResultActivity. Binding runs in one try block, so a row without "match_type" stops
	 * at the image lookup and shows the top stack frame as a message.
	 */
	public class Lorlenix_Res_ViewAdapter extends RecyclerView.Adapter<Lorlenix_Res_ViewAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Lorlenix_Res_ViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating with a null parent drops the layout's own root params, so RecyclerView
			// params that fill the width are set by hand.
			View _v = _inflater.inflate(R.layout.result_match, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout BG = (LinearLayout) _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = (LinearLayout) _view.findViewById(R.id.Bg1);
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout Bg2 = (LinearLayout) _view.findViewById(R.id.Bg2);
			final LinearLayout Bg4 = (LinearLayout) _view.findViewById(R.id.Bg4);
			final LinearLayout Bg8 = (LinearLayout) _view.findViewById(R.id.Bg8);
			final LinearLayout Bg11 = (LinearLayout) _view.findViewById(R.id.Bg11);
			final ImageView Img1 = (ImageView) _view.findViewById(R.id.Img1);
			final LinearLayout Bg3 = (LinearLayout) _view.findViewById(R.id.Bg3);
			final LinearLayout Bg69 = (LinearLayout) _view.findViewById(R.id.Bg69);
			final TextView Title = (TextView) _view.findViewById(R.id.Title);
			final TextView Time = (TextView) _view.findViewById(R.id.Time);
			final TextView MatchNumber = (TextView) _view.findViewById(R.id.MatchNumber);
			final LinearLayout Bg5 = (LinearLayout) _view.findViewById(R.id.Bg5);
			final LinearLayout Bg6 = (LinearLayout) _view.findViewById(R.id.Bg6);
			final LinearLayout Bg7 = (LinearLayout) _view.findViewById(R.id.Bg7);
			final TextView Tv1 = (TextView) _view.findViewById(R.id.Tv1);
			final TextView Prize = (TextView) _view.findViewById(R.id.Prize);
			final TextView Tv2 = (TextView) _view.findViewById(R.id.Tv2);
			final TextView Kill = (TextView) _view.findViewById(R.id.Kill);
			final TextView Tv3 = (TextView) _view.findViewById(R.id.Tv3);
			final TextView Entry = (TextView) _view.findViewById(R.id.Entry);
			final TextView Tv4 = (TextView) _view.findViewById(R.id.Tv4);
			final TextView Map = (TextView) _view.findViewById(R.id.Map);
			final TextView Tv5 = (TextView) _view.findViewById(R.id.Tv5);
			final TextView Fee = (TextView) _view.findViewById(R.id.Fee);
			final TextView Tv6 = (TextView) _view.findViewById(R.id.Tv6);
			final TextView Version = (TextView) _view.findViewById(R.id.Version);
			final LinearLayout Bg9 = (LinearLayout) _view.findViewById(R.id.Bg9);
			final LinearLayout Join = (LinearLayout) _view.findViewById(R.id.Join);
			final ProgressBar Progress = (ProgressBar) _view.findViewById(R.id.Progress);
			final LinearLayout Bg10 = (LinearLayout) _view.findViewById(R.id.Bg10);
			final LinearLayout Bg12 = (LinearLayout) _view.findViewById(R.id.Bg12);
			final LinearLayout Bg13 = (LinearLayout) _view.findViewById(R.id.Bg13);
			final TextView Spots = (TextView) _view.findViewById(R.id.Spots);
			final TextView Joiner = (TextView) _view.findViewById(R.id.Joiner);
			final TextView Tv7 = (TextView) _view.findViewById(R.id.Tv7);
			final LinearLayout Room = (LinearLayout) _view.findViewById(R.id.Room);
			final LinearLayout Price = (LinearLayout) _view.findViewById(R.id.Price);
			final ImageView Img2 = (ImageView) _view.findViewById(R.id.Img2);
			final TextView Tv8 = (TextView) _view.findViewById(R.id.Tv8);
			final ImageView Img3 = (ImageView) _view.findViewById(R.id.Img3);
			final ImageView Img4 = (ImageView) _view.findViewById(R.id.Img4);
			final TextView Tv9 = (TextView) _view.findViewById(R.id.Tv9);
			final ImageView Img5 = (ImageView) _view.findViewById(R.id.Img5);
			
			try {
				BG.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						
					}
				});
				if (_data.get((int)_position).containsKey("match_title")) {
					Title.setText(_data.get((int)_position).get("match_title").toString());
				}
				if (_data.get((int)_position).containsKey("time")) {
					Time.setText(_data.get((int)_position).get("time").toString());
				}
				if (_data.get((int)_position).containsKey("id")) {
					// Gson turns a JSON number into a Double, so an id of 57 sent as a number
					// reads "#57.0"; sent as the string "57", it reads "#57".
					MatchNumber.setText("#".concat(_data.get((int)_position).get("id").toString()));
				}
				if (_data.get((int)_position).containsKey("win_prize")) {
					// A win_prize of "500" becomes "500 TK"; a number 500 becomes "500.0 TK" for
					// the same Double reason.
					Prize.setText(_data.get((int)_position).get("win_prize").toString().concat(" TK"));
				}
				if (_data.get((int)_position).containsKey("per_kill")) {
					Kill.setText(_data.get((int)_position).get("per_kill").toString().concat(" TK"));
				}
				if (_data.get((int)_position).containsKey("entry_type")) {
					Entry.setText(_data.get((int)_position).get("entry_type").toString());
				}
				if (_data.get((int)_position).containsKey("play_map")) {
					Map.setText(_data.get((int)_position).get("play_map").toString());
				}
				if (_data.get((int)_position).containsKey("entry_fee")) {
					Fee.setText(_data.get((int)_position).get("entry_fee").toString().concat(" TK"));
				}
				if (_data.get((int)_position).containsKey("version")) {
					Version.setText(_data.get((int)_position).get("version").toString());
				}
				Title.setTextSize(16);
				Tv1.setTextSize(14);
				Tv3.setTextSize(14);
				Tv5.setTextSize(14);
				Prize.setTextSize(16);
				Kill.setTextSize(16);
				Fee.setTextSize(16);
				Tv2.setTextSize(14);
				Tv4.setTextSize(14);
				Tv6.setTextSize(14);
				Kill.setTextSize(16);
				Map.setTextSize(16);
				Entry.setTextSize(16);
				Version.setTextSize(16);
				int[] colors = {Color.parseColor("#ffffff"),Color.parseColor("#ffffff")};
				GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
				float[] radius = {22,22, 22, 22, 22, 22, 22, 22};
				gd.setCornerRadii(radius);
				gd.setStroke(0,Color.parseColor("#000000"));
				Bg1.setElevation(5f);
				Bg1.setBackground(gd);
				// adjust the colors according to your wish.
				int[] clr = { Color.parseColor("#F67C01"), Color.parseColor("#F67C01")};
				GradientDrawable grd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clr);
				float[] rad = { 0, 0, 22, 22, 0, 0, 0, 0};
				grd.setCornerRadii(rad);
				grd.setStroke(0, Color.parseColor("#000000"));
				Bg69.setElevation(0f);
				Bg69.setBackground(grd);
				Bg1.setElevation(12);
				// Bg8 and Bg11 are hidden in every result row.
				Bg8.setVisibility(View.GONE);
				Bg11.setVisibility(View.GONE);
				Bg1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View _view) {
						Lorlenix_GoO.setClass(getApplicationContext(), LorlenixResultActivity.class);
						// Passes the row's "id" to LorlenixResultActivity as the "match_id" extra.
						Lorlenix_GoO.putExtra("match_id", _data.get((int)_position).get("id").toString());
						startActivity(Lorlenix_GoO);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				});
				// Match type check and image setting
				if (_data.get((int)_position).get("match_type").toString().equals("BR MATCH")) {
					// Each type uses the same image key as the home cards: BR MATCH img1, Clash
					// Squad img2, LONE WOLF img3, CS 2 VS 2 img4, Ludo img5, Free Match img6. Any
					// other type loads nothing, so Img1 keeps whatever image the reused holder
					// last showed.
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img1", ""))).into(Img1);
				}
				if (_data.get((int)_position).get("match_type").toString().equals("Clash Squad")) {
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img2", ""))).into(Img1);
				}
				if (_data.get((int)_position).get("match_type").toString().equals("LONE WOLF")) {
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img3", ""))).into(Img1);
				}
				if (_data.get((int)_position).get("match_type").toString().equals("CS 2 VS 2")) {
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img4", ""))).into(Img1);
				}
				if (_data.get((int)_position).get("match_type").toString().equals("Ludo")) {
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img5", ""))).into(Img1);
				}
				if (_data.get((int)_position).get("match_type").toString().equals("Free Match")) {
					Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img6", ""))).into(Img1);
				}
			} catch (Exception e) {
				FlutterUtil.showMessage(getApplicationContext(), String.valueOf(e.getStackTrace()[0].getFileName()) + "\n " + e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName() + "\nat line: " + e.getStackTrace()[0].getLineNumber() + "\nError: " + e.getMessage());
			}
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * Uses the same transaction row design as Listview1Adapter, but inside a RecyclerView, for the
	 * rows that mymatch.php returns. Rows are numbered from 1. A key missing from an item leaves
	 * the reused holder's earlier text in place.
	 */
	public class Lorlenix_MyMatch_ViewAdapter extends RecyclerView.Adapter<Lorlenix_MyMatch_ViewAdapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Lorlenix_MyMatch_ViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// The parent is null here as well, so the full-width, wrap-height params are applied
			// by hand.
			View _v = _inflater.inflate(R.layout.transaction, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout BG = (LinearLayout) _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = (LinearLayout) _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = (LinearLayout) _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = (LinearLayout) _view.findViewById(R.id.Bg3);
			final TextView Position = (TextView) _view.findViewById(R.id.Position);
			final TextView Amount = (TextView) _view.findViewById(R.id.Amount);
			final TextView Time = (TextView) _view.findViewById(R.id.Time);
			final TextView TrxID = (TextView) _view.findViewById(R.id.TrxID);
			final TextView Status = (TextView) _view.findViewById(R.id.Status);
			final LinearLayout Bg4 = (LinearLayout) _view.findViewById(R.id.Bg4);
			final TextView No = (TextView) _view.findViewById(R.id.No);
			
			Bg1.setElevation(22f);
			Position.setText(String.valueOf((long)(_position + 1)));
			if (_data.get((int)_position).containsKey("match_title")) {
				Amount.setText(_data.get((int)_position).get("match_title").toString());
			}
			if (_data.get((int)_position).containsKey("time")) {
				Time.setText(_data.get((int)_position).get("time").toString());
			}
			if (_data.get((int)_position).containsKey("entry_fee")) {
				No.setText("TK ".concat(_data.get((int)_position).get("entry_fee").toString()));
			}
			if (_data.get((int)_position).containsKey("total_winning")) {
				TrxID.setText("Won Amount : ".concat(_data.get((int)_position).get("total_winning").toString()));
			}
			// A numeric match_id arrives from Gson as a Double, so 57 shows as "#57.0", while the
			// string "57" shows as "#57".
			if (_data.get((int)_position).containsKey("match_id")) {
				Status.setText("#".concat(_data.get((int)_position).get("match_id").toString()));
			}
			Status.setTextColor(0xFF283037);
			TrxID.setTextColor(0xFF656565);
			
			int[] colors = {Color.parseColor("#ffffff"),Color.parseColor("#ffffff")};
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
			
			float[] radius = {16,16,16,16,16,16,16,16};
			gd.setCornerRadii(radius);
			gd.setStroke(0,Color.parseColor("#FFFFFF"));
			BG.setElevation(10f);
			BG.setBackground(gd);
			
			// adjust the colors according to your wish.
			int[] clr = { Color.parseColor("#273238"), Color.parseColor("#273238")};
			GradientDrawable grd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, clr);
			
			float[] rad = { 0, 0, 16, 16, 0, 0, 0, 0};
			grd.setCornerRadii(rad);
			grd.setStroke(0, Color.parseColor("#000000"));
			Bg4.setElevation(0f);
			Bg4.setBackground(grd);
			
			Position.setTextSize(16);
			Amount.setTextSize(16);
			Time.setTextSize(12);
			TrxID.setTextSize(14);
			Status.setTextSize(14);
			No.setTextSize(11);
			
			Position.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
			Amount.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			TrxID.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			Status.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
			No.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/niloy.ttf"), Typeface.NORMAL);
			BG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
		}
		
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
}
