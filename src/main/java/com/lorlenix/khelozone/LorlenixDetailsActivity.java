/*
 * Shows the details screen for one match. On start it hides the scroll content behind a loading
 * view and posts the match id from the launching intent to two server endpoints, whose base URL is
 * read from the "AppPrefs" preferences. The match-details response fills the labels and, based on
 * the match type, picks one rules text file to fetch. The content is revealed once the rules
 * arrive or fail, or at once when no rules file applies. The joiners response is handled
 * separately and becomes a numbered list of names in recyclerview2 through the inner adapter.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LorlenixDetailsActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	/**
	 * Preferences store that supplies the server base under "URL" and the user id under "S_ID".
	 * Both default to an empty string when absent.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Get_Joiners;
	private RequestNetwork Lorlenix_Details;
	private RequestNetwork GetRules;
	private TimerTask Lorlenix_Time;
	
	/**
	 * Each successful joiners response replaces this whole list, and the new adapter keeps a
	 * reference to that same list object.
	 */
	private ArrayList<HashMap<String, Object>> JoinersView = new ArrayList<>();
	/**
	 * Used twice: first as the request parameters holding only "id", then replaced by the parsed
	 * details response inside its listener.
	 */
	private HashMap<String, Object> Lorlenix_Match_Details = new HashMap<>();
	private HashMap<String, Object> Joins = new HashMap<>();
	
	private double JoiningValue = 0;
	private Intent Lorlenix_Go = new Intent();
	
	private LinearLayout BG;
	private LinearLayout TopBar;
	private NestedScrollView Scroll;
	private LinearLayout LoadingView;
	private ImageView Img1;
	private TextView Tv1;
	private LinearLayout JoiningView;
	private TextView Title;
	private LinearLayout Bg3;
	private LinearLayout Bg9;
	private LinearLayout Bg10;
	private TextView Tv7;
	private LinearLayout Bg11;
	private LinearLayout Bg12;
	private TextView Margin2;
	private TextView Tv9;
	private TextView Rules;
	private TextView Margin3;
	private TextView Tv11;
	private RecyclerView recyclerview2;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private TextView Tv1971;
	private TextView Type;
	private TextView Tv2;
	private TextView Version;
	private TextView Tv3;
	private TextView Map;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private TextView Tv4;
	private TextView Entry;
	private TextView Tv5;
	private TextView Fee;
	private TextView Tv6;
	private TextView Time;
	private LinearLayout Bg13;
	private LinearLayout Bg14;
	private TextView Tv12;
	private TextView Prize;
	private TextView Tv13;
	private TextView Kill;
	private TextView Tv14;
	private TextView Tv1952;
	private ProgressBar Load1;
	
	/**
	 * The three listener fields are assigned in initialize and only passed to requests afterwards.
	 * The rules listener is read inside the details listener at response time, after initialize
	 * has finished, so its later assignment is not a problem.
	 */
	private RequestNetwork.RequestListener _Get_Joiners_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_Details_request_listener;
	private RequestNetwork.RequestListener _GetRules_request_listener;
	
	/**
	 * The layout must be set before initialize looks up views. initialize must also run before
	 * initializeLogic, because initializeLogic starts the requests that need the listener fields
	 * already assigned.
	 */
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_details);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		BG = findViewById(R.id.BG);
		TopBar = findViewById(R.id.TopBar);
		Scroll = findViewById(R.id.Scroll);
		LoadingView = findViewById(R.id.LoadingView);
		Img1 = findViewById(R.id.Img1);
		Tv1 = findViewById(R.id.Tv1);
		JoiningView = findViewById(R.id.JoiningView);
		Title = findViewById(R.id.Title);
		Bg3 = findViewById(R.id.Bg3);
		Bg9 = findViewById(R.id.Bg9);
		Bg10 = findViewById(R.id.Bg10);
		Tv7 = findViewById(R.id.Tv7);
		Bg11 = findViewById(R.id.Bg11);
		Bg12 = findViewById(R.id.Bg12);
		Margin2 = findViewById(R.id.Margin2);
		Tv9 = findViewById(R.id.Tv9);
		Rules = findViewById(R.id.Rules);
		Margin3 = findViewById(R.id.Margin3);
		Tv11 = findViewById(R.id.Tv11);
		recyclerview2 = findViewById(R.id.recyclerview2);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		Tv1971 = findViewById(R.id.Tv1971);
		Type = findViewById(R.id.Type);
		Tv2 = findViewById(R.id.Tv2);
		Version = findViewById(R.id.Version);
		Tv3 = findViewById(R.id.Tv3);
		Map = findViewById(R.id.Map);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Tv4 = findViewById(R.id.Tv4);
		Entry = findViewById(R.id.Entry);
		Tv5 = findViewById(R.id.Tv5);
		Fee = findViewById(R.id.Fee);
		Tv6 = findViewById(R.id.Tv6);
		Time = findViewById(R.id.Time);
		Bg13 = findViewById(R.id.Bg13);
		Bg14 = findViewById(R.id.Bg14);
		Tv12 = findViewById(R.id.Tv12);
		Prize = findViewById(R.id.Prize);
		Tv13 = findViewById(R.id.Tv13);
		Kill = findViewById(R.id.Kill);
		Tv14 = findViewById(R.id.Tv14);
		Tv1952 = findViewById(R.id.Tv1952);
		Load1 = findViewById(R.id.Load1);
		// A missing "URL" entry leaves every request address as just the path, for example
		// "/joiners.php".
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Get_Joiners = new RequestNetwork(this);
		Lorlenix_Details = new RequestNetwork(this);
		GetRules = new RequestNetwork(this);
		
		// The top-bar image closes the screen with the same reverse slide animation as the back
		// button.
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		_Get_Joiners_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// A new adapter is created for each response. If the body is not a JSON array
					// of objects (an empty body parses to null), the raw response body is shown as
					// a message and the list is left as it was.
					JoinersView = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
					java.util.Objects.requireNonNull(JoinersView);
					recyclerview2.setAdapter(new Recyclerview2Adapter(JoinersView));
				} catch(Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			// Errors are ignored here, so the list keeps whatever it showed and the loading view
			// is not touched by this request.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				
			}
		};
		
		_Lorlenix_Details_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// Gson parses untyped JSON numbers as Double, so a server value of 50 becomes
					// 50.0 and later displays as "50.0 TK". An empty body gives null, and the
					// following containsKey throws into the catch below.
					Lorlenix_Match_Details = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					if (Lorlenix_Match_Details.containsKey("match_title")) {
						// A key that is present with a JSON null value makes toString throw, which
						// also ends in the catch and skips every later field and the rules
						// request.
						Title.setText(Lorlenix_Match_Details.get("match_title").toString());
					}
					if (Lorlenix_Match_Details.containsKey("time")) {
						Time.setText(Lorlenix_Match_Details.get("time").toString());
					}
					if (Lorlenix_Match_Details.containsKey("version")) {
						Version.setText(Lorlenix_Match_Details.get("version").toString());
					}
					if (Lorlenix_Match_Details.containsKey("play_map")) {
						Map.setText(Lorlenix_Match_Details.get("play_map").toString());
					}
					// The fee must parse as a number. For example, 0 or "0" gives "Free", and "20"
					// gives "Paid" with Fee showing "20 TK". A non-numeric string throws
					// NumberFormatException into the catch.
					if (Lorlenix_Match_Details.containsKey("entry_fee")) {
						if (Double.parseDouble(Lorlenix_Match_Details.get("entry_fee").toString()) == 0) {
							Entry.setText("Free");
						}
						else {
							Entry.setText("Paid");
						}
						Fee.setText(Lorlenix_Match_Details.get("entry_fee").toString().concat(" TK"));
					}
					if (Lorlenix_Match_Details.containsKey("win_prize")) {
						Prize.setText(Lorlenix_Match_Details.get("win_prize").toString().concat(" TK"));
					}
					if (Lorlenix_Match_Details.containsKey("per_kill")) {
						Kill.setText(Lorlenix_Match_Details.get("per_kill").toString().concat(" TK"));
					}
					// Only a zero count changes Tv11. Any other count leaves the text it already
					// has from the layout.
					if (Lorlenix_Match_Details.containsKey("player_join")) {
						if (Double.parseDouble(Lorlenix_Match_Details.get("player_join").toString()) == 0) {
							Tv11.setText("No Participants Registered");
						}
					}
					// Comparisons ignore letter case, as the server's own do ("LUDO" is "Ludo"). At
					// most one rules file is requested; a type that is none of these, or none at all,
					// shows the details without rules.
					if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("BR MATCH")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/FreeFire FullMap Matches.txt"), "", _GetRules_request_listener);
					}
					else if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("Clash Squad")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/Clash Squad Matches.txt"), "", _GetRules_request_listener);
					}
					else if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("LONE WOLF")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/Lone Wolf.txt"), "", _GetRules_request_listener);
					}
					else if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("CS 2 VS 2")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/CS 1v1 2v2.txt"), "", _GetRules_request_listener);
					}
					else if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("Free Match")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/Free Matches.txt"), "", _GetRules_request_listener);
					}
					else if (String.valueOf(Lorlenix_Match_Details.get("match_type")).equalsIgnoreCase("Ludo")) {
						GetRules.startRequestNetwork("GET", Lorlenix.getString("URL", "").concat("/rules/LUDO.txt"), "", _GetRules_request_listener);
					}
					else {
						// No rules request is made in this branch, so the content has to be
						// revealed here or the loading view would stay up.
						LoadingView.setVisibility(View.GONE);
						Scroll.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					LoadingView.setVisibility(View.GONE);
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// As in the catch above, the content stays hidden after a failed details request;
				// only the loading view goes away.
				LoadingView.setVisibility(View.GONE);
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_GetRules_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The whole response body becomes the rules text unchanged, and only then is the
				// content revealed.
				Rules.setText(_response);
				LoadingView.setVisibility(View.GONE);
				Scroll.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// A failed rules request still reveals the details already filled in, with Rules
				// keeping its layout text.
				LoadingView.setVisibility(View.GONE);
				Scroll.setVisibility(View.VISIBLE);
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	/**
	 * Runs once per creation. It sets up the loading state, styling and list, and fires both
	 * requests.
	 */
	private void initializeLogic() {
		LoadingView.setVisibility(View.VISIBLE);
		Scroll.setVisibility(View.GONE);
		recyclerview2.setVerticalScrollBarEnabled(false);
		recyclerview2.setHorizontalScrollBarEnabled(false);
		// The transparent status bar and full-screen layout flags need API 21. The
		// light-status-bar flag, which gives dark icons, only takes effect from API 23.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// This setting applies to the whole app process, not only to this screen.
		androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		// The small text size has to be set before the dash loop below measures these views.
		// Otherwise the measured width per chunk would be larger and fewer dashes would be added.
		Margin2.setTextSize(8);
		Margin3.setTextSize(8);
		android.util.DisplayMetrics mt = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mt);
        int width = mt.widthPixels;
		// Fill each margin view with dashes until it spans the screen width
		TextView[] listt={Margin2,Margin3};
		for (TextView t: listt) {
			StringBuilder l = new StringBuilder();
			while(true){
			l.append("- - - ");
			t.setText(l.toString());
			// measure(0, 0) uses UNSPECIFIED specs, so the result is the text's natural unwrapped
			// width. For example, with a 1080 px screen and roughly 60 px per "- - - " chunk, the
			// loop stops after 18 appends.
			t.measure(0, 0);
         	if(t.getMeasuredWidth()>=width){
            	// Single-line mode keeps the slightly over-wide dash text from wrapping onto a
            	// second line.
            	t.setSingleLine(true);
            	break;
          	}
		  }
		}
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Type.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Version.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Map.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Entry.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Time.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Fee.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Prize.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Kill.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Tv11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Tv14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
		Tv1952.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Type.setTextSize(13);
		Version.setTextSize(13);
		Map.setTextSize(13);
		Entry.setTextSize(13);
		Time.setTextSize(13);
		Fee.setTextSize(13);
		Prize.setTextSize(13);
		Kill.setTextSize(13);
		// Elevation is in pixels and needs a non-null background to cast a shadow, which the
		// rounded drawables below provide.
		Bg4.setElevation(5);
		Bg5.setElevation(5);
		Bg6.setElevation(5);
		Bg7.setElevation(5);
		Bg8.setElevation(5);
		Bg10.setElevation(5);
		Bg13.setElevation(5);
		Bg14.setElevation(5);
		// The anonymous GradientDrawable subclass exists so getIns can set a 12 px corner radius
		// and an opaque white fill, then return itself for use inline. Each card gets its own
		// drawable instance.
		Bg4.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg5.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg6.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg7.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg8.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg10.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg13.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		Bg14.setBackground(new GradientDrawable(){public GradientDrawable getIns(int a, int b){this.setCornerRadius(a);this.setColor(b);return this;}}.getIns(12, 0xFFFFFFFF));
		// Tints only the indeterminate spinner drawable. Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse.
		_ProgressColors(Load1 ,"#48454E");
		// getStringExtra returns null when the launching intent has no "match_id", and that null
		// is then sent as the parameter value.
		Joins.put("match_id", getIntent().getStringExtra("match_id"));
		Joins.put("user_id", Lorlenix.getString("S_ID", ""));
		Get_Joiners.setParams(Joins, 0);
		Get_Joiners.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/joiners.php"), "", _Get_Joiners_request_listener);
		// Joins is emptied right after its request is started and is not read again in this class.
		Joins.clear();
		Lorlenix_Match_Details = new HashMap<>();
		Lorlenix_Match_Details.put("id", getIntent().getStringExtra("match_id"));
		Lorlenix_Details.setParams(Lorlenix_Match_Details, 0);
		// The third argument is the tag that RequestNetwork hands back to the listener as _tag.
		// These listeners do not read it.
		Lorlenix_Details.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatch.php"), "S-Jordan", _Lorlenix_Details_request_listener);
		Lorlenix_Match_Details.clear();
		// A RecyclerView lays out no items without a layout manager, so the joiners list depends
		// on this line to appear at all.
		recyclerview2.setLayoutManager(new LinearLayoutManager(this));
	}
	
	/**
	 * Matches the close behaviour of Img1, so both exits play the reverse slide animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	/**
	 * SRC_IN keeps the drawable's shape and alpha but replaces its colour with the given one.
	 */
	public void _ProgressColors(final ProgressBar _progressbar, final String _hexColor) {
		_progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_hexColor), android.graphics.PorterDuff.Mode.SRC_IN);
	}
	
	/**
	 * Binds each joiner map to a row of R.layout.joiners. The rows show a 1-based position and the
	 * "name" value.
	 */
	public class Recyclerview2Adapter extends RecyclerView.Adapter<Recyclerview2Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview2Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating with a null parent drops the root's XML layout params. The explicit
			// MATCH_PARENT by WRAP_CONTENT params restore full-width rows.
			View _v = _inflater.inflate(R.layout.joiners, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			// ViewHolder stores no view references, so the row's views are looked up again on
			// every bind.
			View _view = _holder.itemView;
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final TextView Position = _view.findViewById(R.id.Position);
			final TextView Name = _view.findViewById(R.id.Name);
			
			// The adapter position is 0-based, so the first joiner is numbered "1".
			Position.setText(String.valueOf((long)(_position + 1)));
			// A row whose map lacks "name" keeps whatever text the Name view already had.
			if (_data.get(_position).containsKey("name")) {
				Name.setText(_data.get(_position).get("name").toString());
			}
			Position.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
			Name.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
			
			BG.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					
				}
			});
		}
		
		/**
		 * _data is never null here, because the joiners listener rejects a null parse result
		 * before creating the adapter.
		 */
		@Override
		public int getItemCount() {
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder{
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
}
