/*
 * Base Activity with shared helpers: in onCreate it records once in isOnline whether an active
 * network exists. It also shows short toasts, keeps one progress dialog at a time and starts
 * another activity by class.
 */
package com.norbero.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

public class SuperActivity extends Activity{
	
	/**
	 * Only the most recent dialog from ShowProgressDialog is kept, so CloseProgressDialog
	 * dismisses just that one.
	 */
	private ProgressDialog progressDialog = null; 
	public boolean isOnline;
	private Dialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// isOnline is a snapshot taken here; call isOnLine for the current state.
		isOnline = isOnLine();
	}
	
	public boolean isOnLine() {
		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) 
			return true;
		else 
			return false;
	}
	
	public void ShowToast(Context ctx, String s){
		Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
	}
	
	public void ShowProgressDialog(Context ctx, String s)
	{
		progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage(s);
		progressDialog.show();
		
	}
	
	
	public void CloseProgressDialog()
	{
		if(progressDialog != null)
			progressDialog.dismiss();
	}
	
	public void StartIntent(Context ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		ctx.startActivity(intent);
	}
	
}
