/*
 * Runs a match-joining screen with three panels, a join form, a loading panel and a confirmation
 * panel, and every switch sets all three so that only one shows at a time. On each start it posts
 * the match id to getmatch.php under the stored base URL. The reply fills the title, time, fee,
 * prize and the set of selectable modes, and marks the match full once joined players reach the
 * needed count. The user picks Solo, Duo or Squad, enters one, two or four names, reviews them,
 * and confirming posts the names, the stored user id and the match id to join.php. An exact
 * "Joined successfully" reply opens LorlenixJoinSuccessActivity with the team and match details;
 * any other reply is shown as a message.
 */
package com.lorlenix.khelozone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * State lives in fields shared by the click handlers, both response listeners and onStart, so the
 * order in which these fire decides what each one sees.
 */
public class LorlenixJoinActivity extends AppCompatActivity {
	
	private LinearLayout BG;
	private LinearLayout TopBar;
	private LinearLayout JoinView;
	private LinearLayout LoadingView;
	private LinearLayout ConfirmView;
	private ImageView Img1;
	private LinearLayout Bg1;
	private LinearLayout Bg10;
	private LinearLayout Join;
	private TextView Title1;
	private TextView Time1;
	private LinearLayout Bg2;
	private TextView Margin1;
	private LinearLayout Bg4;
	private LinearLayout Bg5;
	private LinearLayout Bg6;
	private LinearLayout Bg7;
	private LinearLayout Bg8;
	private LinearLayout Bg9;
	private TextView Prize1;
	private LinearLayout Bg3;
	private TextView Fee1;
	private TextView Tv1;
	private LinearLayout Solo;
	private LinearLayout Duo;
	private LinearLayout Squad;
	private TextView Tv2;
	private TextView Tv3;
	private TextView Tv4;
	private EditText Player1;
	private EditText Player2;
	private EditText Player3;
	private EditText Player4;
	private TextView Tv26;
	private TextView Tv9;
	private ProgressBar Load1;
	private LinearLayout Bg11;
	private TextView Title2;
	private TextView Time2;
	private LinearLayout Bg12;
	private TextView Margin2;
	private LinearLayout Bg13;
	private LinearLayout bg15;
	private TextView Prize2;
	private LinearLayout Bg14;
	private TextView Fee2;
	private TextView Tv5;
	private TextView Name1;
	private TextView Name2;
	private TextView Name3;
	private TextView Name4;
	private TextView Margin3;
	private LinearLayout Bg16;
	private LinearLayout Edit;
	private LinearLayout Confirm;
	private TextView Tv6;
	private TextView Tv7;
	
	/**
	 * Selected mode, set only to "Solo", "Duo" or "Squad" by the mode buttons; it stays empty
	 * until one is tapped, so Join and Confirm then fall through to the "Choose A Valid Option"
	 * message.
	 */
	private String Entry = "";
	private String Played = "";
	private String Balance = "";
	private String Winning = "";
	private HashMap<String, Object> FreeFire = new HashMap<>();
	/**
	 * Per-player fee as the server sent it. Duo and Squad totals are worked out from
	 * Lorlenix_Details_Match, not from this string.
	 */
	private String EntryFee = "";
	/**
	 * Raw player_join text from the last accepted details reply.
	 */
	private String Joined = "";
	private HashMap<String, Object> Joining = new HashMap<>();
	private HashMap<String, Object> Statistics = new HashMap<>();
	/**
	 * Win prize text from the details reply, passed unchanged as the "Win Prize" extra on success.
	 */
	private String Prize = "";
	private String MN = "";
	private HashMap<String, Object> Lorlenix_Join_Map = new HashMap<>();
	private HashMap<String, Object> mai = new HashMap<>();
	/**
	 * Raw entry_type from the last accepted details reply; which mode buttons show is decided from
	 * the map itself, not from this field.
	 */
	private String Entry_Type = "";
	/**
	 * Created by _Loading on its first show and reused for every later show and dismiss.
	 */
	private ProgressDialog prog;
	
	/**
	 * Read for the "URL" base address and the "S_ID" user id on every request; this class only
	 * reads it.
	 */
	private SharedPreferences Lorlenix;
	private RequestNetwork Lorlenix_Join;
	private RequestNetwork Lorlenix_Details;
	private RequestNetwork.RequestListener _Lorlenix_Details_request_listener;
	private RequestNetwork.RequestListener _Lorlenix_Join_request_listener;
	/**
	 * Serves first as the request body for getmatch.php and then, once replaced by the parsed
	 * reply, as the match data the Duo and Squad handlers read entry_fee from.
	 */
	private HashMap<String, Object> Lorlenix_Details_Match = new HashMap<>();
	private Intent Lorlenix_Go = new Intent();
	private MediaPlayer Sry;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_join);
		// initialize must come before initializeLogic, which styles, shows and hides the views
		// looked up here.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = findViewById(R.id.BG);
		TopBar = findViewById(R.id.TopBar);
		JoinView = findViewById(R.id.JoinView);
		LoadingView = findViewById(R.id.LoadingView);
		ConfirmView = findViewById(R.id.ConfirmView);
		Img1 = findViewById(R.id.Img1);
		Bg1 = findViewById(R.id.Bg1);
		Bg10 = findViewById(R.id.Bg10);
		Join = findViewById(R.id.Join);
		Title1 = findViewById(R.id.Title1);
		Time1 = findViewById(R.id.Time1);
		Bg2 = findViewById(R.id.Bg2);
		Margin1 = findViewById(R.id.Margin1);
		Bg4 = findViewById(R.id.Bg4);
		Bg5 = findViewById(R.id.Bg5);
		Bg6 = findViewById(R.id.Bg6);
		Bg7 = findViewById(R.id.Bg7);
		Bg8 = findViewById(R.id.Bg8);
		Bg9 = findViewById(R.id.Bg9);
		Prize1 = findViewById(R.id.Prize1);
		Bg3 = findViewById(R.id.Bg3);
		Fee1 = findViewById(R.id.Fee1);
		Tv1 = findViewById(R.id.Tv1);
		Solo = findViewById(R.id.Solo);
		Duo = findViewById(R.id.Duo);
		Squad = findViewById(R.id.Squad);
		Tv2 = findViewById(R.id.Tv2);
		Tv3 = findViewById(R.id.Tv3);
		Tv4 = findViewById(R.id.Tv4);
		Player1 = findViewById(R.id.Player1);
		Player2 = findViewById(R.id.Player2);
		Player3 = findViewById(R.id.Player3);
		Player4 = findViewById(R.id.Player4);
		Tv26 = findViewById(R.id.Tv26);
		Tv9 = findViewById(R.id.Tv9);
		Load1 = findViewById(R.id.Load1);
		Bg11 = findViewById(R.id.Bg11);
		Title2 = findViewById(R.id.Title2);
		Time2 = findViewById(R.id.Time2);
		Bg12 = findViewById(R.id.Bg12);
		Margin2 = findViewById(R.id.Margin2);
		Bg13 = findViewById(R.id.Bg13);
		bg15 = findViewById(R.id.bg15);
		Prize2 = findViewById(R.id.Prize2);
		Bg14 = findViewById(R.id.Bg14);
		Fee2 = findViewById(R.id.Fee2);
		Tv5 = findViewById(R.id.Tv5);
		Name1 = findViewById(R.id.Name1);
		Name2 = findViewById(R.id.Name2);
		Name3 = findViewById(R.id.Name3);
		Name4 = findViewById(R.id.Name4);
		Margin3 = findViewById(R.id.Margin3);
		Bg16 = findViewById(R.id.Bg16);
		Edit = findViewById(R.id.Edit);
		Confirm = findViewById(R.id.Confirm);
		Tv6 = findViewById(R.id.Tv6);
		Tv7 = findViewById(R.id.Tv7);
		Lorlenix = getSharedPreferences("AppPrefs", Activity.MODE_PRIVATE);
		// One RequestNetwork per endpoint, each given its own listener when its request is
		// started.
		Lorlenix_Join = new RequestNetwork(this);
		Lorlenix_Details = new RequestNetwork(this);
		
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Mirrors onBackPressed: from the confirmation panel it returns to the join form
				// and keeps the typed names; from any other panel it closes the screen with the
				// reverse slide.
				if (ConfirmView.getVisibility() == View.VISIBLE) {
					JoinView.setVisibility(View.VISIBLE);
					LoadingView.setVisibility(View.GONE);
					ConfirmView.setVisibility(View.GONE);
				}
				else {
					finish();
					overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
				}
			}
		});
		
		Join.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Validation follows the selected mode: fields are checked from Player1 upward and
				// the first empty one gets an error and stops the chain, so one error shows per
				// tap. A filled form switches to the confirmation panel with one name line per
				// player and the unused lines hidden.
				if (Entry.equals("Solo")) {
					if (Player1.getText().toString().equals("")) {
						Player1.setError("This Field Is Required");
					}
					else {
						JoinView.setVisibility(View.GONE);
						LoadingView.setVisibility(View.GONE);
						ConfirmView.setVisibility(View.VISIBLE);
						Name1.setText("Player 1 : ".concat(Player1.getText().toString()));
						Name1.setVisibility(View.VISIBLE);
						Name2.setVisibility(View.GONE);
						Name3.setVisibility(View.GONE);
						Name4.setVisibility(View.GONE);
					}
				}
				else {
					if (Entry.equals("Duo")) {
						if (Player1.getText().toString().equals("")) {
							Player1.setError("This Field Is Required");
						}
						else {
							if (Player2.getText().toString().equals("")) {
								Player2.setError("This Field Is Required");
							}
							else {
								JoinView.setVisibility(View.GONE);
								LoadingView.setVisibility(View.GONE);
								ConfirmView.setVisibility(View.VISIBLE);
								Name1.setText("Player 1 : ".concat(Player1.getText().toString()));
								Name2.setText("Player 2 : ".concat(Player2.getText().toString()));
								Name1.setVisibility(View.VISIBLE);
								Name2.setVisibility(View.VISIBLE);
								Name3.setVisibility(View.GONE);
								Name4.setVisibility(View.GONE);
							}
						}
					}
					else {
						// Squad needs all four fields; Player3 and Player4 are checked only on
						// this path.
						if (Entry.equals("Squad")) {
							if (Player1.getText().toString().equals("")) {
								Player1.setError("This Field Is Required");
							}
							else {
								if (Player2.getText().toString().equals("")) {
									Player2.setError("This Field Is Required");
								}
								else {
									if (Player3.getText().toString().equals("")) {
										Player3.setError("This Field Is Required");
									}
									else {
										if (Player4.getText().toString().equals("")) {
											Player4.setError("This Field Is Required");
										}
										else {
											JoinView.setVisibility(View.GONE);
											LoadingView.setVisibility(View.GONE);
											ConfirmView.setVisibility(View.VISIBLE);
											Name1.setText("Player 1 : ".concat(Player1.getText().toString()));
											Name2.setText("Player 2 : ".concat(Player2.getText().toString()));
											Name3.setText("Player 3 : ".concat(Player3.getText().toString()));
											Name4.setText("Player 4 : ".concat(Player4.getText().toString()));
											Name1.setVisibility(View.VISIBLE);
											Name2.setVisibility(View.VISIBLE);
											Name3.setVisibility(View.VISIBLE);
											Name4.setVisibility(View.VISIBLE);
										}
									}
								}
							}
						}
						else {
							// Reached only while no mode has been tapped, because Entry is still
							// empty.
							FlutterUtil.showMessage(getApplicationContext(), "Choose A Valid Option");
						}
					}
				}
			}
		});
		
		Solo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Entry = "Solo";
				// Shows one of the Bg6 to Bg9 boxes; Duo shows two and Squad all four, matching
				// the number of names the Join handler checks.
				Bg6.setVisibility(View.VISIBLE);
				Bg7.setVisibility(View.GONE);
				Bg8.setVisibility(View.GONE);
				Bg9.setVisibility(View.GONE);
				// The chosen button gets the filled accent colour with no stroke, and the other
				// two go back to the outlined style set at start-up.
				_RippleRound(Solo, "#FEC107", "#9E9E9E", 12, 0, "#757575");
				_RippleRound(Duo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(Squad, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				// Solo shows the server's fee text as is, so a numeric JSON entry_fee of 50
				// arrives through Gson as a Double and shows as 50.0, while Duo and Squad show
				// whole numbers.
				Fee1.setText("Entry Fee : ".concat(EntryFee));
				Fee2.setText("Entry Fee : ".concat(EntryFee));
			}
		});
		
		Duo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Entry = "Duo";
				Bg6.setVisibility(View.VISIBLE);
				Bg7.setVisibility(View.VISIBLE);
				Bg8.setVisibility(View.GONE);
				Bg9.setVisibility(View.GONE);
				_RippleRound(Duo, "#FEC107", "#9E9E9E", 12, 0, "#757575");
				_RippleRound(Solo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(Squad, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				// The Duo fee is entry_fee times two, cut to a whole number by the long cast: 50
				// gives 100, and 12.3 gives 24.6, shown as 24. The value is reparsed from text
				// because the parsed map holds it as an Object.
				Fee1.setText("Entry Fee : ".concat(String.valueOf((long)(Double.parseDouble(Lorlenix_Details_Match.get("entry_fee").toString()) * 2))));
				Fee2.setText("Entry Fee : ".concat(String.valueOf((long)(Double.parseDouble(Lorlenix_Details_Match.get("entry_fee").toString()) * 2))));
			}
		});
		
		Squad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Entry = "Squad";
				Bg6.setVisibility(View.VISIBLE);
				Bg7.setVisibility(View.VISIBLE);
				Bg8.setVisibility(View.VISIBLE);
				Bg9.setVisibility(View.VISIBLE);
				_RippleRound(Squad, "#FEC107", "#9E9E9E", 12, 0, "#757575");
				_RippleRound(Duo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				_RippleRound(Solo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
				// The Squad fee is four times entry_fee, truncated the same way: 12.5 gives 50.
				Fee1.setText("Entry Fee : ".concat(String.valueOf((long)(Double.parseDouble(Lorlenix_Details_Match.get("entry_fee").toString()) * 4))));
				Fee2.setText("Entry Fee : ".concat(String.valueOf((long)(Double.parseDouble(Lorlenix_Details_Match.get("entry_fee").toString()) * 4))));
			}
		});
		
		Edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Returns to the form without clearing any field, so the names typed before stay
				// for another try.
				JoinView.setVisibility(View.VISIBLE);
				LoadingView.setVisibility(View.GONE);
				ConfirmView.setVisibility(View.GONE);
			}
		});
		
		Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Maps the mode to the code _Joining_Lorlenix expects: 1 for Solo, 2 for Duo, 3
				// for Squad.
				if (Entry.equals("Solo")) {
					_Joining_Lorlenix(1);
				}
				else {
					if (Entry.equals("Duo")) {
						_Joining_Lorlenix(2);
					}
					else {
						if (Entry.equals("Squad")) {
							_Joining_Lorlenix(3);
						}
						else {
							FlutterUtil.showMessage(getApplicationContext(), "Choose A Valid Option");
						}
					}
				}
			}
		});
		
		_Lorlenix_Join_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The dialog is dismissed before the reply is examined, so it closes on both
				// success and refusal.
				_Loading(false, "");
				// Only this exact reply body counts as success; any other text, including a server
				// error message, is shown as is and the screen stays on the confirmation panel.
				if (_response.equals("Joined successfully")) {
					FlutterUtil.showMessage(getApplicationContext(), "Successfully Joined");
					// Lorlenix_Go is one reused Intent, and every extra key is written again on each
					// success. Name views hidden for smaller modes are sent too, with whatever
					// text they last held.
					Lorlenix_Go.setClass(getApplicationContext(), LorlenixJoinSuccessActivity.class);
					Lorlenix_Go.putExtra("Entry Type", Entry);
					Lorlenix_Go.putExtra("Title", Title2.getText().toString());
					Lorlenix_Go.putExtra("Time", Time2.getText().toString());
					Lorlenix_Go.putExtra("Player1", Name1.getText().toString());
					Lorlenix_Go.putExtra("Player2", Name2.getText().toString());
					Lorlenix_Go.putExtra("Player3", Name3.getText().toString());
					Lorlenix_Go.putExtra("Player4", Name4.getText().toString());
					Lorlenix_Go.putExtra("Win Prize", Prize);
					// Fee2 holds the mode-adjusted fee, so stripping the prefix sends the total;
					// for a Duo at 50 that is the text 100.
					Lorlenix_Go.putExtra("Entry Fee", Fee2.getText().toString().replace("Entry Fee : ", ""));
					startActivity(Lorlenix_Go);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				else {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// After a failed join the mode buttons stay disabled until onStart fetches the
				// match again and the reply is accepted.
				FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
				_Loading(false, "");
				Solo.setEnabled(false);
				Duo.setEnabled(false);
				Squad.setEnabled(false);
			}
		};
		
		_Lorlenix_Details_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				try {
					// Gson turns the JSON object into a map whose numbers are Doubles. A malformed
					// body, or one without match_result, throws and lands in the catch, which
					// shows the raw body as a message.
					Lorlenix_Details_Match = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
					// Only a match_result of "NO" fills the screen; any other value leaves the
					// buttons disabled and the fields as they were.
					if (Lorlenix_Details_Match.get("match_result").toString().equals("NO")) {
						// These two reads run before the containsKey checks below, so a reply
						// without entry_type or win_prize throws here and is shown as raw text.
						Entry_Type = Lorlenix_Details_Match.get("entry_type").toString();
						Prize = Lorlenix_Details_Match.get("win_prize").toString();
						Solo.setEnabled(true);
						Duo.setEnabled(true);
						Squad.setEnabled(true);
						if (Lorlenix_Details_Match.containsKey("match_title")) {
							Title1.setText(Lorlenix_Details_Match.get("match_title").toString());
							Title2.setText(Lorlenix_Details_Match.get("match_title").toString());
						}
						if (Lorlenix_Details_Match.containsKey("time")) {
							Time1.setText(Lorlenix_Details_Match.get("time").toString());
							Time2.setText(Lorlenix_Details_Match.get("time").toString());
						}
						if (Lorlenix_Details_Match.containsKey("entry_fee")) {
							// Refreshed on each accepted reply, so Solo later shows the latest
							// per-player fee.
							EntryFee = Lorlenix_Details_Match.get("entry_fee").toString();
							Fee1.setText("Entry Fee : ".concat(Lorlenix_Details_Match.get("entry_fee").toString()));
							Fee2.setText("Entry Fee : ".concat(Lorlenix_Details_Match.get("entry_fee").toString()));
						}
						if (Lorlenix_Details_Match.containsKey("win_prize")) {
							Prize1.setText("Win Prize : ".concat(Lorlenix_Details_Match.get("win_prize").toString()));
							Prize2.setText("Win Prize : ".concat(Lorlenix_Details_Match.get("win_prize").toString()));
							Prize = Lorlenix_Details_Match.get("win_prize").toString();
						}
						if (Lorlenix_Details_Match.containsKey("player_join")) {
							Joined = Lorlenix_Details_Match.get("player_join").toString();
						}
						// Each larger type also offers the smaller modes: Solo shows only Solo,
						// Duo shows Solo and Duo, and Squad shows all three. Any other type leaves
						// the visibility set by the layout.
						if (Lorlenix_Details_Match.containsKey("entry_type")) {
							if (Lorlenix_Details_Match.get("entry_type").toString().equals("Solo")) {
								Solo.setVisibility(View.VISIBLE);
								Duo.setVisibility(View.GONE);
								Squad.setVisibility(View.GONE);
							}
							if (Lorlenix_Details_Match.get("entry_type").toString().equals("Duo")) {
								Solo.setVisibility(View.VISIBLE);
								Duo.setVisibility(View.VISIBLE);
								Squad.setVisibility(View.GONE);
							}
							if (Lorlenix_Details_Match.get("entry_type").toString().equals("Squad")) {
								Solo.setVisibility(View.VISIBLE);
								Duo.setVisibility(View.VISIBLE);
								Squad.setVisibility(View.VISIBLE);
							}
						}
						// The match counts as full when joined is at or above needed, for example
						// 48 of 48 or 50 of 48. Join is then greyed, relabelled and disabled,
						// while the mode buttons stay enabled.
						if (Lorlenix_Details_Match.containsKey("player_need") && Lorlenix_Details_Match.containsKey("player_join")) {
							if ((Double.parseDouble(Lorlenix_Details_Match.get("player_join").toString()) > Double.parseDouble(Lorlenix_Details_Match.get("player_need").toString())) || Double.parseDouble(Lorlenix_Details_Match.get("player_need").toString()) == Double.parseDouble(Lorlenix_Details_Match.get("player_join").toString())) {
								// The anonymous GradientDrawable subclass only chains corner
								// radius and colour into one expression.
								Join.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(360, 0xFFE3DCE4));
								Tv26.setText("MATCH IS FULL");
								Tv26.setTextColor(0xFF9B969C);
								Join.setEnabled(false);
							}
						}
					}
				} catch (Exception e) {
					FlutterUtil.showMessage(getApplicationContext(), _response);
				}
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// Disables the modes and dismisses any loading dialog; nothing retries until the
				// next onStart.
				Solo.setEnabled(false);
				Duo.setEnabled(false);
				Squad.setEnabled(false);
				FlutterUtil.showMessage(getApplicationContext(), "Network Problem Please Try Again.");
				_Loading(false, "");
			}
		};
	}
	
	private void initializeLogic() {
		// Draws behind a transparent status bar with dark status icons, and the layout flags let
		// content extend under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			
			Window w = getWindow();
			w.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// Sets the app-wide default to the light theme, which affects other screens too.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		_ProgressColors(Load1, "#48454E");
		// With a connection the join form shows at once; without one only the loading panel
		// appears, and the details request in onStart is still sent either way.
		if (FlutterUtil.isConnected(getApplicationContext())) {
			LoadingView.setVisibility(View.GONE);
			ConfirmView.setVisibility(View.GONE);
			JoinView.setVisibility(View.VISIBLE);
		}
		else {
			LoadingView.setVisibility(View.VISIBLE);
			ConfirmView.setVisibility(View.GONE);
			JoinView.setVisibility(View.GONE);
		}
		// White rounded cards with 16 px corners and elevation 8, one each for Bg1 and Bg11.
		GradientDrawable G_Drawable = new GradientDrawable();
		G_Drawable.setShape(GradientDrawable.RECTANGLE);
		G_Drawable.setColors(new int[]{Color.parseColor("#ffffff"),Color.parseColor("#ffffff")});
		G_Drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		G_Drawable.setStroke(0, Color.parseColor("#000000"));
		G_Drawable.setCornerRadii(new float[]{16,16,16,16,16,16,16,16});
		Bg1.setElevation(8);
		Bg1.setBackground(G_Drawable);
		GradientDrawable G_Drawable1 = new GradientDrawable();
		G_Drawable1.setShape(GradientDrawable.RECTANGLE);
		G_Drawable1.setColors(new int[]{Color.parseColor("#ffffff"),Color.parseColor("#ffffff")});
		G_Drawable1.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
		G_Drawable1.setStroke(0, Color.parseColor("#000000"));
		G_Drawable1.setCornerRadii(new float[]{16,16,16,16,16,16,16,16});
		Bg11.setElevation(8);
		Bg11.setBackground(G_Drawable1);
		// Initial styles: the three mode buttons outlined, and the three action buttons filled
		// with a 360 px corner radius.
		_RippleRound(Solo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
		_RippleRound(Duo, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
		_RippleRound(Squad, "#CFCAE8", "#9E9E9E", 12, 2, "#757575");
		_RippleRound(Join, "#674FA3", "#FFFFFF", 360, 0, "#FFFFFF");
		_RippleRound(Edit, "#674FA3", "#FFFFFF", 360, 0, "#FFFFFF");
		_RippleRound(Confirm, "#674FA3", "#FFFFFF", 360, 0, "#FFFFFF");
		Title1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/xerox.ttf"), Typeface.NORMAL);
		Time1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Prize1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Fee1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Time2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Prize2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Fee2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/jordan.ttf"), Typeface.NORMAL);
		Name1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Name4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
		Margin1.setTextSize(7);
		Margin2.setTextSize(7);
		Margin3.setTextSize(7);
		Bg6.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int d, int c) { setCornerRadius(a); setStroke(b, d); setColor(c); return this; } }.getIns(12, 2, 0XFF9E9E9E, 0XFFFFFFFF));
		Bg7.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int d, int c) { setCornerRadius(a); setStroke(b, d); setColor(c); return this; } }.getIns(12, 2, 0XFF9E9E9E, 0XFFFFFFFF));
		Bg8.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int d, int c) { setCornerRadius(a); setStroke(b, d); setColor(c); return this; } }.getIns(12, 2, 0XFF9E9E9E, 0XFFFFFFFF));
		Bg9.setBackground(new GradientDrawable() { public GradientDrawable getIns(int a, int b, int d, int c) { setCornerRadius(a); setStroke(b, d); setColor(c); return this; } }.getIns(12, 2, 0XFF9E9E9E, 0XFFFFFFFF));
		// The player boxes stay hidden until a mode is picked.
		Bg6.setVisibility(View.GONE);
		Bg7.setVisibility(View.GONE);
		Bg8.setVisibility(View.GONE);
		Bg9.setVisibility(View.GONE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		TextView[] textViews = {Margin1, Margin2, Margin3};
		// Fill each margin line with the dash pattern until it spans the screen width
		for (TextView textView : textViews) {
		    StringBuilder line = new StringBuilder();
		    // The do-while adds at least one pattern even on a very narrow screen, and it stops at
		    // the first length at or beyond the screen width, so the line can overshoot by up to
		    // one pattern.
		    do {
		        line.append("-_-_-");
		        textView.setText(line.toString());
		        // measure(0, 0) uses UNSPECIFIED specs, so the measured width is the text's
		        // natural width, not one limited by the parent.
		        textView.measure(0, 0);
		    } while (textView.getMeasuredWidth() < width);
		    // A single line keeps the overshoot on one row instead of wrapping.
		    textView.setSingleLine(true);
		}
		// onStart disables the modes again before each fetch, so both paths start from the same
		// state.
		Solo.setEnabled(false);
		Duo.setEnabled(false);
		Squad.setEnabled(false);
	}
	
	@Override
	public void onBackPressed() {
		// Back follows the same rule as the top image button.
		if (ConfirmView.getVisibility() == View.VISIBLE) {
			JoinView.setVisibility(View.VISIBLE);
			LoadingView.setVisibility(View.GONE);
			ConfirmView.setVisibility(View.GONE);
		}
		else {
			finish();
			overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
		}
	}
	/**
	 * Runs on every start, including a return from another screen, so the match data is fetched
	 * again each time. The shared map is cleared right after the request is queued, and the
	 * response then replaces it with a new parsed map; the mode buttons wait for it disabled.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Solo.setEnabled(false);
		Duo.setEnabled(false);
		Squad.setEnabled(false);
		Lorlenix_Details_Match = new HashMap<>();
		// The match id comes from the "match_id" intent extra, the same one the join request
		// sends.
		Lorlenix_Details_Match.put("id", getIntent().getStringExtra("match_id"));
		Lorlenix_Details.setParams(Lorlenix_Details_Match, 0);
		Lorlenix_Details.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatch.php"), "S-Jordan", _Lorlenix_Details_request_listener);
		Lorlenix_Details_Match.clear();
	}
	/**
	 * Builds a rounded fill with a stroke and wraps it in a RippleDrawable whose ripple colour is
	 * _pressed in every state, since the single empty state set matches all of them. With a null
	 * mask the ripple is clipped to the rounded content, so it keeps the corners. The stroke
	 * colour is accepted with or without a leading '#', because the '#' is stripped and added
	 * back.
	 */
	public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_focus));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
		ColorStateList RE = new ColorStateList(
				new int[][]{new int[]{}}, 
				new int[]{Color.parseColor(_pressed)}
				);
		RippleDrawable rd = new RippleDrawable(RE, GG, null);
		_view.setBackground(rd);
	}
	
	
	public void _ProgressColors(final ProgressBar _pg, final String _color) {
		// SRC_IN applies the colour only where the spinner drawable already draws, so its shape is
		// kept and only its colour changes.
		_pg.getIndeterminateDrawable().setColorFilter(Color.parseColor(_color), PorterDuff.Mode.SRC_IN);
	}
	
	
	/**
	 * true shows the dialog with the message and false dismisses it; a dismiss before any show
	 * does nothing, because the dialog is created only on the first show. It cannot be cancelled
	 * by back or outside taps, so it stays until a response listener hides it.
	 */
	public void _Loading(final boolean _status, final String _message) {
		if (_status) {
			if (prog == null) {
				prog = new ProgressDialog(LorlenixJoinActivity.this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setMessage(_message); 
			prog.show(); 
			// Looks up the platform's own progress bar inside the shown dialog to tint it; if the
			// view is not found the dialog keeps its default colour, and any exception is ignored.
			try { int progressDialogId = getResources().getIdentifier("progress", "id", "android"); 
			ProgressBar progressBar = prog.findViewById(progressDialogId); 
			if (progressBar != null) { progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#147368"), android.graphics.PorterDuff.Mode.SRC_IN);} 
			} catch (Exception e) {
			}
		}
		else {
			if (prog != null) {
				prog.dismiss();
			}
		}
	}
	
	/**
	 * Shows the loading dialog, then builds a fresh parameter map for the mode and posts it to
	 * join.php, with the reply going to the join listener. Solo sends name, Duo adds name2, and
	 * Squad adds name3 and name4; each also sends the stored S_ID as user_id and the intent's
	 * match_id. Only 1, 2 and 3 lead to a request.
	 */
	public void _Joining_Lorlenix(final double _mode) {
		_Loading(true, "Confirming Your Joining...");
		if (_mode == 1) {
			Lorlenix_Join_Map = new HashMap<>();
			Lorlenix_Join_Map.put("match_type", "solo");
			Lorlenix_Join_Map.put("name", Player1.getText().toString());
			Lorlenix_Join_Map.put("user_id", Lorlenix.getString("S_ID", ""));
			Lorlenix_Join_Map.put("match_id", getIntent().getStringExtra("match_id"));
			Lorlenix_Join.setParams(Lorlenix_Join_Map, 0);
			Lorlenix_Join.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/join.php"), "", _Lorlenix_Join_request_listener);
			// The map is emptied right after the request is queued and rebuilt on the next call.
			Lorlenix_Join_Map.clear();
		}
		if (_mode == 2) {
			Lorlenix_Join_Map = new HashMap<>();
			Lorlenix_Join_Map.put("match_type", "duo");
			Lorlenix_Join_Map.put("name", Player1.getText().toString());
			Lorlenix_Join_Map.put("name2", Player2.getText().toString());
			Lorlenix_Join_Map.put("user_id", Lorlenix.getString("S_ID", ""));
			Lorlenix_Join_Map.put("match_id", getIntent().getStringExtra("match_id"));
			Lorlenix_Join.setParams(Lorlenix_Join_Map, 0);
			Lorlenix_Join.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/join.php"), "", _Lorlenix_Join_request_listener);
			Lorlenix_Join_Map.clear();
		}
		if (_mode == 3) {
			Lorlenix_Join_Map = new HashMap<>();
			Lorlenix_Join_Map.put("match_type", "squad");
			Lorlenix_Join_Map.put("name", Player1.getText().toString());
			Lorlenix_Join_Map.put("name2", Player2.getText().toString());
			Lorlenix_Join_Map.put("name3", Player3.getText().toString());
			Lorlenix_Join_Map.put("name4", Player4.getText().toString());
			Lorlenix_Join_Map.put("user_id", Lorlenix.getString("S_ID", ""));
			Lorlenix_Join_Map.put("match_id", getIntent().getStringExtra("match_id"));
			Lorlenix_Join.setParams(Lorlenix_Join_Map, 0);
			Lorlenix_Join.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/join.php"), "", _Lorlenix_Join_request_listener);
			Lorlenix_Join_Map.clear();
		}
	}
}
