/*
 * Wraps the base in-app class for Unity by handing each base call a fresh UnityInAppCallback, and
 * stores the Unity object name in a static field that those callbacks read.
 */
package com.daldavel.module.inapp.unityplugin;

import android.app.Activity;

import com.daldavel.module.inapp.InApp;

public class InAppUnityPlugin extends InApp{
	public static String VERSION = "2012.09.07";
	public static String unityObjectName = null;		
	public InAppUnityPlugin(Activity _activity, boolean log, String _unityObjectName){
		super(_activity, new UnityInAppCallback());	
		unityObjectName = _unityObjectName;
	}
	
	public void iapAuthorizeLicense(){
		super.iapAuthorizeLicense(new UnityInAppCallback());
	}
	
	public void iapSelectTarget(){
		super.iapSelectTarget(new UnityInAppCallback());
	}	
}
