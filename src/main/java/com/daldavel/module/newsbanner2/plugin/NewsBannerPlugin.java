/*
 * Bridges the news banner module to Unity by registering itself as its own banner callback and
 * turning each banner event into an integer code sent through UnitySendMessage. The Unity side
 * chooses the object and method that receive these codes through setNotifier. The CPI event goes
 * to a second target set through setUnityCPINotifier and carries the reward value instead of a
 * fixed code. Initialization is posted to the UI thread.
 */
package com.daldavel.module.newsbanner2.plugin;

import android.app.Activity;

import com.daldavel.module.newsbanner2.NewsBanner;
import com.daldavel.module.newsbanner2.NewsBannerCallBack;
import com.unity3d.player.UnityPlayer;

public class NewsBannerPlugin extends NewsBanner implements NewsBannerCallBack{

	private String unityCallbackObjName = null;
	private String unityCallbackFuncName = null;
	private String unityCPICallbackObjName = null;
	private String unityCPICallbackFuncName = null;
	private final Activity mainActivity;

	public NewsBannerPlugin(Activity activity) {
		super(activity);
		mainActivity = activity;
	}

	/**
	 * Runs the base init on the UI thread and passes this object as the callback, so banner events
	 * arrive at the overrides below.
	 */
	public void newsbannerUnityInit(final int orientation, final int position, final int offsetVal ){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NewsBannerPlugin.this.newsBannerInit(orientation, position, offsetVal, NewsBannerPlugin.this);					
			}
		});	
	}

	/**
	 * Should be set before init, because events that arrive while either name is null are dropped
	 * without notice.
	 */
	public void setNotifier(String unityObjName, String unityFuncName){
		this.unityCallbackObjName = unityObjName;
		this.unityCallbackFuncName = unityFuncName;
	}

	public void setUnityCPINotifier(String unityObjName, String unityFuncName){
		this.unityCPICallbackObjName = unityObjName;
		this.unityCPICallbackFuncName = unityFuncName;
	}

	/**
	 * Returns without sending anything when either target name is unset.
	 */
	private void newsBannerUnityCallback(int msg){
		if(unityCallbackObjName == null || unityCallbackFuncName == null){
			return;
		}
		UnityPlayer.UnitySendMessage(unityCallbackObjName, unityCallbackFuncName, String.valueOf(msg));
	}

	private void newsBannerUnityCPICallback(int msg){
		if(unityCPICallbackObjName == null || unityCPICallbackFuncName == null){
			return;
		}
		UnityPlayer.UnitySendMessage(unityCPICallbackObjName, unityCPICallbackFuncName, String.valueOf(msg));
	}

	/**
	 * Codes are 0 for ready, 1 for open and 2 for close, while failures are negative: -1 HTTP, -2
	 * connect, -3 back office, -4 no banner, -5 no hubuid.
	 */
	@Override
	public void POST_NEWSBANNER_SUCCESS_READY() {
		newsBannerUnityCallback(0);
	}

	@Override
	public void POST_NEWSBANNER_FAIL_HTTP_ERROR() {
		newsBannerUnityCallback(-1);
	}

	@Override
	public void POST_NEWSBANNER_FAIL_CONNECT_ERROR() {
		newsBannerUnityCallback(-2);
	}

	@Override
	public void POST_NEWSBANNER_FAIL_BACKOFFICE() {
		newsBannerUnityCallback(-3);
	}

	@Override
	public void POST_NEWSBANNER_FAIL_NO_BANNER() {
		newsBannerUnityCallback(-4);
	}

	@Override
	public void POST_NEWSBANNER_OPEN() {
		newsBannerUnityCallback(1);
	}

	@Override
	public void POST_NEWSBANNER_CLOSE() {
		newsBannerUnityCallback(2);
	}

	@Override
	public void POST_NEWSBANNER_FAIL_NO_HUBUID() {
		newsBannerUnityCallback(-5);
	}

	@Override
	public void POST_NEWSBANNER_SUCCESS_CPI(int reward) {		
		// The reward is forwarded as decimal text, for example 50 becomes "50".
		newsBannerUnityCPICallback(reward);
	}	
}
