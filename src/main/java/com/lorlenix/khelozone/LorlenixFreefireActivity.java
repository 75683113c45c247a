/*
 * Shows the matches for one game type, read from the "Type" key of the private "AppPrefs"
 * preferences, and lets the user open, join or inspect each one. onCreate binds views and
 * listeners in initialize, then initializeLogic styles the screen, POSTs user_id, match_type and
 * match_result=NO to the stored URL plus "/getmatches.php", shows the loading view and sets the
 * header through _MatchFound. The reply listener parses a JSON array into Matches and hands it to
 * Recyclerview1Adapter. Each bound row runs a once-per-second countdown on the shared Countdown
 * handler; the refresh icon and onDestroy clear those ticks.
 */
package com.lorlenix.khelozone;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists the matches for the game type stored under "Type" in the "Lorlenix" preferences. It fetches
 * them by POST to the stored base URL plus "/getmatches.php" and shows a loading, empty or list
 * state.
 */
public class LorlenixFreefireActivity extends AppCompatActivity {
    private Timer _timer = new Timer();
    private double MatchValue = 0;
    private String FORMAT = "";
    /**
     * Request parameter map for the match list. It is replaced with a fresh map before each
     * request and cleared right after the request is started, so it holds no data between fetches.
     */
    private HashMap<String, Object> FreeFire = new HashMap<>();
    private boolean Lorlenix_Join_Boolean = false;
    /**
     * Last successfully parsed reply, one map per match. Gson stores JSON numbers as Double, so a
     * value such as 45 reads back as "45.0" through toString.
     */
    private ArrayList<HashMap<String, Object>> Matches = new ArrayList<>();
    /**
     * One Intent is reused for every navigation from a row. setClass and putExtra overwrite the
     * target and "match_id" each time, but other extras stay. For example, "Rules Type" from an
     * earlier details tap is still present when a later tap opens the join screen.
     */
    private Intent Lorlenix_Go = new Intent();
    private LinearLayout BG;
    private LinearLayout TopBar;
    private RecyclerView recyclerview1;
    private ListView Match_View;
    private LinearLayout LoadingView;
    private LinearLayout FoundView;
    private ImageView Img1;
    private TextView Tv1;
    private LinearLayout linear1;
    private ImageView imageview2;
    private TextView Tv9;
    private ProgressBar Load1;
    private TextView Tv27;
    /**
     * Preferences opened in initialize. This screen only reads from it: S_ID, Type and URL for the
     * request, and img1 to img6 for the row images.
     */
    private SharedPreferences Lorlenix;
    private RequestNetwork Get_FF;
    private RequestNetwork.RequestListener _Get_FF_request_listener;
    private RequestNetwork Lorlenix_Get_FF;
    private TimerTask Lorlenix_;
    private RequestNetwork.RequestListener _Lorlenix_Get_FF_request_listener;
    private TimerTask TimerCountdown;
    private RequestNetwork Check_Join;
    private RequestNetwork.RequestListener _Check_Join_request_listener;
    /**
     * Created with the no-argument constructor while the activity is being built, so it runs its
     * callbacks on the main thread. Every row's countdown posts here, which lets refresh and
     * onDestroy cancel all of them in one call.
     */
    private android.os.Handler Countdown = new android.os.Handler();

    /**
     * The order matters. initialize must bind the views, open the preferences and create the
     * listener before initializeLogic uses them to style the screen and send the first request.
     */
    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.lorlenix_freefire);
        initialize(_savedInstanceState);


		FirebaseApp.initializeApp(this);
		initializeLogic();
    }

    /**
     * Looks up every view in R.layout.lorlenix_freefire, opens the preferences and creates the
     * three RequestNetwork objects. It then wires the back and refresh icons and assigns the
     * listeners. The refresh click reads the listener field only when it fires, so assigning the
     * listener below the click handler is harmless.
     */
    private void initialize(Bundle _savedInstanceState) {
        BG = findViewById(R.id.BG);
        TopBar = findViewById(R.id.TopBar);
        recyclerview1 = findViewById(R.id.recyclerview1);
        Match_View = findViewById(R.id.Match_View);
        LoadingView = findViewById(R.id.LoadingView);
        FoundView = findViewById(R.id.FoundView);
        Img1 = findViewById(R.id.Img1);
        Tv1 = findViewById(R.id.Tv1);
        linear1 = findViewById(R.id.linear1);
        imageview2 = findViewById(R.id.imageview2);
        Tv9 = findViewById(R.id.Tv9);
        Load1 = findViewById(R.id.Load1);
        Tv27 = findViewById(R.id.Tv27);
        // The key names read throughout this class (S_ID, Type, URL, img1 to img6) must exist in
        // this file. Otherwise getString returns the empty default and the request or image load
        // gets an empty value.
        Lorlenix = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        Get_FF = new RequestNetwork(this);
        Lorlenix_Get_FF = new RequestNetwork(this);
        Check_Join = new RequestNetwork(this);

        // The header back icon does the same as the system back button: it finishes and plays the
        // reverse slide so the screen leaves the way it came in.
        Img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                finish();
                overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
            }
        });

        imageview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // Sends the same three parameters as the first fetch in initializeLogic. A missing
                // S_ID or Type is sent as an empty string, because getString falls back to "".
                FreeFire = new HashMap<>();
                FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
                FreeFire.put("match_type", Lorlenix.getString("Type", ""));
                FreeFire.put("match_result", "NO");
                Lorlenix_Get_FF.setParams(FreeFire, 0);
                // The "User-S" tag comes back to the listener as _tag, but the listener does not
                // read it.
                Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
                FreeFire.clear();
                // Puts the screen into its loading state before any reply arrives. The list and
                // the empty view are hidden, and Match_View stays hidden as it always is here.
                LoadingView.setVisibility(View.VISIBLE);
                recyclerview1.setVisibility(View.GONE);
                FoundView.setVisibility(View.GONE);
                Match_View.setVisibility(View.GONE);
                // The null token matches every pending callback, so all row countdowns stop now.
                // The rows are rebuilt from a new adapter when the reply comes.
                Countdown.removeCallbacksAndMessages(null);
                // The refresh icon stays disabled until a reply or a failure is handled, which
                // turns it back on.
                imageview2.setEnabled(false);
            }
        });

        _Get_FF_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
            }

            @Override
            public void onErrorResponse(String _tag, String _message) {
            }
        };

        // Handles the match-list reply. Each of its exits (empty text, parsed list, parse failure,
        // network error) hides LoadingView and re-enables the refresh icon, so a new refresh is
        // always possible afterwards.
        _Lorlenix_Get_FF_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
                try {
                    // The server answers with this exact plain text when there is nothing to list.
                    // Any other body must be a JSON array of objects, or Gson throws and the catch
                    // hides the loading view and shows a toast.
                    if (_response.equals("No Matches Found")) {
                        LoadingView.setVisibility(View.GONE);
                        recyclerview1.setVisibility(View.GONE);
                        FoundView.setVisibility(View.VISIBLE);
                        // This is the only place FoundView, the empty state, becomes visible. A
                        // reply of "[]" instead shows an empty list.
                        FlutterUtil.showMessage(getApplicationContext(), "No Matches Found");
                        imageview2.setEnabled(true);
                    }
                    else {
                        // Gson turns each object into a map, with numbers as Double and booleans
                        // as Boolean. An empty array "[]" gives a visible but empty list rather
                        // than FoundView; an empty body gives null and goes to the catch.
                        Matches = new Gson().fromJson(_response, new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
                        // Turns a null parse result into an exception here, before the adapter is
                        // built from it.
                        java.util.Objects.requireNonNull(Matches);
                        LoadingView.setVisibility(View.GONE);
                        recyclerview1.setVisibility(View.VISIBLE);
                        FoundView.setVisibility(View.GONE);
                        // A new adapter is built on every successful reply. Rows from the previous
                        // adapter are not reused; their countdown ticks were already removed by
                        // the refresh click.
                        recyclerview1.setAdapter(new Recyclerview1Adapter(Matches));
                        imageview2.setEnabled(true);
                    }
                }catch (Exception _e){
                    // On a parse failure only the loading view is hidden. The list and FoundView
                    // keep the visibility they had, which after a refresh is hidden for both, so
                    // the screen shows only the toast.
                    LoadingView.setVisibility(View.GONE);
                    imageview2.setEnabled(true);
                    FlutterUtil.showMessage(getApplicationContext(), "Data Fetching Error");
                }
            }

            @Override
            public void onErrorResponse(String _tag, String _message) {
                // A transport failure behaves like the parse failure above: the spinner disappears
                // and neither the list nor the empty state is shown, only a retry message.
                LoadingView.setVisibility(View.GONE);
                imageview2.setEnabled(true);
                FlutterUtil.showMessage(getApplicationContext(), "Network error. Please try again.");
            }
        };

        _Check_Join_request_listener = new RequestNetwork.RequestListener() {
            @Override
            public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
            }

            @Override
            public void onErrorResponse(String _tag, String _message) {
            }
        };
    }

    /**
     * Styles the window and fonts, sends the first match-list request, puts the screen in the
     * loading state and sets the header title. It depends on initialize having already bound every
     * view and created the listener.
     */
    private void initializeLogic() {
        recyclerview1.setVerticalScrollBarEnabled(false);
        recyclerview1.setHorizontalScrollBarEnabled(false);
        // On API 21 and above the status bar becomes transparent with dark icons, and the layout
        // extends underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            View decorView = w.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // setDefaultNightMode is app-wide in AppCompat, so this forces light mode for every
        // activity, not just this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Tv1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lorlenix.ttf"), Typeface.NORMAL);
        Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
        Tv27.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/appname.ttf"), Typeface.NORMAL);
        // Tints the loading spinner dark grey through _ProgressColors.
        _ProgressColors(Load1, "#48454E");
        // Same pattern the row countdowns use to parse the "Input" field. The rows build their own
        // formatter from a literal rather than reading this field.
        FORMAT = "yyyy-MM-dd HH:mm:ss";
        FreeFire = new HashMap<>();
        FreeFire.put("user_id", Lorlenix.getString("S_ID", ""));
        FreeFire.put("match_type", Lorlenix.getString("Type", ""));
        FreeFire.put("match_result", "NO");
        Lorlenix_Get_FF.setParams(FreeFire, 0);
        // The first fetch. Its parameters and target match the refresh click, so both paths reach
        // the same reply listener.
        Lorlenix_Get_FF.startRequestNetwork("POST", Lorlenix.getString("URL", "").concat("/getmatches.php"), "User-S", _Lorlenix_Get_FF_request_listener);
        FreeFire.clear();
        LoadingView.setVisibility(View.VISIBLE);
        recyclerview1.setVisibility(View.GONE);
        // The RecyclerView needs a layout manager before any adapter set on it can lay out rows.
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        FoundView.setVisibility(View.GONE);
        Match_View.setVisibility(View.GONE);
        // Runs once per activity instance, since Type is read only when the screen is created.
        _MatchFound();
    }

    /**
     * Overridden so that leaving by the system back button plays the same reverse slide as the
     * header back icon.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
    }

    /**
     * Clears every pending countdown tick. Without this, queued Runnables would keep updating the
     * views of a finished activity and keep it referenced from the main looper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Countdown.removeCallbacksAndMessages(null);
    }

    /**
     * SRC_IN keeps the spinner's shape and alpha but replaces its colour. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, such as a hex value without the
     * leading "#".
     */
    public void _ProgressColors(final ProgressBar _progressbar, final String _colour) {
        _progressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(_colour), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Clears any earlier filter and then tints the image. The int overload of setColorFilter uses
     * SRC_ATOP, so transparent pixels stay transparent.
     */
    public void _colorTransform(final ImageView _imageview, final String _color) {
        _imageview.clearColorFilter();
        _imageview.setColorFilter(Color.parseColor(_color.toString()));
    }


    /**
     * Builds a rounded, stroked fill and wraps it in a RippleDrawable with _pressed as the ripple
     * colour. With no mask layer, the ripple is clipped to the rounded shape. For example, _round
     * 4.5 and _stroke 2 give corners of 4.5 px and a 2 px border.
     */
    public void _RippleRound(final View _view, final String _focus, final String _pressed, final double _round, final double _stroke, final String _strokeColor) {
        android.graphics.drawable.GradientDrawable GG = new android.graphics.drawable.GradientDrawable();
        GG.setColor(Color.parseColor(_focus));
        GG.setCornerRadius((float) _round);
        // Strips and re-adds "#", so "124595" and "#124595" both give the same stroke colour.
        GG.setStroke((int) _stroke, Color.parseColor("#" + _strokeColor.replace("#", "")));
        // The empty state set in the array matches every state, so the ripple colour is the same
        // whatever state the view is in.
        android.graphics.drawable.RippleDrawable RE = new android.graphics.drawable.RippleDrawable(new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{ Color.parseColor(_pressed) }), GG, null);
        _view.setBackground(RE);
    }
    
    /**
     * Shows a bottom-sheet dialog with a title and selectable details text, so a room ID and
     * password can be copied. Card1 can be swiped down to close it, as well as closed through the
     * Close button.
     */
    public void _RoomDetails(final String _Title, final String _Details) {
        final Dialog Sheet = new Dialog(this);
        Sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Sheet.setContentView(R.layout.details);
        Window Window = Sheet.getWindow();
        if(Window!=null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height of the
            // content.
            Window.setLayout(-1,-2);
            Window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            Window.setGravity(Gravity.BOTTOM);
            Window.setWindowAnimations(R.style.BottomDialogAnimation);
            WindowManager.LayoutParams lp = Window.getAttributes();
            // Dims the activity behind the sheet to half brightness. The FLAG_DIM_BEHIND flag
            // added next is what makes dimAmount take effect.
            lp.dimAmount = 0.5f;
            Window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            Window.setAttributes(lp);
        }
        
        LinearLayout Card2 = Sheet.findViewById(R.id.Card2);
        TextView Title1 = Sheet.findViewById(R.id.Title1);
        TextView Msg1 = Sheet.findViewById(R.id.Msg1);
        TextView Tv1 = Sheet.findViewById(R.id.Tv1);
        LinearLayout Close = Sheet.findViewById(R.id.Close1);
        
        // The layout's second card is hidden, so this sheet shows only the title and message.
        Card2.setVisibility(View.GONE);
        Title1.setText(_Title);
        Msg1.setText(_Details);
        android.graphics.drawable.GradientDrawable a1 = new android.graphics.drawable.GradientDrawable();
        a1.setCornerRadius(360);
        a1.setColor(Color.WHITE);
        Close.setBackground(a1);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Tv1.setTypeface(font, Typeface.BOLD);
        Msg1.setTypeface(font);
        Title1.setTypeface(font);
        Msg1.setTextIsSelectable(true);
        
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sheet.dismiss();
            }
        });
        
        Sheet.findViewById(R.id.Card1).setOnTouchListener(new View.OnTouchListener() {
            // The drag start and current offset live in the listener, so each press starts from
            // fresh values set on ACTION_DOWN.
            float downY, translationY = 0;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        translationY = 0;
                        return true;
                        
                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getRawY() - downY;
                        // Only downward moves of more than 10 px move the card, so small jitters
                        // and upward drags never lift it above its resting place.
                        if (deltaY > 10) {
                            translationY = deltaY;
                            v.setTranslationY(translationY);
                        }
                        return true;
                        
                    case MotionEvent.ACTION_UP:
                        // The release threshold is 43% of the card's height. For a card 400 px
                        // tall, the limit is 172 px: a 200 px drag slides the card down 400 px and
                        // then dismisses, while a 150 px drag animates back to 0.
                        float k = (float) v.getHeight();
                        if (translationY > k * 0.43f) {
                            v.animate().translationY(k).setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    Sheet.dismiss();
                                }
                            }).start();
                        } else {
                            v.animate().translationY(0).setDuration(200).start();
                        }
                        return true;
                }
                // Actions other than down, move and up, ACTION_CANCEL among them, are not consumed
                // and leave the card where it is.
                return false;
            }
        });
        
        Sheet.show();
    }
    
    /**
     * Shows the prize-pool text in the same bottom-sheet layout and styling as _RoomDetails. The
     * drag handling here is attached to Card2 and also handles upward moves.
     */
    public void _PrizePool(final String _Title, final String _Details) {
        final Dialog Sheet = new Dialog(this);
        Sheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Sheet.setContentView(R.layout.details);
        Window Window = Sheet.getWindow();
        if(Window!=null) {
            Window.setLayout(-1,-2);
            Window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
            Window.setGravity(Gravity.BOTTOM);
            Window.setWindowAnimations(R.style.BottomDialogAnimation);
            WindowManager.LayoutParams lp = Window.getAttributes();
            lp.dimAmount = 0.5f;
            Window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            Window.setAttributes(lp);
        }
        
        LinearLayout Card2 = Sheet.findViewById(R.id.Card2);
        TextView Title1 = Sheet.findViewById(R.id.Title1);
        TextView Msg1 = Sheet.findViewById(R.id.Msg1);
        TextView Tv1 = Sheet.findViewById(R.id.Tv1);
        LinearLayout Close = Sheet.findViewById(R.id.Close1);
        
        Card2.setVisibility(View.GONE);
        Title1.setText(_Title);
        Msg1.setText(_Details);
        android.graphics.drawable.GradientDrawable a1 = new android.graphics.drawable.GradientDrawable();
        a1.setCornerRadius(360);
        a1.setColor(Color.WHITE);
        Close.setBackground(a1);
        
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Tv1.setTypeface(font, Typeface.BOLD);
        Msg1.setTypeface(font);
        Title1.setTypeface(font);
        Msg1.setTextIsSelectable(true);
        
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sheet.dismiss();
            }
        });
        
        // Card2 was set to GONE above, before this listener is attached.
        Sheet.findViewById(R.id.Card2).setOnTouchListener(new View.OnTouchListener() {
            float downY;
            float translationY = 0;
            boolean isDragging = false;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        translationY = 0;
                        isDragging = false;
                        return true;
                    
                    case MotionEvent.ACTION_MOVE:
                        float deltaY = event.getRawY() - downY;
                        
                        // A downward move past 10 px follows the finger. An upward move past 10 px
                        // snaps the card back to 0, so releasing after moving up never dismisses.
                        if (deltaY > 10) {
                            // drag down
                            isDragging = true;
                            translationY = deltaY;
                            v.setTranslationY(translationY);
                        } else if (deltaY < -10) {
                            // drag up
                            isDragging = true;
                            translationY = 0;
                            v.setTranslationY(0);
                        }
                        return true;
                    
                    case MotionEvent.ACTION_UP:
                        float k = (float) v.getHeight();
                        if (translationY > k * 0.43f) {
                            v.animate().translationY(k).setDuration(200).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    Sheet.dismiss();
                                }
                            }).start();
                        } else {
                            v.animate().translationY(0).setDuration(200).start();
                        }
                        return true;
                }
                return false;
            }
        });
        
        
        Sheet.show();
    }
    
    /**
     * ListView adapter over the same match maps. It binds R.layout.match rows like
     * Recyclerview1Adapter, but its countdown prints fixed two-digit fields, and unlike
     * onBindViewHolder its getView has no catch.
     */
    public class Match_ViewAdapter extends BaseAdapter {
        
        ArrayList<HashMap<String, Object>> _data;
        
        
        public Match_ViewAdapter(ArrayList<HashMap<String, Object>> _arr) {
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
        
        /**
         * Reuses the recycled row view when the ListView passes one, then rebinds every field and
         * listener, because a recycled row still carries the previous match's state.
         */
        @Override
        public View getView(final int _position, View _v, ViewGroup _container) {
            LayoutInflater _inflater = getLayoutInflater();
            View _view = _v;
            if (_view == null) {
                _view = _inflater.inflate(R.layout.match, null);
            }
            
            final LinearLayout BG = (LinearLayout)_view.findViewById(R.id.BG);
            final LinearLayout Bg1 = (LinearLayout)_view.findViewById(R.id.Bg1);
            final LinearLayout TimerBG = (LinearLayout)_view.findViewById(R.id.TimerBG);
            final LinearLayout Bg2 = (LinearLayout)_view.findViewById(R.id.Bg2);
            final LinearLayout Bg4 = (LinearLayout)_view.findViewById(R.id.Bg4);
            final LinearLayout Bg8 = (LinearLayout)_view.findViewById(R.id.Bg8);
            final LinearLayout Bg11 = (LinearLayout)_view.findViewById(R.id.Bg11);
            final ImageView Img1 = (ImageView)_view.findViewById(R.id.Img1);
            final LinearLayout Bg3 = (LinearLayout)_view.findViewById(R.id.Bg3);
            final LinearLayout Bg69 = (LinearLayout)_view.findViewById(R.id.Bg69);
            final TextView Title = (TextView)_view.findViewById(R.id.Title);
            final TextView Time = (TextView)_view.findViewById(R.id.Time);
            final TextView MatchNumber = (TextView)_view.findViewById(R.id.MatchNumber);
            final LinearLayout Bg5 = (LinearLayout)_view.findViewById(R.id.Bg5);
            final LinearLayout Bg6 = (LinearLayout)_view.findViewById(R.id.Bg6);
            final LinearLayout Bg7 = (LinearLayout)_view.findViewById(R.id.Bg7);
            final TextView Tv1 = (TextView)_view.findViewById(R.id.Tv1);
            final TextView Prize = (TextView)_view.findViewById(R.id.Prize);
            final TextView Tv2 = (TextView)_view.findViewById(R.id.Tv2);
            final TextView Kill = (TextView)_view.findViewById(R.id.Kill);
            final TextView Tv3 = (TextView)_view.findViewById(R.id.Tv3);
            final TextView Entry = (TextView)_view.findViewById(R.id.Entry);
            final TextView Tv4 = (TextView)_view.findViewById(R.id.Tv4);
            final TextView Map = (TextView)_view.findViewById(R.id.Map);
            final TextView Tv5 = (TextView)_view.findViewById(R.id.Tv5);
            final TextView Fee = (TextView)_view.findViewById(R.id.Fee);
            final TextView Tv6 = (TextView)_view.findViewById(R.id.Tv6);
            final TextView Version = (TextView)_view.findViewById(R.id.Version);
            final LinearLayout Bg9 = (LinearLayout)_view.findViewById(R.id.Bg9);
            final LinearLayout Join = (LinearLayout)_view.findViewById(R.id.Join);
            final ProgressBar Progress = (ProgressBar)_view.findViewById(R.id.Progress);
            final LinearLayout Bg10 = (LinearLayout)_view.findViewById(R.id.Bg10);
            final LinearLayout Bg12 = (LinearLayout)_view.findViewById(R.id.Bg12);
            final LinearLayout Bg13 = (LinearLayout)_view.findViewById(R.id.Bg13);
            final TextView Spots = (TextView)_view.findViewById(R.id.Spots);
            final TextView Joiner = (TextView)_view.findViewById(R.id.Joiner);
            final TextView Tv7 = (TextView)_view.findViewById(R.id.Tv7);
            final LinearLayout Room = (LinearLayout)_view.findViewById(R.id.Room);
            final LinearLayout Price = (LinearLayout)_view.findViewById(R.id.Price);
            final ImageView Img2 = (ImageView)_view.findViewById(R.id.Img2);
            final TextView Tv8 = (TextView)_view.findViewById(R.id.Tv8);
            final ImageView Img3 = (ImageView)_view.findViewById(R.id.Img3);
            final ImageView Img4 = (ImageView)_view.findViewById(R.id.Img4);
            final TextView Tv9 = (TextView)_view.findViewById(R.id.Tv9);
            final ImageView Img5 = (ImageView)_view.findViewById(R.id.Img5);
            final ImageView Img7 = (ImageView)_view.findViewById(R.id.Img7);
            final TextView sttext = (TextView)_view.findViewById(R.id.sttext);
            final TextView day = (TextView)_view.findViewById(R.id.day);
            
            BG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {

                }
            });
            
            // Each optional text field is set only when its key exists. A missing key leaves
            // whatever text the recycled view or the layout already had.
            if (_data.get(_position).containsKey("match_title")) {
                Title.setText(_data.get(_position).get("match_title").toString());
            }
            if (_data.get(_position).containsKey("time")) {
                Time.setText(_data.get(_position).get("time").toString());
            }
            if (_data.get(_position).containsKey("entry_fee")) {
                // Money fields get a " TK" suffix. A JSON number 50 arrives as Double, so it shows
                // as "50.0 TK", while a JSON string "50" shows as "50 TK".
                Fee.setText(_data.get(_position).get("entry_fee").toString().concat(" TK"));
            }
            if (_data.get(_position).containsKey("win_prize")) {
                Prize.setText(_data.get(_position).get("win_prize").toString().concat(" TK"));
            }
            if (_data.get(_position).containsKey("per_kill")) {
                Kill.setText(_data.get(_position).get("per_kill").toString().concat(" TK"));
            }
            if (_data.get(_position).containsKey("entry_type")) {
                Entry.setText(_data.get(_position).get("entry_type").toString());
            }
            if (_data.get(_position).containsKey("id")) {
                MatchNumber.setText("#".concat(_data.get(_position).get("id").toString()));
            }
            if (_data.get(_position).containsKey("play_map")) {
                Map.setText(_data.get(_position).get("play_map").toString());
            }
            if (_data.get(_position).containsKey("version")) {
                Version.setText(_data.get(_position).get("version").toString());
            }
            // Both counts are needed: they fill the "joined/needed" text, the spots left and the
            // progress bar.
            if (_data.get(_position).containsKey("player_join") && _data.get(_position).containsKey("player_need")) {
                Joiner.setText(_data.get(_position).get("player_join").toString().concat("/".concat(_data.get(_position).get("player_need").toString())));
                // The remaining spots are computed as need minus join, cast to long. For need 48
                // and join 45 this gives "Only 3 Spots Are Left". If join exceeds need the count
                // is negative, for example "Only -2 Spots Are Left".
                Spots.setText("Only ".concat(String.valueOf((long)(Double.parseDouble(_data.get(_position).get("player_need").toString()) - Double.parseDouble(_data.get(_position).get("player_join").toString()))).concat(" Spots Are Left")));
                // Fractions are cut by the int casts, so 47.9 joined out of 48 shows as progress
                // 47 of 48.
                Progress.setMax((int)(Double.parseDouble(_data.get(_position).get("player_need").toString())));
                Progress.setProgress((int)(Double.parseDouble(_data.get(_position).get("player_join").toString())));
                // The match is full when join is greater than or equal to need. The Join button is
                // disabled and the text becomes "Match Full", but the branch below can override
                // this.
                if (Double.parseDouble(_data.get(_position).get("player_join").toString()) > Double.parseDouble(_data.get(_position).get("player_need").toString()) || Double.parseDouble(_data.get(_position).get("player_join").toString()) == Double.parseDouble(_data.get(_position).get("player_need").toString())) {
                    Join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {

                        }
                    });
                    Tv7.setText("Match Full");
                    Join.setEnabled(false);
                }
            }
            // "match_join" must be present. Its toString is compared, so both a JSON true and the
            // string "true" count as joined. Joined then overrides "Match Full", because this
            // branch sets Tv7 again.
            if (_data.get(_position).get("match_join").toString().equals("true")) {
                Join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {

                    }
                });
                Tv7.setText("Joined");
                Join.setEnabled(false);
                // Room details are offered only when both keys exist and at least one of them is
                // not the literal "FALSE". Otherwise the Room button only shows a toast.
                if (_data.get(_position).containsKey("room_id") && _data.get(_position).containsKey("room_pass")) {
                    if (_data.get(_position).get("room_id").toString().equals("FALSE") && _data.get(_position).get("room_pass").toString().equals("FALSE")) {
                        Room.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                            }
                        });
                    }
                    else {
                        Room.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                // The title, ID and password are read again at tap time from the
                                // list, not captured at bind time. The list is never modified
                                // here, so the values are the same.
                                _RoomDetails(_data.get(_position).get("match_title").toString(), "Room ID - ".concat(_data.get(_position).get("room_id").toString().concat("\nRoom Pass - ".concat(_data.get(_position).get("room_pass").toString()))));
                            }
                        });
                    }
                }
                else {
                    Room.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {
                            FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                        }
                    });
                }
            }else{
                // For a match the user has not joined, "registration" must be present. "OFF"
                // closes joining even when spots are left.
                if(_data.get(_position).get("registration").toString().equals("OFF")){
                    Join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {
                            
                        }
                    });
                    Tv7.setText("Join Closed");
                    Join.setEnabled(false);
                }else {
                    Tv7.setText("Join");
                    Join.setEnabled(true);
                    Join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {
                            // Opens the join screen for this match, passing its "id" as a string,
                            // for example "12" or "12.0" depending on how the server sent it.
                            Lorlenix_Go.setClass(getApplicationContext(), LorlenixJoinActivity.class);
                            Lorlenix_Go.putExtra("match_id", _data.get(_position).get("id").toString());
                            startActivity(Lorlenix_Go);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                    Room.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {
                            FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                        }
                    });
                }
            }
            Price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    // "match_title" and "prize_pool" are read only when the button is tapped, so a
                    // row missing "prize_pool" binds fine and throws only on tap.
                    _PrizePool(_data.get(_position).get("match_title").toString(), _data.get(_position).get("prize_pool").toString());
                }
            });
            Bg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View _view) {
                    // "Rules Type" sends the row's own Tv1 text, a view in the match layout that
                    // shadows the activity's header field of the same name.
                    Lorlenix_Go.setClass(getApplicationContext(), LorlenixDetailsActivity.class);
                    Lorlenix_Go.putExtra("match_id", _data.get(_position).get("id").toString());
                    Lorlenix_Go.putExtra("Rules Type", Tv1.getText().toString());
                    startActivity(Lorlenix_Go);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });

            // Typeface.createFromAsset is called for every bind, so each row binding reloads these
            // font files.
            MatchNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lorlenix.ttf"), Typeface.NORMAL);
            day.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
            Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lorlenix2.ttf"), Typeface.BOLD);
            Tv7.getPaint().setFakeBoldText(true);
            Joiner.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
            Spots.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
            Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
            Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);

            
            
            int[] colorsx = {Color.parseColor("#388E3C"), Color.parseColor("#388E3C")};
            GradientDrawable gdx = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsx);

            // Corner radii are x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. This strip is square on top and rounded 22 px at the bottom.
            gdx.setCornerRadii(new float[]{
                    0, 0,
                    0, 0,
                    22, 22,
                    22, 22});

            gdx.setStroke(0, Color.parseColor("#FFFFFF"));
            TimerBG.setElevation(5);
            TimerBG.setBackground(gdx);
            
            
            int[] colorsy = {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};
            GradientDrawable gdy = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsy);


            // The white card top gets the opposite shape: rounded 22 px on top and square at the
            // bottom, so it meets the timer strip below without a gap.
            gdy.setCornerRadii(new float[]{
                    22, 22,
                    22, 22,
                    0, 0,
                    0, 0});

            gdy.setStroke(0, Color.parseColor("#000000"));
            Bg1.setElevation(5);
            Bg1.setBackground(gdy);


            int[] colorsz = {Color.parseColor("#F67C01"), Color.parseColor("#F67C01")};
            GradientDrawable gdz = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsz);

            // Only the top-right corner is rounded, giving a tag shape in the card's corner.
            gdz.setCornerRadii(new float[]{
                    0, 0,
                    22, 22,
                    0, 0,
                    0, 0});

            gdz.setStroke(0, Color.parseColor("#000000"));
            Bg69.setElevation(0);
            Bg69.setBackground(gdz);


            _RippleRound(Join, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
            _RippleRound(Room, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
            _RippleRound(Price, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
            _colorTransform(Img2, "#124595");
            _colorTransform(Img4, "#124595");
            _colorTransform(Img3, "#124595");
            _colorTransform(Img5, "#124595");

            // setTextSize with one argument uses scaled sp units, so these sizes follow the user's
            // font scale.
            Title.setTextSize(16);//16
            Tv1.setTextSize(14);//14
            Tv3.setTextSize(14);//14
            Tv5.setTextSize(14);//14
            Prize.setTextSize(16);//16
            Kill.setTextSize(16);//16
            Fee.setTextSize(16);//16
            Tv2.setTextSize(14);//14
            Tv4.setTextSize(14);//14
            Tv6.setTextSize(14);//14
            Kill.setTextSize(16);//16
            Map.setTextSize(16);//16
            Entry.setTextSize(16);//16
            Version.setTextSize(16);//16
            // "Input" is the match start time. It must be present and match yyyy-MM-dd HH:mm:ss;
            // it is parsed again on each tick in the device's default time zone.
            final String inputTime = _data.get(_position).get("Input").toString();
            final java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // A new Handler is made for each getView call. Clearing it removes nothing queued on
            // earlier handlers, so the tag check inside the Runnable is what ends an older
            // countdown once its view is rebound.
            final android.os.Handler handler = new android.os.Handler();
            day.setTag("timer_" + _position);
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Date inputDate = sdf.parse(inputTime);
                        Date now = new Date();
                        // Once the start time has passed, the row shows "Match Started" and
                        // returns without reposting, which ends that row's loop.
                        if (now.after(inputDate)) {
                            day.setText("Match Started");
                            sttext.setVisibility(View.GONE);
                            return;
                        }
                        // The fields are taken from the remaining milliseconds. For example,
                        // 93,784,000 ms is 1 day, 2 h, 3 min and 4 s, shown as "01d 02h 03m 04s".
                        // Days are not capped, so 100 days shows as "100d".
                        long diffMillis = inputDate.getTime() - now.getTime();
                        // 1000*60*60*24 is 86,400,000, which fits in an int, so the divisor does
                        // not overflow before the long division.
                        long days = diffMillis / (1000 * 60 * 60 * 24);
                        long hours = (diffMillis / (1000 * 60 * 60)) % 24;
                        long minutes = (diffMillis / (1000 * 60)) % 60;
                        long seconds = (diffMillis / 1000) % 60;
                        String remaining = String.format(Locale.getDefault(),"%02d",days) + "d "
                                + String.format(Locale.getDefault(),"%02d",hours) + "h "
                                + String.format(Locale.getDefault(),"%02d",minutes) + "m "
                                + String.format(Locale.getDefault(),"%02d",seconds) + "s";
                        if (("timer_" + _position).equals(day.getTag())) {
                            day.setText(remaining);
                            sttext.setVisibility(View.VISIBLE);
                            handler.postDelayed(this, 1000);
                        }
                    } catch (Exception e) {
                        day.setText("ERROR");
                        sttext.setVisibility(View.GONE);
                    }
                }
            });

            // The row image follows the screen's Type, not the match data, so every row shows the
            // same picture. A Type outside these six loads nothing and leaves Img1 as it was.
            if (Lorlenix.getString("Type", "").equals("BR MATCH")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img1", ""))).into(Img1);
            }
            if (Lorlenix.getString("Type", "").equals("Clash Squad")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img2", ""))).into(Img1);
            }
            if (Lorlenix.getString("Type", "").equals("LONE WOLF")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img3", ""))).into(Img1);
            }
            if (Lorlenix.getString("Type", "").equals("CS 2 VS 2")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img4", ""))).into(Img1);
            }
            if (Lorlenix.getString("Type", "").equals("Ludo")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img5", ""))).into(Img1);
            }
            if (Lorlenix.getString("Type", "").equals("Free Match")) {
                Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img6", ""))).into(Img1);
            }
            
            return _view;
        }
    }


    /**
     * Sets the header title from Type. Both "Clash Squad" and "CS 2 VS 2" give the same title, and
     * any other value keeps the text from the layout.
     */
    public void _MatchFound(){
        if(Lorlenix.getString("Type","").equals("BR MATCH")){
            Tv1.setText("FreeFire FullMap Matches");
        }
        if(Lorlenix.getString("Type","").equals("Clash Squad")){
            Tv1.setText("Clash Squad Matches");
        }
        if(Lorlenix.getString("Type","").equals("LONE WOLF")){
            Tv1.setText("Lone Wolf Matches");
        }
        if(Lorlenix.getString("Type","").equals("CS 2 VS 2")){
            Tv1.setText("Clash Squad Matches");
        }
        if(Lorlenix.getString("Type","").equals("Ludo")){
            Tv1.setText("Ludo Matches");
        }
        if(Lorlenix.getString("Type","").equals("Free Match")){
            Tv1.setText("Free Matches");
        }
    }

    /**
     * RecyclerView adapter that turns each match map into a card. The list passed at construction
     * is read on each bind and each count, and is never modified here.
     */
    public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {

        ArrayList<HashMap<String, Object>> _data;

        public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {

            _data = _arr;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _viewType) {

            // The row is inflated without a parent, so its root layout attributes from XML are
            // dropped. The explicit params below restore full width with content height.
            View _v = getLayoutInflater().inflate(R.layout.match,null);

            RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            _v.setLayoutParams(_lp);

            return new ViewHolder(_v);

        }

        @Override
        public void onBindViewHolder(ViewHolder _holder, final int _position) {

            View _view = _holder.itemView;

            final LinearLayout BG = _view.findViewById(R.id.BG);
            final LinearLayout Bg1 = _view.findViewById(R.id.Bg1);
            final LinearLayout TimerBG = _view.findViewById(R.id.TimerBG);
            final LinearLayout Bg2 = _view.findViewById(R.id.Bg2);
            final LinearLayout Bg4 = _view.findViewById(R.id.Bg4);
            final LinearLayout Bg8 = _view.findViewById(R.id.Bg8);
            final LinearLayout Bg11 = _view.findViewById(R.id.Bg11);
            final ImageView Img1 = _view.findViewById(R.id.Img1);
            final LinearLayout Bg3 = _view.findViewById(R.id.Bg3);
            final LinearLayout Bg69 = _view.findViewById(R.id.Bg69);
            final TextView Title = _view.findViewById(R.id.Title);
            final TextView Time = _view.findViewById(R.id.Time);
            final TextView MatchNumber = _view.findViewById(R.id.MatchNumber);
            final LinearLayout Bg5 = _view.findViewById(R.id.Bg5);
            final LinearLayout Bg6 = _view.findViewById(R.id.Bg6);
            final LinearLayout Bg7 = _view.findViewById(R.id.Bg7);
            final TextView Tv1 = _view.findViewById(R.id.Tv1);
            final TextView Prize = _view.findViewById(R.id.Prize);
            final TextView Tv2 = _view.findViewById(R.id.Tv2);
            final TextView Kill = _view.findViewById(R.id.Kill);
            final TextView Tv3 = _view.findViewById(R.id.Tv3);
            final TextView Entry = _view.findViewById(R.id.Entry);
            final TextView Tv4 = _view.findViewById(R.id.Tv4);
            final TextView Map = _view.findViewById(R.id.Map);
            final TextView Tv5 = _view.findViewById(R.id.Tv5);
            final TextView Fee = _view.findViewById(R.id.Fee);
            final TextView Tv6 = _view.findViewById(R.id.Tv6);
            final TextView Version = _view.findViewById(R.id.Version);
            final LinearLayout Bg9 = _view.findViewById(R.id.Bg9);
            final LinearLayout Join = _view.findViewById(R.id.Join);
            final ProgressBar Progress = _view.findViewById(R.id.Progress);
            final LinearLayout Bg10 = _view.findViewById(R.id.Bg10);
            final LinearLayout Bg12 = _view.findViewById(R.id.Bg12);
            final LinearLayout Bg13 = _view.findViewById(R.id.Bg13);
            final TextView Spots = _view.findViewById(R.id.Spots);
            final TextView Joiner = _view.findViewById(R.id.Joiner);
            final TextView Tv7 = _view.findViewById(R.id.Tv7);
            final LinearLayout Room = _view.findViewById(R.id.Room);
            final LinearLayout Price = _view.findViewById(R.id.Price);
            final ImageView Img2 = _view.findViewById(R.id.Img2);
            final TextView Tv8 = _view.findViewById(R.id.Tv8);
            final ImageView Img3 = _view.findViewById(R.id.Img3);
            final ImageView Img4 = _view.findViewById(R.id.Img4);
            final TextView Tv9 = _view.findViewById(R.id.Tv9);
            final ImageView Img5 = _view.findViewById(R.id.Img5);
            final ImageView Img7 = _view.findViewById(R.id.Img7);
            final TextView sttext = (TextView)_view.findViewById(R.id.sttext);
            final TextView day = (TextView)_view.findViewById(R.id.day);

            try {

                BG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        
                    }
                });

                if (_data.get(_position).containsKey("match_title")) {
                    Title.setText(_data.get(_position).get("match_title").toString());
                }
                if (_data.get(_position).containsKey("time")) {
                    Time.setText(_data.get(_position).get("time").toString());
                }
                if (_data.get(_position).containsKey("entry_fee")) {
                    Fee.setText(_data.get(_position).get("entry_fee").toString().concat(" TK"));
                }
                if (_data.get(_position).containsKey("win_prize")) {
                    Prize.setText(_data.get(_position).get("win_prize").toString().concat(" TK"));
                }
                if (_data.get(_position).containsKey("per_kill")) {
                    Kill.setText(_data.get(_position).get("per_kill").toString().concat(" TK"));
                }
                if (_data.get(_position).containsKey("entry_type")) {
                    Entry.setText(_data.get(_position).get("entry_type").toString());
                }
                if (_data.get(_position).containsKey("id")) {
                    MatchNumber.setText("#".concat(_data.get(_position).get("id").toString()));
                }
                if (_data.get(_position).containsKey("play_map")) {
                    Map.setText(_data.get(_position).get("play_map").toString());
                }
                if (_data.get(_position).containsKey("version")) {
                    Version.setText(_data.get(_position).get("version").toString());
                }
                // The joined/needed text, spots left and progress work as in the ListView adapter.
                // For need 48 and join 45 the row reads "45/48" (or "45.0/48.0" for JSON numbers)
                // and "Only 3 Spots Are Left".
                if (_data.get(_position).containsKey("player_join") && _data.get(_position).containsKey("player_need")) {
                    Joiner.setText(_data.get(_position).get("player_join").toString().concat("/".concat(_data.get(_position).get("player_need").toString())));
                    Spots.setText("Only ".concat(String.valueOf((long)(Double.parseDouble(_data.get(_position).get("player_need").toString()) - Double.parseDouble(_data.get(_position).get("player_join").toString()))).concat(" Spots Are Left")));
                    Progress.setMax((int)(Double.parseDouble(_data.get(_position).get("player_need").toString())));
                    Progress.setProgress((int)(Double.parseDouble(_data.get(_position).get("player_join").toString())));
               
                }
                // Button state follows a fixed precedence. Joined wins over everything, then
                // registration "OFF" gives "Join Closed", then a full match gives "Match Full",
                // and otherwise the row shows "Join".
                if (_data.get(_position).get("match_join").toString().equals("true")) {
                    Join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View _view) {

                        }
                    });
                    Tv7.setText("Joined");
                    Join.setEnabled(false);
                    // Room details open only when both keys exist and at least one is not the
                    // literal "FALSE". In every other case, here and in the branches below, Room
                    // only shows a toast.
                    if (_data.get(_position).containsKey("room_id") && _data.get(_position).containsKey("room_pass")) {
                        if (_data.get(_position).get("room_id").toString().equals("FALSE") && _data.get(_position).get("room_pass").toString().equals("FALSE")) {
                            Room.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                                }
                            });
                        }
                        else {
                            Room.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    _RoomDetails(_data.get(_position).get("match_title").toString(), "Room ID - ".concat(_data.get(_position).get("room_id").toString().concat("\nRoom Pass - ".concat(_data.get(_position).get("room_pass").toString()))));
                                }
                            });
                        }
                    }
                    else {
                        Room.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                            }
                        });
                    }
                }
                
                else{
                    
                    // "registration" must be present for a match the user has not joined. A
                    // missing key throws into the catch and leaves the button as the recycled row
                    // had it.
                    if(_data.get(_position).get("registration").toString().equals("OFF")){
                        Join.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                
                            }
                        });
                        Tv7.setText("Join Closed");
                        Join.setEnabled(false);
                        Room.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                            }
                        });
                    }
                    else{
                        
                        // The two negations together mean join is less than need. For example, 45
                        // of 48 shows "Join", while 48 of 48 or 50 of 48 shows "Match Full". Both
                        // counts must be present here even though the earlier block checked for
                        // them.
                        if(!(Double.parseDouble(_data.get(_position).get("player_join").toString()) > Double.parseDouble(_data.get(_position).get("player_need").toString())) && !(Double.parseDouble(_data.get(_position).get("player_join").toString()) == Double.parseDouble(_data.get(_position).get("player_need").toString()))) {
                            Tv7.setText("Join");
                            Join.setEnabled(true);
                            Join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    // Opens the join screen with this match's "id". The same
                                    // reused Intent may still carry "Rules Type" from an earlier
                                    // details tap.
                                    Lorlenix_Go.setClass(getApplicationContext(), LorlenixJoinActivity.class);
                                    Lorlenix_Go.putExtra("match_id", _data.get(_position).get("id").toString());
                                    startActivity(Lorlenix_Go);
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                }
                            });
                            Room.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                                }
                            });
                        }else{
                            Join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    
                                }
                            });
                            Tv7.setText("Match Full");
                            Join.setEnabled(false);
                            Room.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View _view) {
                                    FlutterUtil.showMessage(getApplicationContext(), "Room Details Not Available");
                                }
                            });
                        }
                    }
                }

                Price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        // "match_title" and "prize_pool" are read at tap time, outside the bind's
                        // try, so a missing "prize_pool" throws from the click itself.
                        _PrizePool(_data.get(_position).get("match_title").toString(), _data.get(_position).get("prize_pool").toString());
                    }
                });
                Bg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        // Opens the details screen with the match id and the row's own Tv1 label
                        // as the rules type. Tv1 is the row view here, not the activity header.
                        Lorlenix_Go.setClass(getApplicationContext(), LorlenixDetailsActivity.class);
                        Lorlenix_Go.putExtra("match_id", _data.get(_position).get("id").toString());
                        Lorlenix_Go.putExtra("Rules Type", Tv1.getText().toString());
                        startActivity(Lorlenix_Go);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                });

                // Fonts are loaded from assets on every bind, as in the ListView adapter.
                MatchNumber.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lorlenix.ttf"), Typeface.NORMAL);
                day.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
                Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lorlenix2.ttf"), Typeface.BOLD);
                Tv7.getPaint().setFakeBoldText(true);
                Joiner.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
                Spots.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/latoreg.ttf"), Typeface.NORMAL);
                Tv8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);
                Tv9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf"), Typeface.NORMAL);


                int[] colorsx = {Color.parseColor("#388E3C"), Color.parseColor("#388E3C")};
                GradientDrawable gdx = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsx);

                // Same corner layout as the ListView rows: the timer strip is square on top and
                // rounded 22 px at the bottom.
                gdx.setCornerRadii(new float[]{
                        0, 0,
                        0, 0,
                        22, 22,
                        22, 22});

                gdx.setStroke(0, Color.parseColor("#FFFFFF"));
                TimerBG.setElevation(5);
                TimerBG.setBackground(gdx);


                int[] colorsy = {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};
                GradientDrawable gdy = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsy);


                gdy.setCornerRadii(new float[]{
                        22, 22,
                        22, 22,
                        0, 0,
                        0, 0});

                gdy.setStroke(0, Color.parseColor("#000000"));
                Bg1.setElevation(5);
                Bg1.setBackground(gdy);


                int[] colorsz = {Color.parseColor("#F67C01"), Color.parseColor("#F67C01")};
                GradientDrawable gdz = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsz);

                gdz.setCornerRadii(new float[]{
                        0, 0,
                        22, 22,
                        0, 0,
                        0, 0});

                gdz.setStroke(0, Color.parseColor("#000000"));
                Bg69.setElevation(0);
                Bg69.setBackground(gdz);


                _RippleRound(Join, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
                _RippleRound(Room, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
                _RippleRound(Price, "#FFFFFF", "#CFCAE8", 4.5, 2, "#124595");
                _colorTransform(Img2, "#124595");
                _colorTransform(Img4, "#124595");
                _colorTransform(Img3, "#124595");
                _colorTransform(Img5, "#124595");

                // The sizes are in scaled sp and are reapplied on every bind, which overrides
                // anything set in the layout.
                Title.setTextSize(16);//16
                Tv1.setTextSize(14);//14
                Tv3.setTextSize(14);//14
                Tv5.setTextSize(14);//14
                Prize.setTextSize(16);//16
                Kill.setTextSize(16);//16
                Fee.setTextSize(16);//16
                Tv2.setTextSize(14);//14
                Tv4.setTextSize(14);//14
                Tv6.setTextSize(14);//14
                Kill.setTextSize(16);//16
                Map.setTextSize(16);//16
                Entry.setTextSize(16);//16
                Version.setTextSize(16);//16
                
                // "Input" must be present and in yyyy-MM-dd HH:mm:ss form. A missing key throws
                // into the bind's catch before any countdown starts.
                final String inputTime = _data.get(_position).get("Input").toString();
                final java.text.SimpleDateFormat sdf =
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Every row ticks on the activity's one Handler, on the main thread, with its day
                // view as the token. A rebind removes that row's earlier countdown; a refresh and
                // onDestroy remove them all.
                final android.os.Handler handler = Countdown;
                // The tag ties this countdown to the position the view was last bound for. A tick
                // of an older binding fails the check and stops reposting, so it never writes into
                // the wrong row.
                day.setTag("timer_" + _position);
                // Only ticks posted with this row's day view as the token are removed, so
                // countdowns of other visible rows keep running.
                handler.removeCallbacksAndMessages(day);
                // The first tick is posted for the current uptime, so it runs on the next pass of
                // the main looper rather than during the bind.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Date inputDate = sdf.parse(inputTime);
                            Date now = new Date();
                            // After the start time the row shows "Match Started" and stops
                            // reposting.
                            if (now.after(inputDate)) {
                                day.setText("Match Started");
                                sttext.setVisibility(View.GONE);
                                return;
                            }
                            long diffMillis = inputDate.getTime() - now.getTime();
                            long days = diffMillis / (1000 * 60 * 60 * 24);
                            long hours = (diffMillis / (1000 * 60 * 60)) % 24;
                            long minutes = (diffMillis / (1000 * 60)) % 60;
                            long seconds = (diffMillis / 1000) % 60;
                            
                            StringBuilder timeText = new StringBuilder();
                            // Leading zero units are dropped. 93,784,000 ms shows "1d 2h 3m 4s",
                            // 65,000 ms shows "1m 5s" and 5,000 ms shows "5s". Once a larger unit
                            // is shown, the smaller ones follow even when zero, so 86,404,000 ms
                            // shows "1d 0h 0m 4s".
                            if (days > 0) timeText.append(days).append("d ");
                            if (days > 0 || hours > 0) timeText.append(hours).append("h ");
                            if (days > 0 || hours > 0 || minutes > 0) timeText.append(minutes).append("m ");
                            timeText.append(seconds).append("s");
                            
                            if (("timer_" + _position).equals(day.getTag())) {
                                day.setText(timeText.toString().trim());
                                sttext.setVisibility(View.VISIBLE);
                                // Reposting with the same day token is what lets the next bind of
                                // this view, a refresh, or onDestroy find and remove the pending
                                // tick.
                                handler.postAtTime(this, day, android.os.SystemClock.uptimeMillis() + 1000);
                            }
                        } catch (Exception e) {
                            // A time that cannot be parsed shows "ERROR" and ends the loop,
                            // because nothing is reposted.
                            day.setText("ERROR");
                            sttext.setVisibility(View.GONE);
                        }
                    }
                }, day, android.os.SystemClock.uptimeMillis());

                // The image is chosen by the screen's Type, not by the match, so all rows share
                // it. An unlisted Type leaves the recycled row's previous image.
                if (Lorlenix.getString("Type", "").equals("BR MATCH")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img1", ""))).into(Img1);
                }
                if (Lorlenix.getString("Type", "").equals("Clash Squad")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img2", ""))).into(Img1);
                }
                if (Lorlenix.getString("Type", "").equals("LONE WOLF")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img3", ""))).into(Img1);
                }
                if (Lorlenix.getString("Type", "").equals("CS 2 VS 2")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img4", ""))).into(Img1);
                }
                if (Lorlenix.getString("Type", "").equals("Ludo")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img5", ""))).into(Img1);
                }
                if (Lorlenix.getString("Type", "").equals("Free Match")) {
                    Glide.with(getApplicationContext()).load(Uri.parse(Lorlenix.getString("img6", ""))).into(Img1);
                }
            }

            catch (Exception _e) {

            }
        
        }

        /**
         * The count is the size of the list given at construction. Each reply builds a new adapter
         * instead of changing this list.
         */
        @Override
        public int getItemCount() {

            return _data.size();

        }

        /**
         * Holds only the row view. onBindViewHolder looks every child view up again on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(View _view) {
                super(_view);

            }
        }
    }

}
