/*
 * Title bar with three slots, left, centre and right, inflated from navigationbar_layout into this
 * LinearLayout. Each AddX call swaps the single child of its slot: it removes the view it added
 * last, remembers the new one and adds that, so passing null empties the slot. Each GetX returns
 * the view the matching AddX stored, or null before any call.
 */
package com.zallalin.slimming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallalin.slimming.R;
import com.zallalin.slimming.utils.JGDensityUtils;

public class NavigationBar extends LinearLayout{
	private ViewGroup left_top;
	private ViewGroup right_top;
	private ViewGroup center_top;
	public NavigationBar(Context context) {
		super(context);		
		init(context);		
	} 
	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs); 
		init(context);
	}
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Because this is passed as the root, the inflated children are attached to the bar, and
		// view is the bar itself.
		View view = inflater.inflate(R.layout.navigationbar_layout, this);
		left_top=view.findViewById(R.id.left_top);
		right_top= view.findViewById(R.id.right_top);
		center_top=view.findViewById(R.id.center_top);
	}
	View mLeft=null;
	public View GetLeft() {
		return mLeft;
	}
	View mRight=null;
	public View GetRight() {
		return mRight;
	}
	View mCenter=null;
	public View GetCenter() {
		return mCenter;
	}
	public void AddLeft(View view) {
		if(mLeft!=null)
		{
			left_top.removeView(mLeft);
		}
		mLeft=view;
		if(mLeft!=null) {
			left_top.addView(mLeft);
		}
	}
	public void AddRight(View view) {

		if(mRight!=null) {
			right_top.removeView(mRight);
		}
		mRight = view;
		if (mRight != null) {
			right_top.addView(mRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
	public void AddCenter(View view) {
		if(mCenter!=null)
		{
			center_top.removeView(mCenter);
		}
		mCenter=view;
		if (mCenter != null) {
			// LayoutParams here resolves to LinearLayout.LayoutParams. The 45 dp margins inset the
			// centre view from both sides of its slot.
			LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(JGDensityUtils.dpToPx(45,getContext()),0,JGDensityUtils.dpToPx(45,getContext()),0);
			center_top.addView(mCenter, layoutParams);
		}
	}
}
