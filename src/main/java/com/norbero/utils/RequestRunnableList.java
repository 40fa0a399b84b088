package com.norbero.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Like RequestRunnable, this uses sendMessage, so handler code runs on its looper thread; here a
 * null body becomes what 400.
 */
public class RequestRunnableList implements Runnable{

	private Handler handler;
	private String requestJson;
	private String url;
	
	public RequestRunnableList(String requestJson, Handler handler,
			String url) {
		this.requestJson = requestJson;
		this.handler = handler;
		this.url = url;
	}

	String response="";
	
	@Override
	public void run() {
		try{
			Log.d("(post) request url", "url \uff1a "+ url);
			response = HttpUtil.DoPost(requestJson, url);
			Log.d("(post) request back", "back \uff1a "+ response);
			Message msg = new Message();
			if(response != null){
				msg.what =200;
				msg.obj = response;
			}else{
				msg.what =400;
				msg.obj = response;
			}
			handler.sendMessage(msg);
		} catch (ConnectTimeoutException e){
			// Sends 400 only while response still holds its initial empty value.
			if(response.equals("")){
			Message msg = new Message();
			msg.what = 400;
			handler.sendMessage(msg);
			}
		}  catch (SocketTimeoutException e){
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
