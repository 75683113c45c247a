/*
 * Shows a static developer info screen: onCreate inflates the layout, initialize binds views and
 * attaches click handlers, and initializeLogic then styles the window and text. The back image and
 * the back key both close the screen with a reverse slide, while four text views each open a web
 * address through ACTION_VIEW. The three underscore-prefixed helpers build ripple backgrounds,
 * animated layout changes and inline links, and none of them keeps state between calls.
 */
package com.lorlenix.khelozone;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;

public class LorlenixDeveloperActivity extends AppCompatActivity {
	
	private LinearLayout BG;
	private LinearLayout TopBar;
	private LinearLayout HTML;
	private ImageView Img1;
	private TextView Tv1;
	private LinearLayout linear5;
	private LinearLayout Bg1;
	private TextView EN;
	private TextView textview1;
	private TextView textview2;
	private TextView textview7;
	private TextView textview3;
	private TextView textview11;
	private LinearLayout Bg3;
	private LinearLayout linear6;
	private TextView textview6;
	private TextView Tv2;
	private TextView Tv5;
	private TextView Tv7;
	private TextView Tv6;
	
	/**
	 * Shared by all four link listeners. Each click overwrites its action and data before starting
	 * it, so the view tapped decides the target.
	 */
	private Intent Lorlenix_Link = new Intent();
	private Intent T = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.lorlenix_developer);
		// Views are bound before initializeLogic runs, because initializeLogic styles the fields
		// that initialize fills.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		BG = (LinearLayout) findViewById(R.id.BG);
		TopBar = (LinearLayout) findViewById(R.id.TopBar);
		HTML = (LinearLayout) findViewById(R.id.HTML);
		Img1 = (ImageView) findViewById(R.id.Img1);
		Tv1 = (TextView) findViewById(R.id.Tv1);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		Bg1 = (LinearLayout) findViewById(R.id.Bg1);
		EN = (TextView) findViewById(R.id.EN);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview11 = (TextView) findViewById(R.id.textview11);
		Bg3 = (LinearLayout) findViewById(R.id.Bg3);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		textview6 = (TextView) findViewById(R.id.textview6);
		Tv2 = (TextView) findViewById(R.id.Tv2);
		Tv5 = (TextView) findViewById(R.id.Tv5);
		Tv7 = (TextView) findViewById(R.id.Tv7);
		Tv6 = (TextView) findViewById(R.id.Tv6);
		
		Img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// finish comes first and the transition override second, so the reverse slide
				// applies to this activity leaving.
				finish();
				overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
			}
		});
		
		EN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				Lorlenix_Link.setData(Uri.parse("https://community.example/group"));
				startActivity(Lorlenix_Link);
			}
		});
		
		textview6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				Lorlenix_Link.setData(Uri.parse("https://developer.example/contact"));
				startActivity(Lorlenix_Link);
			}
		});
		
		Tv7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				Lorlenix_Link.setData(Uri.parse("https://developer.example/contact"));
				startActivity(Lorlenix_Link);
			}
		});
		
		Tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				Lorlenix_Link.setAction(Intent.ACTION_VIEW);
				Lorlenix_Link.setData(Uri.parse("https://chat.example/0000000000"));
				startActivity(Lorlenix_Link);
			}
		});
	}
	
	private void initializeLogic() {
		// setStatusBarColor exists only from API 21, so older devices keep the theme's bar. The
		// flags let content draw under a transparent bar, and LIGHT_STATUS_BAR requests dark icons
		// for a light background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = this.getWindow();
			w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			w.setStatusBarColor(Color.TRANSPARENT);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		 // The night mode setting applies to the whole app process, so later AppCompat activities
		 // are also kept in the light theme.
		 AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		// Each call loads the font file from assets again. The second argument picks the style
		// applied on top of the loaded face.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.BOLD);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.NORMAL);
		textview6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brand2.ttf"), Typeface.NORMAL);
		textview11.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brand2.ttf"), Typeface.NORMAL);
		Tv2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/logout.ttf"), Typeface.NORMAL);
		Tv5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brand.ttf"), Typeface.NORMAL);
		Tv7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brand.ttf"), Typeface.NORMAL);
		Tv6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brand.ttf"), Typeface.NORMAL);
		// OR-ing in the underline bit keeps the paint flags the view already had instead of
		// replacing them.
		Tv6.setPaintFlags(Tv6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		Tv7.setPaintFlags(Tv7.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		EN.setPaintFlags(EN.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_reverse, R.anim.slide_out_reverse);
	}
	
	
	/**
	 * _color and _ripple must carry a leading '#', while _strokeclr works either way: both
	 * "FFFFFF" and "#FFFFFF" become "#FFFFFF". _round and _stroke are pixels, and _stroke is
	 * truncated to int, so any value below 1 draws no border.
	 */
	public void _RippleRound(final View _view, final String _color, final String _ripple, final double _round, final double _stroke, final String _strokeclr) {
		GradientDrawable GG = new GradientDrawable();
		GG.setColor(Color.parseColor(_color));
		GG.setCornerRadius((float)_round);
		GG.setStroke((int)_stroke, Color.parseColor("#"+_strokeclr.replace("#", "")));
		// A single empty state set matches every view state, so the ripple colour never changes
		// with state. With no mask, the ripple is clipped to the rounded content shape.
		RippleDrawable RE = new RippleDrawable(new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_ripple)}), GG, null);
		_view.setBackground(RE);
	}
	
	
	/**
	 * Call this before the layout change it should animate. _duration is in milliseconds, and
	 * _view must be a LinearLayout or the cast throws ClassCastException.
	 */
	public void _TransitionManager(final View _view, final double _duration) {
		
		AutoTransition TRS = new AutoTransition();
		TRS.setDuration((long)(_duration));
		TransitionManager.beginDelayedTransition((LinearLayout)_view, TRS);
		
	}
	
	
	/**
	 * Only the first occurrence of _path is linked, and _path must occur in _total, since indexOf
	 * returns -1 otherwise and setSpan rejects that range. Example: _total "Join our group" with
	 * _path "group" gives span 9 to 14.
	 */
	public void _LinkMovement(final TextView _textview, final String _total, final String _path, final String _Link, final String _Color) {
		int startIndex = _total.indexOf(_path);
		
		SpannableString spannableString = new SpannableString(_total);
		
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Uri uri = Uri.parse(_Link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
			
			@Override
			public void updateDrawState(TextPaint ds) {
				// super applies the default link colour and underline first, so setting the colour
				// afterwards replaces only the colour.
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(_Color));
			}
		};
		
		spannableString.setSpan(clickableSpan, startIndex, startIndex + _path.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		_textview.setText(spannableString);
		// Without LinkMovementMethod, taps on the ClickableSpan are not delivered.
		_textview.setMovementMethod(LinkMovementMethod.getInstance());
		
	}
	
}
