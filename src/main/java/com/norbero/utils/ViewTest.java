/*
 * A View that only stores its constructing context in a public field.
 */
package com.norbero.utils;

import android.content.Context;
import android.view.View;

public class ViewTest extends View {
	public Context mContext;
	
	public ViewTest(Context context) {
		super(context);
		mContext = context; //android开发中View是可以直接获取到context的
	}


}
