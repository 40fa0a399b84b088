package com.norbero.utils;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Posts requestJson and reports the result on the handler's looper: what 200 with the body, which
 * is null for a non-200 status, or 400 on any I/O error, timeouts included.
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
			String response = HttpUtil.DoPost(requestJson, url);
			Message msg = new Message();
			msg.what =200;
			msg.obj = response;
			handler.sendMessage(msg);
		} catch (ConnectTimeoutException e){
			Message msg = new Message();
			msg.what = 400;
			handler.sendMessage(msg);
		} catch (SocketTimeoutException e){
			Message msg = new Message();
			msg.what = 400;
			handler.sendMessage(msg);
		
		} catch (IOException e){
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 400;
			handler.sendMessage(msg);
		}
	}

}
