package com.lorlenix.khelozone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

/** Small helpers the screens share: toasts, connectivity, random numbers, sorting and the keyboard. */
public class FlutterUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static boolean isConnected(Context _context) {
		ConnectivityManager manager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/** A random whole number from _min to _max, both included. */
	public static int getRandom(int _min, int _max) {
		return new Random().nextInt(_max - _min + 1) + _min;
	}
	
	/** Sorts the rows by _key, as numbers when _isNumber, else as text. */
	public static void sortListMap(ArrayList<HashMap<String, Object>> _list, final String _key, final boolean _isNumber, final boolean _ascending) {
		Collections.sort(_list, new Comparator<HashMap<String, Object>>() {
			@Override
			public int compare(HashMap<String, Object> _a, HashMap<String, Object> _b) {
				int order = _isNumber
				? Double.compare(Double.parseDouble(_a.get(_key).toString()), Double.parseDouble(_b.get(_key).toString()))
				: _a.get(_key).toString().compareTo(_b.get(_key).toString());
				return _ascending ? order : -order;
			}
		});
	}
	
	public static void hideKeyboard(Context _context) {
		InputMethodManager manager = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
	}
}
