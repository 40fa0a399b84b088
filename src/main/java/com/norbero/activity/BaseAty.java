/*
 * Base activity offering a shared progress-dialog helper that shows or closes one dialog field.
 */
package com.norbero.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

public class BaseAty extends Activity{
	/**
	 * Never created here; a subclass must assign it before calling showProgressBar, or that call
	 * throws NullPointerException.
	 */
	protected ProgressDialog mProgressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public void showProgressBar(boolean flag,String tip){
		if(flag){
			mProgressDialog.setMessage(tip);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}else{
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}
}
