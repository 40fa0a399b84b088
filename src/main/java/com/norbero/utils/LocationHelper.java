/*
 * Reads the device's last known position through LocationManager and formats it as a
 * "longitude,latitude" string. getAddress drives the sequence: it fills the Criteria (fine
 * accuracy, low power, no altitude, bearing or cost) and picks the best enabled provider. It then
 * reads that provider's last fix and formats it, storing provider, location and text in fields.
 * requestLocationUpdates relies on the provider chosen there, and the single inner listener then
 * keeps mLocation and mAddress current as fixes arrive.
 */
package com.norbero.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class LocationHelper 
{
	private static final String TAG ="LocationHelper";
	/**
	 * Minimum time between updates, in milliseconds, passed together with the 10 m distance to
	 * requestLocationUpdates.
	 */
	private final long mUpdateMinTime = 5000;
	/** 位置更新的最小距离 */
	private final float mUpdateMinDistance = 10.0f;
	/**
	 * Returned by updateLocation in place of coordinates when no location is known.
	 */
	private final String NO_ADDRESS = "no_address";
	/** 所用的上下文 */
	private Context mContext;
	/** 位置管理器 */
	private LocationManager mLocationManager;
	/** 位置Criteria */
	private Criteria mCriteria;
	/** 地址 */
	private String mAddress;
	/** 当前位置 */
	private Location mLocation;
	/** 位置最匹配的定位提供者 */
	private String mProvider;
	/** 位置更新的监听者，只注册这一个 */
	private final LocationListen mListener = new LocationListen();
	public LocationHelper(Context mContext) {
		super();
		this.mContext = mContext;
		mLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		mCriteria = new Criteria();
	}
	
	/** 设置Criteria */
	public void setCriteria()
	{
		// 设置定位的精确度 
		mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
         // 设置是否需要海拔信息 
        mCriteria.setAltitudeRequired(false);
         // 设置是否需要方位信息
        mCriteria.setBearingRequired(false);
        // 设置是否允许运营商收费
        mCriteria.setCostAllowed(false);
         // 设置对电源的需求
        mCriteria.setPowerRequirement(Criteria.POWER_LOW);
	}
	
	/** 返回位置最匹配的定位提供者 */
	public String getBestProvider()
	{
		// Passing true restricts the choice to enabled providers, so with none enabled this gives
		// null, which getLocation checks for.
		return mLocationManager.getBestProvider(mCriteria,true);
	}
	
	/** 根据当前provider对位置信息进行刷新 */
	public void requestLocationUpdates()
	{
		// mProvider is set only by getAddress, so call that first. Updates are throttled by 5000
		// ms and 10 m; a repeated call replaces the one listener's earlier request.
		mLocationManager.requestLocationUpdates(mProvider, mUpdateMinTime,
						mUpdateMinDistance , mListener);
	}
	
	/** 获取当前位置信息 */
	public Location getLocation()
	{
		// With no enabled provider there is no fix to read.
		return mProvider == null ? null : mLocationManager.getLastKnownLocation(mProvider);
	}
	
	/** 根据所提供的位置是否为空对地址进行更新 */
	public String updateLocation(Location location)
	{
		String str;
		if(location!=null)
		{
			// Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
			str = Double.toString(location.getLongitude());
			str += ",";
			str += Double.toString(location.getLatitude());
		}
		else
		{str = NO_ADDRESS;}
		return str;
	}
	
	public String getAddress()
	{
		
			// 设置Criteria
			setCriteria();
			// 获取最优的位置提供者
			mProvider = getBestProvider();
			Log.d(TAG,"best provider"+mProvider);
			mLocation = getLocation();
			Log.d(TAG,"location:"+mLocation);
			// 刷新当前位置
			mAddress = updateLocation(mLocation);
			Log.d(TAG,"address:"+mAddress);
			return mAddress;
	}
	
	private class LocationListen implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location) {
			// A null fix keeps the last good mLocation, but mAddress still becomes no_address.
			if(location!=null)
				mLocation = location;
			mAddress = updateLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			updateLocation(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

	}
}
