/*
 * Shows a user's history in three tabs: money added, match entries and withdrawals. Nothing is
 * fetched on start. Tapping a tab restyles the three tab buttons, shows the loading view and posts
 * to a tab-specific path under the base address stored as "URL" in the "AppPrefs" preferences,
 * with the stored "S_ID" sent as a "host-server" header. Each tab has its own RequestNetwork and
 * listener, which either shows the not-found view or parses the body with Gson into a list of
 * string-keyed maps and hands it to one of three adapters. At most one of the loading, not-found
 * and three list views is visible at a time.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view, request object, header map and parsed list is an instance field, so the click
 * handlers, the response listeners and the adapters all share them.
 */
public class LorlenixHistoryActivity extends AppCompatActivity {
	
	private Timer _timer = new Timer();
	
	private LinearLayout BG;
	private LinearLayout Bg1;
	private LinearLayout Bg2;
	private RecyclerView EntryView;
	private RecyclerView WithdrawView;
	private RecyclerView MoneyView;
	private LinearLayout LoadingView;
	private LinearLayout FoundView;
	private ImageView Img1;
	private LinearLayout Dev1;
	private TextView Tv1;
	private LinearLayout Dev2;
	private LinearLayout List1;
	private LinearLayout List2;
	private LinearLayout List3;
	private TextView Tv2;
	private TextView Tv3;
	private TextView Tv4;
	private TextView Tv9;
	private ProgressBar Load1;
	private TextView Tv27;
	
	/**
	 * There is one RequestNetwork per tab, each paired with its own listener below, so each tab's
	 * response is routed to the list that tab owns.
	 */
	private RequestNetwork Lorlenix_Money_History;
	/**
	 * Supplies the "S_ID" header value and the "URL" base address, read again on every tab tap so
	 * later changes to either are picked up.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Withdraw_History;
	private RequestNetwork Lorlenix_Match_History;
	private TimerTask Lorlenix_time;
	
	private double MoneyValue = 0;
	private double WithdrawValue = 0;
	private double StatisticsValue = 0;
	
	/**
	 * These header maps are rebuilt on each tap rather than reused.
	 */
	private HashMap<String, Object> Money = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Withdraw_Map = new HashMap<>();
	private HashMap<String, Object> Lorlenix_Match_Map = new HashMap<>();
	
	private ArrayList<HashMap<String, Object>> AddView = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> CashView = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> StatisticsView = new ArrayList<>();
	/**
	 * These hold the most recently parsed response for each tab. Each successful response replaces
	 * a list wholesale, and the new adapter wraps that same list.
	 */
	private ArrayList<HashMap<String, Object>> Lorlenix_Money = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> WithdrawListMap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> Match = new ArrayList<>();
	
	/**
	 * The click handlers read these fields when a tab is tapped, not when the handlers are
	 * created, so assigning them later in initialize still gives each request its listener.
	 */
	private RequestNetwork.RequestListener _Lorlenix_Money_History_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_Withdraw_History_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_Match_History_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because findViewById only searches the
		// content view. initializeLogic runs last because it styles the views bound there.
		setContentView(R.layout.lorlenix_history);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Binds views, creates the request objects and the preferences handle, then wires the back
	 * button, the three tab buttons and the three response listeners.
	 */
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		Bg1 = findViewById(R.id.Bg1);
		Bg2 = findViewById(R.id.Bg2);
		EntryView = findViewById(R.id.EntryView);
		WithdrawView = findViewById(R.id.WithdrawView);
		MoneyView = findViewById(R.id.MoneyView);
		LoadingView = findViewById(R.id.LoadingView);
		FoundView = findViewById(R.id.FoundView);
		Img1 = findViewById(R.id.Img1);
		Dev1 = findViewById(R.id.Dev1);
		Tv1 = findViewById(R.id.Tv1);
		Dev2 = findViewById(R.id.Dev2);
		List1 = findViewById(R.id.List1);
		List2 = findViewById(R.id.List2);
		List3 = findViewById(R.id.List3);
		Tv2 = findViewById(R.id.Tv2);
		Tv3 = findViewById(R.id.Tv3);
		Tv4 = findViewById(R.id.Tv4);
		Tv9 = findViewById(R.id.Tv9);
		Load1 = findViewById(R.id.Load1);
		Tv27 = findViewById(R.id.Tv27);
		Lorlenix_Money_History = new RequestNetwork(this);
		// MODE_PRIVATE keeps this preferences file readable only by this app.
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		Lorlenix_Withdraw_History = new RequestNetwork(this);
		Lorlenix_Match_History = new RequestNetwork(this);
		
		// The back image closes the screen with the same reverse slide as the system back press.
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				LorlenixHistoryActivity.this.finish();
				LorlenixHistoryActivity.this.overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		// The first tab fetches money history, and its results land in MoneyView.
		List1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The tapped tab gets the "#FEC107" fill and stroke, and the other two are reset
				// to the unselected style set in initializeLogic.
				_RippleRound(List1, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				// All result views are hidden while the request runs. The listener decides what
				// replaces the loading view.
				LoadingView.setVisibility(View.VISIBLE);
				FoundView.setVisibility(View.GONE);
				EntryView.setVisibility(View.GONE);
				WithdrawView.setVisibility(View.GONE);
				MoneyView.setVisibility(View.GONE);
				// If "S_ID" is not stored, the header value is an empty string rather than absent.
				Money = new HashMap<>();
				Money.put("host-server", Lorlenix.getString("S_ID", ""));
				Lorlenix_Money_History.setHeaders(Money);
				// The address is the stored base plus the path, so an unset "URL" leaves only
				// "/money_history.php". "User-s" comes back as the listener's _tag, which the
				// listeners ignore.
				Lorlenix_Money_History.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/money_history.php"), "User-s", _Lorlenix_Money_History_request_listener);
				Money.clear();
			}
		});
		
		// The second tab fetches join history, and its results are shown in EntryView by
		// EntryViewAdapter.
		List2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List2, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoadingView.setVisibility(View.VISIBLE);
				FoundView.setVisibility(View.GONE);
				EntryView.setVisibility(View.GONE);
				WithdrawView.setVisibility(View.GONE);
				MoneyView.setVisibility(View.GONE);
				Lorlenix_Match_Map = new HashMap<>();
				Lorlenix_Match_Map.put("host-server", Lorlenix.getString("S_ID", ""));
				Lorlenix_Match_History.setHeaders(Lorlenix_Match_Map);
				Lorlenix_Match_History.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/join_history.php"), "User-s", _Lorlenix_Match_History_request_listener);
				Lorlenix_Match_Map.clear();
			}
		});
		
		// The third tab fetches withdrawal history, and its results are shown in WithdrawView.
		List3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_RippleRound(List3, "#FEC107", "#9E9E9E", 12, 2, "#FEC107");
				_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
				LoadingView.setVisibility(View.VISIBLE);
				FoundView.setVisibility(View.GONE);
				EntryView.setVisibility(View.GONE);
				WithdrawView.setVisibility(View.GONE);
				MoneyView.setVisibility(View.GONE);
				Lorlenix_Withdraw_Map = new HashMap<>();
				Lorlenix_Withdraw_Map.put("host-server", Lorlenix.getString("S_ID", ""));
				Lorlenix_Withdraw_History.setHeaders(Lorlenix_Withdraw_Map);
				Lorlenix_Withdraw_History.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/withdraw_history.php"), "User-s", _Lorlenix_Withdraw_History_request_listener);
				Lorlenix_Withdraw_Map.clear();
			}
		});
		
		// Handles the money-history reply for the first tab.
		_Lorlenix_Money_History_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The empty case is detected by an exact, case-sensitive match of the whole
				// plain-text body. Any other text, even with extra whitespace, goes to the JSON
				// parser.
				if (_response.equals("No History Found")) {
					FlutterUtil.showMessage(getApplicationContext(), "No History Found");
					LoadingView.setVisibility(View.GONE);
					EntryView.setVisibility(View.GONE);
					FoundView.setVisibility(View.VISIBLE);
					WithdrawView.setVisibility(View.GONE);
					MoneyView.setVisibility(View.GONE);
				}
				else {
					try {
						// Gson stores JSON numbers in Object slots as Double, so the body
						// [{"amount":1500,"status":"success"}] yields one map whose amount is
						// 1500.0. An empty body makes fromJson return null and requireNonNull
						// throw, and malformed JSON throws too; both cases reach the catch.
						Lorlenix_Money = Objects.requireNonNull(new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
						// A new adapter is created per response, so the list shown always matches
						// the latest reply.
						MoneyView.setAdapter(new MoneyViewAdapter(Lorlenix_Money));
						LoadingView.setVisibility(View.GONE);
						FoundView.setVisibility(View.GONE);
						MoneyView.setVisibility(View.VISIBLE);
						WithdrawView.setVisibility(View.GONE);
						EntryView.setVisibility(View.GONE);
					} catch (Exception e) {
						// On a parse failure the raw body is shown and no visibility changes, so
						// the loading view stays up.
						FlutterUtil.showMessage(getApplicationContext(), _response);
					}
				}
			}
			
			// A failed request says so and changes nothing else, so the loading view stays up
			// until a tab is tapped again.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		// Handles the withdrawal-history reply; it works like the money listener, except the
		// message is shown after the views are switched.
		_Lorlenix_Withdraw_History_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				if (_response.equals("No History Found")) {
					LoadingView.setVisibility(View.GONE);
					EntryView.setVisibility(View.GONE);
					FoundView.setVisibility(View.VISIBLE);
					WithdrawView.setVisibility(View.GONE);
					MoneyView.setVisibility(View.GONE);
					FlutterUtil.showMessage(getApplicationContext(), "No History Found");
				}
				else {
					try {
						WithdrawListMap = Objects.requireNonNull(new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
						WithdrawView.setAdapter(new WithdrawViewAdapter(WithdrawListMap));
						LoadingView.setVisibility(View.GONE);
						FoundView.setVisibility(View.GONE);
						MoneyView.setVisibility(View.GONE);
						WithdrawView.setVisibility(View.VISIBLE);
						EntryView.setVisibility(View.GONE);
					} catch (Exception e) {
						FlutterUtil.showMessage(getApplicationContext(), _response);
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
		
		_Lorlenix_Match_History_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The match endpoint signals no history with this exact JSON object text, not
				// plain text. An object with different spacing reaches Gson, which cannot read an
				// object as a list, so the catch shows it.
				if (_response.equals("{\"message\":\"No history found\"}")) {
					LoadingView.setVisibility(View.GONE);
					EntryView.setVisibility(View.GONE);
					FoundView.setVisibility(View.VISIBLE);
					WithdrawView.setVisibility(View.GONE);
					MoneyView.setVisibility(View.GONE);
					FlutterUtil.showMessage(getApplicationContext(), "No History Found");
				}
				else {
					try {
						// Parsed the same way as the money list, and fed to EntryViewAdapter,
						// whose rows read "entry_fee", "time" and "status".
						Match = Objects.requireNonNull(new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType()));
						EntryView.setAdapter(new EntryViewAdapter(Match));
						LoadingView.setVisibility(View.GONE);
						FoundView.setVisibility(View.GONE);
						MoneyView.setVisibility(View.GONE);
						WithdrawView.setVisibility(View.GONE);
						EntryView.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						FlutterUtil.showMessage(getApplicationContext(), _response);
					}
				}
			}
			
			// Like the other error handlers, this leaves the loading view visible.
			@Override
			public void onErrorResponse(String _tag, String _message) {
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
			}
		};
	}
	
	/**
	 * Sets window and theme options, styles the tabs and text, hides every result view and
	 * attaches layout managers.
	 */
	private void initializeLogic() {
		// Status-bar colour control needs API 21 or later; older devices keep their default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window w = getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			// LAYOUT_FULLSCREEN lets the content draw beneath the transparent status bar, and
			// LIGHT_STATUS_BAR requests dark status icons over it.
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		// setDefaultNightMode is process-wide, so this forces light mode for every activity of the
		// app, not only this one.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		// Tints the loading spinner through _ProgressColors.
		_ProgressColors(Load1, "#48454E");
		// All three tabs start unselected, since no history is loaded until one is tapped.
		_RippleRound(List1, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
		_RippleRound(List2, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
		_RippleRound(List3, "#C5CAE8", "#9E9E9E", 12, 2, "#757575");
		// createFromAsset reads the font file on each call and throws if the asset path does not
		// exist.
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
		Tv27.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
		// The screen opens with no content showing until a tab is tapped.
		LoadingView.setVisibility(View.GONE);
		FoundView.setVisibility(View.GONE);
		EntryView.setVisibility(View.GONE);
		WithdrawView.setVisibility(View.GONE);
		MoneyView.setVisibility(View.GONE);
		// A RecyclerView lays out no rows without a layout manager, so these must be set before
		// any adapter arrives.
		MoneyView.setLayoutManager(new LinearLayoutManager(this));
		WithdrawView.setLayoutManager(new LinearLayoutManager(this));
		EntryView.setLayoutManager(new LinearLayoutManager(this));
		Tv2.setTextSize(14);
		Tv3.setTextSize(14);
		Tv4.setTextSize(14);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/list.ttf"), Typeface.BOLD);
		Tv3.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/list.ttf"), Typeface.BOLD);
		Tv4.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/list.ttf"), Typeface.BOLD);
	}
	
	@Override
	public void onBackPressed() {
		// Uses the same reverse slide transition as the back image.
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	/**
	 * Binds money-history rows, showing "trxid", date and time, "amount", "method" and a status
	 * label chosen from "status".
	 */
	public class MoneyViewAdapter extends RecyclerView.Adapter<MoneyViewAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public MoneyViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			// Inflating with a null parent drops the layout parameters written in the row XML, so
			// full-width, wrap-height parameters are set explicitly on the next lines.
			View _v = _inflater.inflate(R.layout.transaction, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView Position = _view.findViewById(R.id.Position);
			final TextView Amount = _view.findViewById(R.id.Amount);
			final TextView Time = _view.findViewById(R.id.Time);
			final TextView TrxID = _view.findViewById(R.id.TrxID);
			final TextView Status = _view.findViewById(R.id.Status);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final TextView No = _view.findViewById(R.id.No);
			// The row number is 1-based, so the first item, at position 0, shows "1".
			Position.setText(String.valueOf((long)(_position + 1)));
			if (_data.get((int)_position).containsKey("trxid")) {
				TrxID.setText("TnxID : ".concat(_data.get((int)_position).get("trxid").toString()));
			}
			// The presence of "time" alone gates this line, which joins "date" and "time" with one
			// space.
			if (_data.get((int)_position).containsKey("time")) {
				Time.setText(_data.get((int)_position).get("date").toString().concat(" ").concat(_data.get((int)_position).get("time").toString()));
			}
			if (_data.get((int)_position).containsKey("amount")) {
				// The pattern has no fraction digits, so "1500.75" is rounded half-even to 1501
				// and shown as "TK 1,501" where the locale groups with commas. A value that is not
				// a number makes parseDouble throw.
				Amount.setText("TK ".concat(new DecimalFormat("#,###,###").format(Double.parseDouble(_data.get((int)_position).get("amount").toString()))));
			}
			if (_data.get((int)_position).containsKey("method")) {
				No.setText(_data.get((int)_position).get("method").toString());
			}
			// Only the exact, case-sensitive values "success", "pending" and "reject" change the
			// status text and colours. Any other value leaves the row's layout defaults.
			if (_data.get((int)_position).get("status").toString().equals("success")) {
				Status.setText("+ credited");
				Status.setTextColor(0xFF4CAF50);
				Amount.setTextColor(0xFF589B5A);
			}
			if (_data.get((int)_position).get("status").toString().equals("pending")) {
				Status.setText("pending");
				Status.setTextColor(0xFFF9A825);
				Amount.setTextColor(0xFFF9A825);
			}
			if (_data.get((int)_position).get("status").toString().equals("reject")) {
				Status.setText("rejected");
				Status.setTextColor(0xFFF44336);
				Amount.setTextColor(0xFFE53935);
			}
			// Each row card gets a white background with all four corners rounded to 16 pixels and
			// a raised elevation.
			android.graphics.drawable.GradientDrawable Cx = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			Cx.setCornerRadii(new float[] {16, 16, 16, 16, 16, 16, 16, 16});
			Cx.setStroke(0, Color.parseColor("#FFFFFF"));
			BG.setElevation(10);
			BG.setBackground(Cx);
			android.graphics.drawable.GradientDrawable Cx1 = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#273238"), Color.parseColor("#273238")});
			// Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left, so
			// {0,0,16,16,0,0,0,0} rounds only the top-right corner.
			Cx1.setCornerRadii(new float[] {0, 0, 16, 16, 0, 0, 0, 0});
			Cx1.setStroke(0, Color.parseColor("#000000"));
			Bg4.setElevation(0);
			Bg4.setBackground(Cx1);
			Position.setTextSize(14);
			Amount.setTextSize(14);
			Time.setTextSize(12);
			TrxID.setTextSize(12);
			Status.setTextSize(14);
			No.setTextSize(11);
			// These typefaces are loaded from assets again for every row bound.
			Position.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/latoreg.ttf"), Typeface.NORMAL);
			Amount.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			TrxID.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			Status.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			No.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
		}
		
		@Override
		public int getItemCount() {
			// The row count follows the list this adapter was built with.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}
	
	
	/**
	 * Binds withdrawal rows like MoneyViewAdapter, except that the "number" key fills the second
	 * line with an "A/N : " prefix and a successful status reads "success".
	 */
	public class WithdrawViewAdapter extends RecyclerView.Adapter<WithdrawViewAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public WithdrawViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.transaction, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView Position = _view.findViewById(R.id.Position);
			final TextView Amount = _view.findViewById(R.id.Amount);
			final TextView Time = _view.findViewById(R.id.Time);
			final TextView TrxID = _view.findViewById(R.id.TrxID);
			final TextView Status = _view.findViewById(R.id.Status);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final TextView No = _view.findViewById(R.id.No);
			Position.setText(String.valueOf((long)(_position + 1)));
			// Withdrawal rows have no transaction id, so this slot holds the account number
			// instead.
			if (_data.get((int)_position).containsKey("number")) {
				TrxID.setText("A/N : ".concat(_data.get((int)_position).get("number").toString()));
			}
			if (_data.get((int)_position).containsKey("time")) {
				Time.setText(_data.get((int)_position).get("date").toString().concat(" ").concat(_data.get((int)_position).get("time").toString()));
			}
			if (_data.get((int)_position).containsKey("amount")) {
				Amount.setText("TK ".concat(new DecimalFormat("#,###,###").format(Double.parseDouble(_data.get((int)_position).get("amount").toString()))));
			}
			if (_data.get((int)_position).containsKey("method")) {
				No.setText(_data.get((int)_position).get("method").toString());
			}
			if (_data.get((int)_position).get("status").toString().equals("success")) {
				Status.setText("success");
				Status.setTextColor(0xFF4CAF50);
				Amount.setTextColor(0xFF589B5A);
			}
			if (_data.get((int)_position).get("status").toString().equals("pending")) {
				Status.setText("pending");
				Status.setTextColor(0xFFF9A825);
				Amount.setTextColor(0xFFF9A825);
			}
			if (_data.get((int)_position).get("status").toString().equals("reject")) {
				Status.setText("rejected");
				Status.setTextColor(0xFFF44336);
				Amount.setTextColor(0xFFE53935);
			}
			android.graphics.drawable.GradientDrawable Cx = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			Cx.setCornerRadii(new float[] {16, 16, 16, 16, 16, 16, 16, 16});
			Cx.setStroke(0, Color.parseColor("#FFFFFF"));
			BG.setElevation(10);
			BG.setBackground(Cx);
			android.graphics.drawable.GradientDrawable Cx1 = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#273238"), Color.parseColor("#273238")});
			Cx1.setCornerRadii(new float[] {0, 0, 16, 16, 0, 0, 0, 0});
			Cx1.setStroke(0, Color.parseColor("#000000"));
			Bg4.setElevation(0);
			Bg4.setBackground(Cx1);
			Position.setTextSize(14);
			Amount.setTextSize(14);
			Time.setTextSize(12);
			TrxID.setTextSize(12);
			Status.setTextSize(14);
			No.setTextSize(11);
			Position.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/latoreg.ttf"), Typeface.NORMAL);
			Amount.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			TrxID.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			Status.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			No.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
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
	 * Binds match-entry rows. Only "entry_fee", "time" and "status" are read, and the method line
	 * is filled from the status instead of from the data.
	 */
	public class EntryViewAdapter extends RecyclerView.Adapter<EntryViewAdapter.ViewHolder> {
		ArrayList<HashMap<String, Object>> _data;
		public EntryViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			LayoutInflater _inflater = getLayoutInflater();
			View _v = _inflater.inflate(R.layout.transaction, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout BG = _view.findViewById(R.id.BG);
			final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
			final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
			final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
			final TextView Position = _view.findViewById(R.id.Position);
			final TextView Amount = _view.findViewById(R.id.Amount);
			final TextView Time = _view.findViewById(R.id.Time);
			final TextView TrxID = _view.findViewById(R.id.TrxID);
			final TextView Status = _view.findViewById(R.id.Status);
			final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
			final TextView No = _view.findViewById(R.id.No);
			Position.setText(String.valueOf((long)(_position + 1)));
			// The fee is formatted like the amounts in the other adapters, e.g. 20.0 becomes "TK
			// 20".
			if (_data.get((int)_position).containsKey("entry_fee")) {
				Amount.setText("TK ".concat(new DecimalFormat("#,###,###").format(Double.parseDouble(_data.get((int)_position).get("entry_fee").toString()))));
			}
			if (_data.get((int)_position).containsKey("time")) {
				// Unlike the other adapters, only "time" is shown here, with no date.
				Time.setText(_data.get((int)_position).get("time").toString());
			}
			// Only "refunded" is shown as a credit. "joined" and every other status value are
			// shown as a debit, and a row with no "status" key keeps its layout defaults.
			if (_data.get((int)_position).containsKey("status")) {
				if (_data.get((int)_position).get("status").toString().equals("joined")) {
					Status.setText("- debited");
					No.setText("MatchEntry");
					Amount.setTextColor(0xFFE53935);
					Status.setTextColor(0xFFF44336);
				}
				else {
					if (_data.get((int)_position).get("status").toString().equals("refunded")) {
						Status.setText(" + Refunded");
						No.setText("MatchRefund");
						Amount.setTextColor(0xFF4CAF50);
						Status.setTextColor(0xFF4CAF50);
					}
					else {
						Status.setText("- debited");
						No.setText("MatchEntry");
						Amount.setTextColor(0xFFE53935);
						Status.setTextColor(0xFFF44336);
					}
				}
			}
			android.graphics.drawable.GradientDrawable Cx = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
			Cx.setCornerRadii(new float[] {16, 16, 16, 16, 16, 16, 16, 16});
			Cx.setStroke(0, Color.parseColor("#FFFFFF"));
			BG.setElevation(10);
			BG.setBackground(Cx);
			android.graphics.drawable.GradientDrawable Cx1 = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#273238"), Color.parseColor("#273238")});
			Cx1.setCornerRadii(new float[] {0, 0, 16, 16, 0, 0, 0, 0});
			Cx1.setStroke(0, Color.parseColor("#000000"));
			Bg4.setElevation(0);
			Bg4.setBackground(Cx1);
			Position.setTextSize(14);
			Amount.setTextSize(14);
			Time.setTextSize(12);
			TrxID.setTextSize(12);
			Status.setTextSize(14);
			No.setTextSize(11);
			Position.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/latoreg.ttf"), Typeface.NORMAL);
			Amount.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			TrxID.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/logout.ttf"), Typeface.NORMAL);
			Time.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			Status.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/appname.ttf"), Typeface.NORMAL);
			No.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/primary.ttf"), Typeface.NORMAL);
			// No key fills the transaction-id line for entries, so it is hidden, and the row
			// closes up around it.
			TrxID.setVisibility(View.GONE);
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
	 * Gives a view a rounded, filled and stroked background that shows a ripple on touch.
	 * Color.parseColor throws on a malformed colour string.
	 */
	public void _RippleRound(final View _view, final String _onFocus, final String _onRipple, final double _radius, final double _stroke, final String _strokeColor) {
		android.graphics.drawable.GradientDrawable focusedCd = new android.graphics.drawable.GradientDrawable();
		focusedCd.setColor(Color.parseColor(_onFocus));
		focusedCd.setCornerRadius((float)_radius);
		// The stroke colour is normalised by stripping any "#" and prefixing one, so "FEC107" and
		// "#FEC107" both parse. Fractional stroke widths are truncated, e.g. 2.7 becomes 2.
		focusedCd.setStroke((int)_stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		
		// A single empty state set matches every view state, so the ripple uses _onRipple whatever
		// the view's state.
		android.content.res.ColorStateList rippleColor = new android.content.res.ColorStateList(
				new int[][] {new int[]{}},
				new int[] {Color.parseColor(_onRipple)}
		);
		
		// With a null mask, the ripple is clipped to the rounded content drawable, so it stays
		// within the rounded corners.
		RippleDrawable ripdrb = new RippleDrawable(rippleColor, focusedCd, null);
		
		_view.setBackground(ripdrb);
	}
	
	
	/**
	 * SRC_IN keeps the spinner's shape but replaces its colours with the given one.
	 */
	public void _ProgressColors(final ProgressBar _progressbar, final String _color) {
		_progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
}
