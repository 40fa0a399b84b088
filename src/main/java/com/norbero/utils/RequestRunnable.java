package com.norbero.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Posts requestJson and reports the result: what 200 with the body, which is null for a non-200
 * status, or 400 on either timeout. Other I/O errors report nothing.
 */
public class RequestRunnable implements Runnable{

	private Handler handler;
	private String requestJson;
	private String url;
	
	public RequestRunnable(String requestJson, Handler handler,
			String url) {
		this.requestJson = requestJson;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		try{
			String requestJsons = HttpUtil.DoPost(requestJson, url);
			Message msg = new Message();
			msg.what =200;
			msg.obj = requestJsons;
			// Calling handleMessage directly runs it on this worker thread, not on the handler's
			// looper.
			handler.handleMessage(msg);
		} catch (ConnectTimeoutException e){
			Message msg = new Message();
			msg.what = 400;
			handler.handleMessage(msg);
		} catch (SocketTimeoutException e){
			Message msg = new Message();
			msg.what = 400;
			handler.handleMessage(msg);
		
		} catch (IOException e){
			e.printStackTrace();
		}
	}

}
