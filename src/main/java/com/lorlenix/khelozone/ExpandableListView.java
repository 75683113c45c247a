package com.lorlenix.khelozone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that, once expanded, is as tall as all its rows, so it shows them inside a ScrollView. */
public class ExpandableListView extends ListView {
	
	private boolean expanded = false;
	
	public ExpandableListView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}
	
	public void setExpanded(boolean _expanded) {
		expanded = _expanded;
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int _widthMeasureSpec, int _heightMeasureSpec) {
		if (expanded) {
			super.onMeasure(_widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
		else {
			super.onMeasure(_widthMeasureSpec, _heightMeasureSpec);
		}
	}
}
