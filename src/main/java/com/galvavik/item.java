/*
 * Each row view gets a click listener that shows layout xxbj4, then loads the row's tag as a URL
 * into WebView llq1 of the hosting screen.
 */
package com.galvavik;

import android.app.Activity;
import android.view.View;

import i.app.iActivity;

/**
 * The row class of the result list: a click on a row opens its link (the row's tag) in the browser
 * panel of the screen that holds the list.
 */
public class item extends iActivity
{
	@Override
	public void _$_viewAutomaticSettingEvent(final Activity activity, final View view)
	{
		view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					iActivity a = (iActivity) activity;
					a.st.xxbj(R.id.xxbj4).kjd(View.VISIBLE);
					// The tag is read at click time, so a tag set after this setup still counts.
					a.st.llq(R.id.llq1).zrwz((String) view.getTag());
				}
			});
	}
}
