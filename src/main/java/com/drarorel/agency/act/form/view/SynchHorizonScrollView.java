/*
 * A HorizontalScrollView that copies each of its scroll positions onto one other view set through
 * setmView, so the two stay aligned. Nothing is mirrored until a view has been set.
 */
package com.drarorel.agency.act.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class SynchHorizonScrollView extends HorizontalScrollView {

	private View mView;

	
	public SynchHorizonScrollView(Context context) 
	{
		super(context);
	}

	public SynchHorizonScrollView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public SynchHorizonScrollView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Replaces any earlier target; passing null stops the mirroring.
	 */
	public void setmView(View view ){
		mView = view;
	};
	
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if(mView != null)
		{
			// Copies both offsets as absolute positions, so the target takes the same x and y, not
			// a relative delta.
			mView.scrollTo(l, t);
		}
	}


}
