/*
 * Launches the game through the Unity player and links it to hub-join results, statistics and push
 * notifications. onCreate creates the HubUnityController, gives WrapperStatistics the activity
 * context and creates the Push instance. It then calls the Unity superclass and stores the Wi-Fi
 * MAC address in a static field. The static methods forward to WrapperStatistics and Push, and
 * GetMacAddress returns its initial empty value until onCreate has run. Push's callback handler is
 * unregistered on pause and registered again on resume, and the Push instance is destroyed along
 * with the activity.
 */
package com.daldavel.puzzlefamilyvs.normal.freefull.google.cn.android.common;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.daldavel.hubgame.HubUnityController;
import com.daldavel.module.push.Push;
import com.daldavel.wrapper.WrapperStatistics;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	/**
	 * Each onCreate replaces this controller, so join results seen in onActivityResult go to the
	 * controller made by the latest activity instance.
	 */
	static private HubUnityController mHubUnityController = null;
	public static String mMacAddress = "";
	public static String mAppID = "FLURRY_API_KEY_PLACEHOLDER";
	public static Push mPush = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    System.out.println("MainActivity OnCreate");
		mHubUnityController = new HubUnityController(this);
	    WrapperStatistics.setContext(this);

		mPush = new Push(this);	    		
	    Push.setOperationOnRunning(false);
		 
		// Called only after the helpers exist, so they are already in place while the Unity
		// superclass sets itself up.
		super.onCreate(savedInstanceState);

	    // MAC주소
	    WifiManager wm 	= (WifiManager)getSystemService(Context.WIFI_SERVICE);
	    mMacAddress 	= wm.getConnectionInfo().getMacAddress();		     
	}

    @Override
    protected void onDestroy() {
    	mPush.destroy();
        super.onDestroy();
    }
    

    protected void onPause() {
    	// The callback handler is released on every pause; onResume registers it again.
    	Push.unRegisterCallbackHandler();
        super.onPause();
    }

    protected void onResume() {
    	super.onResume();
    	Push.registerCallbackHandler();
    }    
	
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  super.onActivityResult(requestCode, resultCode, data);
			if(requestCode == 1) { // Joinedhub로부터 받는 경우
				// Any result code other than RESULT_OK, including a cancelled join screen, is
				// reported to the controller as a failed join.
				if(resultCode == RESULT_OK) {
					mHubUnityController.OnResultFromJoin(true);
				}else {
					mHubUnityController.OnResultFromJoin(false);
				}
			}
	  }

	public static String GetMacAddress() {
		return mMacAddress;
	}

	// Flurry
	public static void FlurryStart()
	{
		WrapperStatistics.FlurryStart(mAppID, true);
	}

	public static void FlurrySend(String strEventID, int i32DataNum, String[] strData)
	{
		WrapperStatistics.FlurrySend(strEventID, i32DataNum, strData);
	}

	public static void FlurryEnd()
	{
		WrapperStatistics.FlurryEnd();
	}

	// Localpush
	public static void RegisterLocalpush(int pushID, String title, String msg,
										 String ticker, String type, String icon,
										 String sound, String active, long after) {
		// 기존에 등록되어 있던 시간을 취소한다.
		Push.unRegisterLocalpush(pushID);

		// 시간을 등록한다.
		Push.registerLocalpush(pushID, title, msg, ticker, type, icon, sound, active, after);
	}
}
