/*
 * Bridges native game code to the Java hub layer through static entry points on one class. Native
 * code calls HubInitializeJNI first to store the activity, then HubInitialize, and after that any
 * other entry point. Most entry points check isHubInit and login state and return an error code at
 * once, such as -16 when not initialised, -24 when not logged in, -10 when already logged in and
 * -9 for a bad argument. Real work is posted to the activity's UI thread, started on a new thread
 * or handed to an async request object. Results come back later through the HubCallback and
 * HubEventCallback overloads, which wrap a native call in a Runnable and give it to
 * callbackListener. State is shared by all callers through static fields, among them the activity,
 * the init flag, the join credentials, search results, pending message attachments and the
 * game-data manager.
 */
package com.daldavel.hub.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.daldavel.hub.api.CSHub;
import com.daldavel.hub.api.CSHubDelegate;
import com.daldavel.hub.api.CSHubSettings;
import com.daldavel.hub.api.CSHubType;
import com.daldavel.hub.api.CSHubUpdate;
import com.daldavel.hub.api.async.AsyncAccountSearchUid;
import com.daldavel.hub.api.async.AsyncDMRead;
import com.daldavel.hub.api.async.AsyncDMWrite;
import com.daldavel.hub.api.async.AsyncFriendProfile;
import com.daldavel.hub.api.async.AsyncFriendRequest;
import com.daldavel.hub.api.async.AsyncFriendRequestAction;
import com.daldavel.hub.api.async.AsyncFriendSearch;
import com.daldavel.hub.api.async.AsyncLastLoginInfo;
import com.daldavel.hub.api.async.AsyncLogin;
import com.daldavel.hub.api.async.AsyncLogout;
import com.daldavel.hub.api.async.AsyncSessionKeyLogin;
import com.daldavel.hub.api.async.AsyncVerifyUserIDPasswd;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateAccountSearchUid;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateBasic;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMWrite;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendProfile;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequest;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendRequestAction;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateFriendSearch;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLastLoginInfo;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogin;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateLogout;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateSessionKeyLogin;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateVerifyUserIDPasswd;
import com.daldavel.hub.api.resource.CountryFlag;
import com.daldavel.hub.api.resource.CurrentUser;
import com.daldavel.hub.api.resource.FriendsManager;
import com.daldavel.hub.api.resource.GameData;
import com.daldavel.hub.api.resource.GameDataManager;
import com.daldavel.hub.api.resource.GameItem;
import com.daldavel.hub.api.resource.Resource;
import com.daldavel.hub.api.resource.TempUser;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.Attachment;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.GameInviteDM;
import com.daldavel.hub.api.resource.dm.GameItemDM;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;
import com.daldavel.hub.api.ui.Dashboard;
import com.daldavel.hub.api.ui.Notification;
import com.daldavel.hub.facebook.SessionStore;
import com.daldavel.hub.httpclient.HttpClient;
import com.daldavel.hub.httpclient.RosemaryHttp;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.jni.HubParamFactory;
import com.daldavel.hub.rosemary.RosemarySharedData;
import com.daldavel.hub.rosemary.RosemaryType;
import com.daldavel.hub.rosemary.RosemaryWSAuth;
import com.daldavel.hub.util.CryptoAES;
import com.daldavel.hub.util.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are process-wide and are read and written from the
 * UI thread, from worker threads started here, and from async callbacks, with no locking in this
 * class.
 */
public class HubConstant {
	/**
	 * Set by HubInitializeJNI and used by nearly every method for runOnUiThread, findViewById,
	 * resources and as the context for async requests, so it must be assigned before any other
	 * entry point runs.
	 */
	public static Activity mainActivity = null;
	/**
	 * Read only when HubInitialize builds CSHubSettings, so a new value takes effect only if it is
	 * assigned before the first successful HubInitialize.
	 */
	public static String APPID = "APP_ID_PLACEHOLDER";

	/**
	 * Gate for most entry points: it becomes true only at the end of the first HubInitialize and
	 * false again in HubUninitialize; while false those methods return -16 without doing anything.
	 */
	protected static boolean isHubInit = false;
	/**
	 * Set to true when HubShowLogin opens the dashboard rather than the join page; it is protected
	 * so other classes in the package can read it, and this class never sets it back to false.
	 */
	protected static boolean isForwardingActivityLogin = false;
	/**
	 * Holds an ActivityInfo.SCREEN_ORIENTATION_* constant produced by
	 * getAndroidOrientationWithDisplayOrientation, not the raw display code passed in by native
	 * code.
	 */
	protected static int hubOrientation = 0;

	/**
	 * One manager serves all game-data entry points; its gameDataList is what HubGetGameDataSize
	 * and the upload-info getters index into, so those indexes refer to whatever the manager last
	 * loaded.
	 */
	private static GameDataManager gameDataManager = new GameDataManager();
	/**
	 * Filled only by the success callback of HubGetLastLoginInformation; the two last-login
	 * getters return whatever was stored last, so reading them before that callback fires gives
	 * the earlier values.
	 */
	private static LastLoginInformation lastLoginInformation = new LastLoginInformation();
	
	/**
	 * Replaced wholesale on each successful searchFriends and read by
	 * createUserList("SearchedUsers"); it stays null until the first search succeeds.
	 */
	private static ArrayList<User> searchList = null;

	/**
	 * Public flag with no reader or writer in this class.
	 */
	public static boolean isShowChangeAvatarActionSheet = false;
	
	
	//join username, email, password : temporary. 
	private static String joinTempUsername;
	private static String joinTempEmail;
	/**
	 * Never holds plaintext: setJoinTempPassword stores the Base64 form of the AES-encrypted
	 * password, or null if encryption failed.
	 */
	private static String joinTempPassword;

	public static void setJoinTempUsername(String username) {
		joinTempUsername = username;
	}
	public static String getJoinTempUsername() {
		return joinTempUsername;
	}
	/**
	 * Any non-null value counts as present, so an empty username also returns true.
	 */
	public static boolean isExistJoinTempUsername() {
		return (joinTempUsername==null)?false:true;
	}
	public static void setJoinTempEmail(String email) {
		joinTempEmail = email;
	}
	public static String getJoinTempEmail() {
		return joinTempEmail;
	}
	public static boolean isExistJoinTempEmail() {
		return (joinTempEmail==null)?false:true;
	}
	/**
	 * Encrypts with CryptoAES using the device UDID as the key, then stores the Base64 of the
	 * ciphertext's UTF-8 bytes and returns it. Any exception leaves the field null and returns
	 * null. The login success handlers call this so HubGetPassword and getJoinTempPassword can
	 * later give back the password of the account that just logged in.
	 */
	public static String setJoinTempPassword(String password) {
		try {
			CryptoAES aes = new CryptoAES();
			String encPassword =  aes.encrypt(CSHubInternal.getInstance().getUDID(), password);
			joinTempPassword = new String(Util.encodeBase64(encPassword.getBytes("UTF-8")));
		} catch (Exception e) {
			joinTempPassword = null;
		}

		return joinTempPassword;
	}
	/**
	 * Reverses setJoinTempPassword on the stored field, giving back the plaintext password for the
	 * same device UDID.
	 */
	public static String getJoinTempPassword(){
		return getJoinTempPassword(joinTempPassword);
	}
	/**
	 * Decodes Base64, rebuilds the UTF-8 ciphertext string and decrypts it with the UDID key.
	 * Every exception is swallowed, including the NullPointerException raised when the input is
	 * null, so the caller sees null. HubLoginEx also uses it to turn a caller-supplied value in
	 * the stored format back into plaintext.
	 */
	private static String getJoinTempPassword(String password){
		String str = null;
		try {
			CryptoAES aes = new CryptoAES();
			str = aes.decrypt(CSHubInternal.getInstance().getUDID(), new String(Util.decodeBase64(password.getBytes()), "UTF-8"));
		} catch (Exception e) {

		}

		return str;
	}

	/**
	 * Maps the native display codes to Android constants: 0 gives portrait, 4 gives landscape, and
	 * 8 or any other value gives sensor. For example, 4 yields SCREEN_ORIENTATION_LANDSCAPE and 2
	 * falls through to SCREEN_ORIENTATION_SENSOR.
	 */
	public static int  getAndroidOrientationWithDisplayOrientation(int displayOrientation) {
		int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		switch (displayOrientation) {
		case 0:
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case 4:
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		case 8:
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
			break;
		}
		return orientation;
	}

	// for HubCallback
	private static HubCallbackListener callbackListener = new HubCallbackListener() {
		@Override
		public void onCallback(final Runnable r) {
			try {
				// GLSurfaceView can be deleted at exit (separate from activity).
				// If it is gone, run the callback directly.
				GLSurfaceView gl = (GLSurfaceView) mainActivity.findViewById(Resource.R("R.id.glsurfaceview"));
				// queueEvent returns at once; the native callback runs later on the GL thread,
				// after the calling method has returned.
				gl.queueEvent(r);
			} catch (NullPointerException e) {
				try{
					r.run();
				} catch (UnsatisfiedLinkError e2) {
					return;
				}
			} catch (Exception | UnsatisfiedLinkError e) {
				return;
			}
		}
	};

	/**
	 * @name    HubInitializeJNI
	 * @brief   This function is called by the initial main activity of the game before to use the HUB.
	 * @respond N/A
	 * @param   activity : A parent activity of HUB
	 * @return  none
	 */
	public static void HubInitializeJNI(Activity activity) {

		// Must be stored before HubInitialize runs, because that method passes mainActivity into
		// CSHubSettings and CSHub.initialize; the native initialise call comes after it.
		mainActivity = activity;
		// CSHubInternal Initialize
		callCSHubInitialize(); 
	}

	/**
	 * @name    HubInitialize
	 * @brief   This function is called by the initial main activity of the game before to use the HUB.
	 * @respond N/A
	 * @param   gameCode : code of game
	 * @return  0
	 */
	public static int HubInitialize(final int gameCode, final int hubOrientation) {
		// Runs only once: while isHubInit is true, a repeat call changes nothing, ignores the new
		// gameCode and orientation, and still returns 0.
		if(isHubInit == false) {
			// The numeric game code is sent to the settings as a decimal string, so 1234 becomes
			// "1234"; the options map is passed empty.
			String sGameCode = String.format("%d", gameCode);
			HashMap<String,Object> options = new HashMap<String,Object>();

			CSHubSettings settings = new CSHubSettings(mainActivity, sGameCode, APPID, options);
			// Only dashboard open and close reach native code, as HubEventType_MainOpen and
			// HubEventType_MainClose events posted from a new thread; the login and logout hooks
			// do nothing here.
			CSHubDelegate delegate = new CSHubDelegate() {
				@Override
				public void userLoggedIn(CurrentUser currentUser) {
					//callback userLoggedIn
				}

				@Override
				public void userLoggedOut(User user) {
					//callback userLoggedOut
				}

				@Override
				public void onDashboardAppear() {
					//hub dashboard open
					postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_MainOpen);
				}

				@Override
				public void onDashboardDisappear() {
					//hub dashboard close
					postHandlerForEventCallback(CSHubType.HubEventType.HubEventType_MainClose);
				}
			};

			// Set the hub environment
			CSHub.initialize(mainActivity, settings, delegate);

			// Set the current orientation
			HubConstant.hubOrientation = getAndroidOrientationWithDisplayOrientation(hubOrientation);

			// Set hub status - Initialized
			isHubInit = true;

			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}

		return 0;
	}

	/**
	 * Skips the isHubInit check and keeps mainActivity, so HubInitialize can run its full setup
	 * again afterwards with the same activity.
	 */
	public static int HubUninitialize() {
		RosemarySharedData.unInit();
		
		isHubInit = false;
		
		return 0;
	}
	
	/**
	 * @name    HubChangeOrientation
	 * @brief   It is used to set the direction of the Hub when the Game is loaded and when the orientation of the device changes.
	 * @respond none
	 * @param   hubOrientation : new orientation
	 * @return  errno : -16 HUB do not be initaliezed
	 */
	public static int HubChangeOrientation(int hubOrientation) {
		
		int handleError = 0;
		
		// Check status, Is the hub initialized?
		if(!isHubInit) {
			
			handleError = -16;
			
		} else {
			
			// Only the stored orientation changes here; nothing is applied to a view or activity
			// in this method.
			HubConstant.hubOrientation = getAndroidOrientationWithDisplayOrientation(hubOrientation);
		
		}
		
		return handleError;
	}	
	
	public static int HubUseTestServer(){
		
		int handleError = 0;
		
		// Check status, Is the hub initialized?
		if (!isHubInit) {
			
			handleError = -16;
			
		} else {

			try {
				CSHub.useTestServer();
			} catch (Exception e) {
				// A failure to switch servers is reported as -16, the same code as not
				// initialised, so the caller cannot tell the two apart.
				handleError = -16;
			}
			
		}
		
		return handleError;
	}

	/** 
	 * @name    HubShowHubIcon
	 * @brief   Make Hub show hubicon on the screen.
	 * @respond none
	 * @param   type : The position of hubIcon on game screen.
	 * 			type 0 : TopLeft
	 * 			type 1 : TopRight
	 * 			type 2 : BottomLeft
	 * 			type 3 : BottomRight
	 * @return  errno : -16 HUB do not be initaliezed
	 */
	public static int HubShowHubIcon(final int type) {

		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else {

			// The icon is placed on the UI thread after this method has returned 0, so a
			// HubIsShowHubIcon call made right away may still see the earlier visibility.
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// Codes 0 to 3 choose the corner; any other value, such as 7, falls back to
					// TopRight, the same as 1.
					if (type == 0) {
						Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopLeft);
					} else if (type == 1) {
						Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopRight);
					} else if (type == 2) {
						Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_BottomLeft);
					} else if (type == 3) {
						Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_BottomRight);
					} else {
						Dashboard.showHubIcon(CSHubType.IconPositionType.HubIconPositionType_TopRight);
					}
					
					// After set the hubicon, set visibility VISIBLE
					int btnid = mainActivity.getResources().getIdentifier("com2ushubbutton",
							"id", mainActivity.getPackageName());
					((ImageButton) mainActivity.findViewById(btnid)).setVisibility(View.VISIBLE);
				}
			});

		}

		return handleError;
	}

	/** 
	 * @name    HubHideHubIcon
	 * @brief   make hide hubIcon.
	 * @respond none
	 * @param   none
	 * @return  errno : -16 HUB do not be initaliezed
	 */
	public static int HubHideHubIcon() {

		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else {

			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// The button is found by resource name at run time, so the layout must contain
					// a view with that id; GONE also removes it from layout, not only from sight.
					int btnid = mainActivity.getResources().getIdentifier("com2ushubbutton",
							"id", mainActivity.getPackageName());
					((ImageButton) mainActivity.findViewById(btnid)).setVisibility(View.GONE);
				}
			});

		}

		return handleError;
	}
	
	/**
	 * @name    HubIsShowHubIcon
	 * @brief   check if the hubicon is exist on game screen.
	 * @respond none
	 * @param   none
	 * @return  true if the hubicon is visible
	 */
	public static boolean HubIsShowHubIcon() {
		
		// Has no isHubInit check and reads the view's state on the caller's thread, so it needs
		// mainActivity set and the button present in the current layout.
		int btnid = mainActivity.getResources().getIdentifier("com2ushubbutton", "id", mainActivity.getPackageName());
		ImageButton hubicon = (ImageButton)mainActivity.findViewById(btnid);
		
		// Get the hubicon status, do hubicon exist on game screen?
		if (hubicon.getVisibility() == View.VISIBLE){
			return true;
		} else {
			return false;
		}
	}

	/** 
	 * @name    HubShowMoreGames
	 * @brief   Make Hub show MoreGame tab of Hub Dashboard.
	 * @respond none
	 * @param   none
	 * @return  errno : -16 HUB do not be initaliezed
	 */
	public static int HubShowMoreGames() {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else {
			
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//MoreGame Click
					Dashboard.open(2);
				}
			});
		}

		return handleError;
	}

	public static int HubShowPrivateProfile() {

        // Returns -1 on every call and has no other effect.
        return -1;
	}
	
	public static int HubShowPrivateProfileAndChangePublicAvatar() {

        return -1;
	}

	public static int HubShowFindFriends() {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else if (CSHub.isUserLoggedIn() == false){
			
			handleError = -24;
			
		} else {
			//Find Friends Click
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//add find friend Page
					Dashboard.startSearchFriendsPage(mainActivity);
				}
			});
		}

		return handleError;
	}

	public static int HubShowUserProfile(final long uniqueUserId) {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else if (CSHub.isUserLoggedIn() == false){
			
			handleError = -24;
			
		} else {
			
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only uid is filled in; the id is sent as its decimal string, so 42 becomes
					// "42".
					User user = new User();
					user.uid = String.valueOf(uniqueUserId);
					Dashboard.startProfilePage(mainActivity, user);
				}
			});
		}

		return handleError;
	}

	public static String HubGetErrorMessage() {
		
		// Returns the same fixed text whatever happened before; no last-error state is kept.
		return "error msg.";
	}

	/** 
	 * @name    HubShowLogin
	 * @brief   Make Hub to show the login interface. 
	 * 			register page or dashboard
	 * @respond none
	 * @param   bStartRegister
	 * @return  errno : -16 HUB do not be initaliezed, -10 already logged in
	 */
	public static int HubShowLogin( boolean bStartRegister ) {
		
		CSHubInternal.log("dev", "HubShowLogin");
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		}  else if (CSHub.isUserLoggedIn() && CSHubInternal.getInstance().getCurrentUser().isTemp() == false) {
			
			handleError = -10;
			
		} else {
			
			// When bStartRegister is true the join page opens; otherwise dashboard tab 0 opens and
			// isForwardingActivityLogin is set before the UI work is posted.
			if (bStartRegister) {
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dashboard.startJoinPage(mainActivity);
					}
				});
			} else {
				isForwardingActivityLogin = true;
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Dashboard.open(0);
					}
				});
			}
		}
		
		return handleError;
	}
	
	public static int hubHideLogin() {
		// Runs Dashboard.close on the caller's thread, with no init check and no thread switch,
		// and always returns 0.
		Dashboard.close();
		
		return 0;
	}

	public static boolean hubIsShowLogin() {
		return Dashboard.isOpen();
	}

	/**
	 * @name    HubLogin
	 * @brief   Login the user to the Hub server. 
	 * @respond CallBack
	 * @param   callbackType : callback type number
	 * 			gamername : ID of user to need login.
	 * 			password : PW of user to need login.
	 * @return  errno : -16 HUB do not be initaliezed, -10 already logged in
	 */
	public static int HubLogin(final int callbackType, final String gamername, final String password) {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else if (CSHubInternal.getInstance().isUserLoggedIn() == true){
			
			handleError = -10;
			
		} else {
			
			// On success the order is: store the encrypted password, clear SessionStore, send the
			// user's fields to native code, then queue the callback. HubAddToUserPool calls native
			// code directly on this thread while HubCallback is queued through the listener, so
			// native code already has the user when the callback with 0 arrives.
			AsyncLogin asyncLogin = new AsyncLogin(mainActivity, new AsyncDelegateLogin() {	
				@Override
				public void onSuccess(CurrentUser user) {
					setJoinTempPassword( password );
					SessionStore.clear(mainActivity);
					HubConstant.HubAddToUserPool(user);
					HubConstant.HubCallback(callbackType, 0);
				}
				@Override
				public void onFail(Object object, final String errorcode, String errormsg) {
					// Server codes map to native errors: "200" and "210" give -36, "220" gives
					// -66, "230" gives -24, "240" gives -19, and null or any other code gives -1.
					// For example, "230" becomes a callback with -24.
					if (errorcode != null && errorcode.equals("200")) {
						HubConstant.HubCallback(callbackType, -36); 
					} else if (errorcode != null && errorcode.equals("210")) {
						HubConstant.HubCallback(callbackType, -36);
					} else if (errorcode != null && errorcode.equals("220")) {
						HubConstant.HubCallback(callbackType, -66);
					} else if (errorcode != null && errorcode.equals("230")) {
						HubConstant.HubCallback(callbackType, -24); 
					} else if (errorcode != null && errorcode.equals("240")) {
						HubConstant.HubCallback(callbackType, -19); 
					} else {
						HubConstant.HubCallback(callbackType, -1); 
					}
				}
			});

			asyncLogin.request(gamername, password);
		}

		return handleError;
	}
	
	/**
	 * When bEncrypt is true, password must be in the stored format from setJoinTempPassword and is
	 * decrypted before it is sent. On success the plaintext is encrypted again and stored, so
	 * HubGetPassword then returns a fresh encoding.
	 */
	public static int HubLoginEx(final int callbackType, final String gamername, final String password, 
								final int passwordLen, final boolean bEncrypt, final boolean showAutoLoginView) {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else if (CSHubInternal.getInstance().isUserLoggedIn() == true){
			
			handleError = -10;
			
		} else {
			
			AsyncLogin asyncLogin = new AsyncLogin(mainActivity, new AsyncDelegateLogin() {	
				@Override
				public void onSuccess(CurrentUser user) {
					//Call Notification
					if (showAutoLoginView) {
						// The welcome notification is shown only when the caller asked for it, the
						// user is not a temporary account and the dashboard is closed.
						if (user.isTemp() == false && Dashboard.isOpen() == false) {
							Notification.playWelcome(user.nickname, user.getPubavatarBitmap());
						}
					}

					String tmpPassword;
					if (bEncrypt) {
						tmpPassword = getJoinTempPassword(password);
					} else {
						tmpPassword = password;
					}
					setJoinTempPassword( tmpPassword );					
					SessionStore.clear(mainActivity);
					HubConstant.HubAddToUserPool(user);
					HubConstant.HubCallback(callbackType, 0);
				}
				@Override
				public void onFail(Object object, final String errorcode, String errormsg) {
					if (errorcode != null && errorcode.equals("200")) {
						HubConstant.HubCallback(callbackType, -36); 
					} else if (errorcode != null && errorcode.equals("210")) {
						HubConstant.HubCallback(callbackType, -36);
					} else if (errorcode != null && errorcode.equals("220")) {
						HubConstant.HubCallback(callbackType, -66);
					} else if (errorcode != null && errorcode.equals("230")) {
						HubConstant.HubCallback(callbackType, -24); 
					} else if (errorcode != null && errorcode.equals("240")) {
						HubConstant.HubCallback(callbackType, -19); 
					} else {
						HubConstant.HubCallback(callbackType, -1); 
					}
				}
			});

			String tmpPassword;
			if (bEncrypt) {
				tmpPassword = getJoinTempPassword(password);
			} else {
				tmpPassword = password;
			}
			asyncLogin.request(gamername, tmpPassword);
		}

		return handleError;
	}	
	
	/**
	 * @name    HubLoginWithSessionKey
	 * @brief   Login the user to the Hub server. 
	 * 			auto login
	 * @respond CallBack
	 * @param   callbackType : callback type number
	 * 			uniqueUserId : uniqueUserId need to login.
	 * 			uniqueDeviceId : uniqueDeviceId need to login.
	 * 			sessionKey : sessionkey need to login.
	 * @return  errno : -16 HUB do not be initaliezed, -10 already logged in
	 */
	public static int HubLoginWithSessionKey(final int callbackType, final long uniqueUserId, final long uniqueDeviceId, final String sessionKey) {
		
		int handleError = 0;

		// Check status, Is the hub initialized?
		if (!isHubInit) {

			handleError = -16;

		} else if (CSHubInternal.getInstance().isUserLoggedIn() == true){
			
			handleError = -10;
			
		} else {
			// Unlike HubLogin, success does not touch the stored password or SessionStore; the
			// welcome is shown to any non-temporary user while the dashboard is closed, and the
			// error codes are mapped the same way.
			AsyncSessionKeyLogin asyncSessionKeyLogin = new AsyncSessionKeyLogin(mainActivity, new AsyncDelegateSessionKeyLogin() {	
				@Override
				public void onSuccess(CurrentUser user) {
					//Call Notification
					if (user.isTemp() == false && Dashboard.isOpen() == false) {
						Notification.playWelcome(user.nickname, user.getPubavatarBitmap());
					}

					HubConstant.HubAddToUserPool(user);
					HubConstant.HubCallback(callbackType, 0);
				}
				@Override
				public void onFail(Object object, final String errorcode, String errormsg) {
					if (errorcode != null && errorcode.equals("200")) {
						HubConstant.HubCallback(callbackType, -36); 
					} else if (errorcode != null && errorcode.equals("210")) {
						HubConstant.HubCallback(callbackType, -36);
					} else if (errorcode != null && errorcode.equals("220")) {
						HubConstant.HubCallback(callbackType, -66);
					} else if (errorcode != null && errorcode.equals("230")) {
						HubConstant.HubCallback(callbackType, -24); 
					} else if (errorcode != null && errorcode.equals("240")) {
						HubConstant.HubCallback(callbackType, -19); 
					} else {
						HubConstant.HubCallback(callbackType, -1); 
					}
				}
			});

			// Both ids go to the request as decimal strings, for example 1001 becomes "1001".
			asyncSessionKeyLogin.request(String.valueOf(uniqueUserId), String.valueOf(uniqueDeviceId), sessionKey);
		}

		return handleError;
	}

	/**
	 * @name    HubIsLogin
	 * @brief   Check if user login hub. 
	 * @respond none
	 * @param   none
	 * @return  true : user already login hub.
	 * 			false : user did not login hub.
	 */
	public static boolean HubIsLogin() {
		
		// Has no isHubInit check; it asks CSHubInternal directly.
		return CSHubInternal.getInstance().isUserLoggedIn();
	}

	/** 
	 * @name    HubLogout
	 * @brief   Logout the user from the Hub server.
	 * @respond callback(callbackType)
	 * @param   callbacktype : callback type number
	 * @return  errno : -1 user not logged in
	 */
	public static int HubLogout(final int callbackType) {
		
		int handleError = 0;
		
		CSHubInternal.log("dev", "logoutUser");
		
		// Not logged in: still clear the local login state
		if (CSHubInternal.getInstance().isUserLoggedIn() == false) {
			try {
				CSHubInternal.getInstance().logoutUser();

				CSHubInternal.log("dev", "logoutUser 1");
			} catch (Exception e) {
				CSHubInternal.log("dev", "logoutUser 2");
			} finally {
				CSHubInternal.log("dev", "logoutUser 3");
			}
			HubConstant.HubCallback(callbackType, -1); 
			CSHubInternal.log("dev", "logoutUser 4");
			return -1;
		}
		
		// Once a user is logged in, the result comes only through the callback: 0 after
		// SessionStore is cleared, or -1 on failure, and SessionStore is left as it was on
		// failure.
		AsyncLogout asyncLogout = new AsyncLogout( mainActivity, new AsyncDelegateLogout() {
			@Override
			public void onSuccess(User currentUser) {
				SessionStore.clear(mainActivity);
				HubConstant.HubCallback(callbackType, 0); 
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				HubConstant.HubCallback(callbackType, -1); 
			}
		});
		
		asyncLogout.request();
		
		return handleError;
	}
	
	/**
	 * @name    HubLoginCreate
	 * @brief   Login Create. 
	 * @respond callback(HubEventType_LoginCreate)
	 * @param   none
	 * @return  none
	 */
	public static void HubLoginCreate() {
		
		// Send Callback
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Send Callback for HubEvent
				HubEventCallback(CSHubType.HubEventType.HubEventType_LoginCreate); 
			}
		}).start();
		
	}
	
	/**
	 * @name    HubLoginDestroy
	 * @brief   Login Destroy. 
	 * @respond callback(HubEventType_LoginDestroy)
	 * @param   none
	 * @return  none
	 */
	public static void HubLoginDestroy() {
		
		// Clears the local login at once with no server request, and only then posts the
		// LoginDestroy event.
		CSHubInternal.getInstance().logoutUser();
		
		CSHubInternal.log("dev", "HubLoginDestroy" );

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Send Callback for HubEvent
				HubEventCallback(CSHubType.HubEventType.HubEventType_LoginDestroy); 
			}
		}).start();
	}

	/**
	 * @name    HubRefreshSessionKey
	 * @brief   Refresh session key with current user information. 
	 * @respond callback(callbackType)
	 * @param   callbackType : callback type number
	 * @return  0
	 */
	public static int HubRefreshSessionKey(final int callbackType) {
	
		// Runs the blocking session-key request on its own thread; the method returns 0 before the
		// request finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Request Key Refresh
				RosemaryWSAuth rosemaryWSAuth = new RosemaryWSAuth();
				
				CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
				
				HashMap<String, String> returnData = rosemaryWSAuth.setSessionKeyRefresh(currentUser);
				
				String errorcode = returnData.get("result");
				String errormsg = "";
				
				// Check error
		    	if (returnData.containsKey("result")) {
		    		errorcode = returnData.get("result");
		    	}else if (returnData.containsKey("errorcode") && returnData.containsKey("errormsg")){
		    		errormsg = returnData.get("errormsg");
		    		errorcode = returnData.get("errorcode") + " : " + errormsg; 
		    	} 
		    	
		    	if (errorcode.equals("100")) {
		    		// The new key is written into the current user object in place, so
		    		// HubGetSessionKey returns it afterwards.
		    		currentUser.sessionkey = returnData.get("sessionkey");
				
		    		HubConstant.HubCallback(callbackType, 0); 
		    	} else {
		    		HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();

		return 0;
	}

	/**
	 * @name    HubGetUsername
	 * @brief   get username about current user. 
	 * @respond none
	 * @param   none
	 * @return  username : username about current user
	 */
	public static String HubGetUsername() {
		
		// This getter and the ones that follow read the current user from CSHubInternal with no
		// init or login check, so a user must be logged in before they are called.
		return CSHubInternal.getInstance().getCurrentUser().nickname;
	}
	
	/**
	 * @name    HubGetEmailAddress
	 * @brief   get Email address about current user. 
	 * @respond none
	 * @param   none
	 * @return  email : email address about current user
	 */
	public static String HubGetEmailAddress() {
		
		return CSHubInternal.getInstance().getCurrentUser().email;
	}

	/**
	 * @name    HubGetPhonenumber
	 * @brief   get phonenumber about current user. 
	 * @respond none
	 * @param   none
	 * @return  phonenumber : phone number about current user
	 */
	public static String HubGetPhonenumber() {
		
		return CSHubInternal.getInstance().getCurrentUser().phonenumber;
	}
	
	/**
	 * @name    HubGetComment
	 * @brief   get comment of current user. 
	 * @respond none
	 * @param   none
	 * @return  comment : comment of current user
	 */
	public static String HubGetComment() {
		
		return CSHubInternal.getInstance().getCurrentUser().comment;
	}
	
	/**
	 * @name    HubGetCountryCode
	 * @brief   get countrycode of current user. 
	 * @respond none
	 * @param   enum HubCountryCodeType
	 * @return  countrycode : countrycode of current user
	 */
	public static String HubGetCountryCode(String strcode) {
		String countrycode = null;
		
		// strcode is matched against enum constant names; only the Alpha2 name returns the user's
		// code, and the Alpha3, Numeric or any other name returns null.
		if (strcode.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Alpha2.name())) {
			countrycode = CSHubInternal.getInstance().getCurrentUser().countryCode;
		} else if (strcode.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Alpha3.name())) {
			// no support
		}  else if (strcode.equals(CSHubType.CountryCodeType.CountryCodeType_ISO3166_1_Numeric.name())) {
			// no support
		}

		return countrycode;
	}

	/**
	 * @name    HubGetCountryName
	 * @brief   get countryname of current user. 
	 * @respond none
	 * @param   none
	 * @return  countryname : countryname of current user
	 */
	public static String HubGetCountryName() {
		
		return CSHubInternal.getInstance().getCurrentUser().countryName;
	}
	
	@SuppressWarnings("resource")
	public static byte[] HubGetCountryFlag(String fileType) {
		byte[] rtn_flag_bitmap = null;

		CSHubInternal.log("dev", "HubGetCountryFlag : " + fileType);
		
		Bitmap bmp_flag = CSHubInternal.getInstance().getCurrentUser().bmp_flag;
		
		CSHubType.HubImageType eImgType = CSHubType.getImageTypeByString(fileType);
		
		// URL and Wrapper types return null; Jpeg and Png are compressed at quality 100; Native
		// bytes come from Util.getByteArrFromBitmap.
		if ( eImgType.equals(CSHubType.HubImageType.HubImageType_URL) ) {
			// Ignore
		} else {
			
			if ( eImgType == CSHubType.HubImageType.HubImageType_Jpeg ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				bmp_flag.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				rtn_flag_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Png) ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				bmp_flag.compress(Bitmap.CompressFormat.PNG, 100, fos);
				rtn_flag_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Native) ) {
				rtn_flag_bitmap = Util.getByteArrFromBitmap(bmp_flag);
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Wrapper) ) {
				// Ignore
			}

		}

		return rtn_flag_bitmap;
	}
	
	/**
	 * @name    HubGetAccessLevelType
	 * @brief   get accesslevelType of current user. 
	 * @respond none
	 * @param   none
	 * @return  enumtype : enumtype string of current user
	 */
	public static String HubGetAccessLevelType() {
		
		String enumtype = null;
	
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		
		// auth null or "0" maps to Everyone, "1" to FriendsOnly and "2" to OnlyMe; any other value
		// returns null.
		if (currentUser.auth == null || currentUser.auth.equals("0")) {
			enumtype = CSHubType.HubAccessLevelType.HubAccessLevelType_Everyone.name();
		} else if (currentUser.auth.equals("1")) {
			enumtype = CSHubType.HubAccessLevelType.HubAccessLevelType_FriendsOnly.name();
		} else if (currentUser.auth.equals("2")) {
			enumtype = CSHubType.HubAccessLevelType.HubAccessLevelType_OnlyMe.name();
		}
		
		return enumtype;
	}

	/**
	 * @name    HubGetGender
	 * @brief   get gender of current user. 
	 * @respond none
	 * @param   none
	 * @return  enumtype : enumtype string of current user
	 */	
	public static String HubGetGender() {
		
		String eGenderType = null;
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		
		// "M", "F" and "U" map to Male, Female and Unknown; any other gender string returns null.
		if (currentUser.gender.equals("M")) {
			eGenderType = CSHubType.HubUserGenderType.HubUserGenderType_Male.name();
		} else if (currentUser.gender.equals("F")) {
			eGenderType = CSHubType.HubUserGenderType.HubUserGenderType_Female.name();
		} else if (currentUser.gender.equals("U")) {
			eGenderType = CSHubType.HubUserGenderType.HubUserGenderType_Unknown.name();
		} 
		
		return eGenderType;
	}

	/**
	 * @name    HubGetAvatar
	 * @brief   get avatar of current user. 
	 * @respond none
	 * @param   avatarType, fileType
	 * @return  avatar : avatar of current user
	 */	
	@SuppressWarnings("resource")
	public static byte[] HubGetAvatar(String avatarType, String fileType) {

		byte[] rtn_avatar_bitmap = null;
		
		CSHubType.HubUserAvatarType eAvatarType = CSHubType.getAvatarTypeByString(avatarType);
		// fileType chooses the output encoding; the avatarType parsed just above is replaced on
		// the next line.
		CSHubType.HubImageType eImgType = CSHubType.getImageTypeByString(fileType);

		// The public avatar is always used, whatever type was requested
		eAvatarType = CSHubType.HubUserAvatarType.HubUserAvatarType_Public;

		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		CSHubInternal.log("HubGetAvatar", currentUser.privavatar + "/" + currentUser.pubavatar);

		if ( eAvatarType.equals(CSHubType.HubUserAvatarType.HubUserAvatarType_Private) ) {
			if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Jpeg) ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				currentUser.getPriavatarBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
				rtn_avatar_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Native) ) {
				rtn_avatar_bitmap = Util.getByteArrFromBitmap(currentUser.getPriavatarBitmap());
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Png) ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				currentUser.getPriavatarBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
				rtn_avatar_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_URL) ) {
				rtn_avatar_bitmap = currentUser.privavatar.getBytes();
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Wrapper) ) {
				// Ignore
			}


		} else if ( eAvatarType.equals(CSHubType.HubUserAvatarType.HubUserAvatarType_Public) ) {
			// For the public avatar, URL returns the bytes of the avatar URL string in the
			// platform default charset rather than image data; Jpeg and Png are quality-100
			// encodings and Wrapper returns null.
			if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Jpeg) ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				currentUser.getPubavatarBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
				rtn_avatar_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Native) ) {
				rtn_avatar_bitmap = Util.getByteArrFromBitmap(currentUser.getPubavatarBitmap());
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Png) ) {
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				currentUser.getPubavatarBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
				rtn_avatar_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (IOException e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_URL) ) {
				rtn_avatar_bitmap = currentUser.pubavatar.getBytes();
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Wrapper) ) {
				// Ignore
			}
		}

		return rtn_avatar_bitmap;
	}
	
	/**
	 * @name    HubGetBloodtype
	 * @brief   get bloodtype of current user. 
	 * @respond none
	 * @param   none
	 * @return  enumtype : enumtype of bloodtype
	 */	  
	public static String HubGetBloodtype() {
		
		String enumtype = null;

		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

		// A null value or "U" maps to Unknown; "A", "B", "AB" and "O" map to their constants, and
		// anything else returns null.
		if (currentUser.bloodtype == null || currentUser.bloodtype.equals("U")) {
			enumtype = CSHubType.HubUserBloodType.HubUserBloodType_Unknown.name();
		} else if (currentUser.bloodtype.equals("A")) {
			enumtype = CSHubType.HubUserBloodType.HubUserBloodType_A.name();
		} else if (currentUser.bloodtype.equals("B")) {
			enumtype = CSHubType.HubUserBloodType.HubUserBloodType_B.name();
		} else if (currentUser.bloodtype.equals("AB")) {
			enumtype = CSHubType.HubUserBloodType.HubUserBloodType_AB.name();
		} else if (currentUser.bloodtype.equals("O")) {
			enumtype = CSHubType.HubUserBloodType.HubUserBloodType_O.name();
		} 
		
		return enumtype;
	}
	
	/**
	 * @name    HubGetUniqueUserId
	 * @brief   get uniqueuserID of current user. 
	 * @respond none
	 * @param   none
	 * @return  ID of current user
	 */		
	public static long HubGetUniqueUserId() {
		
		// The uid is stored as a decimal string and parsed here, so a non-numeric value throws
		// NumberFormatException.
		return Long.parseLong(CSHubInternal.getInstance().getCurrentUser().uid);
	}

	/**
	 * @name    HubGetUniqueDeviceId
	 * @brief   get unique device ID of current user. 
	 * @respond none
	 * @param   none
	 * @return  device ID of current user
	 */	
	public static long HubGetUniqueDeviceId() {
		
		return Long.parseLong(CSHubInternal.getInstance().getCurrentUser().did);
	}
	
	public static String HubGetSessionKey() {
		return CSHubInternal.getInstance().getCurrentUser().sessionkey;
	}
	public static String HubGetPassword() { // Temporary
		// Returns the stored Base64 ciphertext, not the plaintext; getJoinTempPassword() gives the
		// decrypted form.
		return joinTempPassword;
	}

	/**
	 * @name    HubGetDefaultLanguage
	 * @brief   get the default language that be set
	 * @respond none
	 * @param   none
	 * @return  language : default language
	 */	
	public static String HubGetDefaultLanguage(){
		// Always "KR"; HubSetDefaultLanguage below ignores its argument, so the two are not
		// linked.
		return "KR";
	}
	
	public static int HubSetDefaultLanguage(String language) {
		
		
		
		return 0;
	}
	
	
	public static String HubGetForgotURL(){
		CountryFlag cf = CountryFlag.getInstance();

		// The three-letter code from the settings is upper-cased, turned into a two-letter code by
		// CountryFlag and lower-cased; a result of "kr" is then replaced by "ko", which becomes
		// the lang query value.
		String countryCode = CSHubInternal.getInstance().getSettings().apiCountryCode.toUpperCase();
		String userlanguage = cf.getCountry3CodeToCountry2Code( countryCode ).toLowerCase();

		if (userlanguage.equals("kr")) {
			userlanguage = "ko";
		}			
		String forgotURL = "https://m.member.example/redirectinputuserinfo.c2s?lang=" + userlanguage;

		CSHubInternal.log("dev", "HubGetForgotURL : " + countryCode + " -> " + forgotURL);
		
		return forgotURL;
	}
	
	public static int HubSetForgotURL(String value) {
		// dummy function
		
		return 0;
	}
	
	/**
	 * @name    HubShowMain
	 * @brief   open the hub dashboard
	 * @respond none
	 * @param   startOption : not used
	 * @return  0
	 */		
	public static int HubShowMain(int startOption) {
		
		// startOption is not read; this always opens dashboard tab 0, with no init check.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				Dashboard.open(0);
			}
		});
		
		return 0;
	}
	
	public static int HubShowMainEx(final int pageType, final String userUID) {

		mainActivity.runOnUiThread(new Runnable() {
		@Override
		public void run() { 

			// Page types: 1 opens tab 0, 4 friend search, 5 the profile of userUID, 6 tab 2; any
			// other value does nothing, and 0 is returned either way.
			switch (pageType) {
			case 1:
				Dashboard.open(0);
				break;
			case 4:
				Dashboard.startSearchFriendsPage(mainActivity);
				break;
			case 5:
				User user = new User();
				user.uid = userUID;
				Dashboard.startProfilePage(mainActivity, user);
				break;
			case 6:
				Dashboard.open(2);
				break;
			default:
				break;
			}
		}
		});
		return 0;
	}
	
	/**
	 * @name    HubShowJoin
	 * @brief   show join
	 * @respond none
	 * @param   none
	 * @return  none
	 */		
	public static int HubShowJoin() {
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				Dashboard.startJoinPage(mainActivity);
			}
		});

		return 0;
	}
	
	public static int HubCheckGameDataExist(final int callbackType, final long uniqueDeviceId) {
		// Each game-data entry point has the same shape: a new thread runs the blocking manager
		// call and sends callback 0 on true or -1 on false, while the method itself returns 0 at
		// once.
		new Thread(new Runnable() {
			public void run() {
				// for GameData
				boolean ret = gameDataManager.checkGameDataExist(uniqueDeviceId);
				if(ret) {
					HubConstant.HubCallback(callbackType, 0);
				} else {
					HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();
		
		return 0;
	}
	
	public static int HubUploadGameData(final int callbackType, final long uniqueDeviceId, final boolean overWrite, final String userInfo, final byte[] gameUserData, final int rawdatasize) {
		new Thread(new Runnable() {
			public void run() {
				// for GameData
				boolean ret = gameDataManager.uploadGameData(uniqueDeviceId, overWrite, userInfo, gameUserData);
				if(ret) {
					HubConstant.HubCallback(callbackType, 0);
				} else {
					HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();
		
		return 0;
	}
	
	public static int HubUploadCompleteGameData(final int callbackType, final long uniqueDeviceId, final String userInfo) {
		new Thread(new Runnable() {
			public void run() {
				// for GameData
				boolean ret = gameDataManager.uploadCompleteGameData(uniqueDeviceId, userInfo);
				if(ret) {
					HubConstant.HubCallback(callbackType, 0);
				} else {
					HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();
		
		return 0;
	}
	
	public static int HubDownloadGameData(final int callbackType, final long uniqueDeviceId, final String gamedataTag) {
		new Thread(new Runnable() {
			public void run() {
				// for GameData
				boolean ret = gameDataManager.downloadGameData(uniqueDeviceId, gamedataTag);
				if(ret) {
					HubConstant.HubCallback(callbackType, 0);
				} else {
					HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();
		
		return 0;
	}
	
	public static int HubDownloadCompleteGameData(final int callbackType, final long unqueDeviceId, final String userInfo) {
		new Thread(new Runnable() {
			public void run() {
				// for GameData
				boolean ret = gameDataManager.downloadCompleteGameData(unqueDeviceId, userInfo);
				if(ret) {
					HubConstant.HubCallback(callbackType, 0);
				} else {
					HubConstant.HubCallback(callbackType, -1);
				}
			}
		}).start();
		
		return 0;
	}
	
	public static int HubGetGameDataSize() {
		// Counts entries in the manager's list as it stands now, so the value is current only
		// after a download callback has reported 0.
		return gameDataManager.gameDataList.size();
	}
	
	public static Object HubGetGameDataUploadInfo(int index) {
		// Returned as Object for native code; an index outside the list throws
		// IndexOutOfBoundsException.
		return gameDataManager.gameDataList.get(index);
	}
	
	public static Object HubGetGameDataUploadInfoEx(int index, String localename, String timezonename, String formatstring) {
		GameData rtngamedata = null;

		// localename must be exactly five characters, as in "ko_KR": characters 0-1 become the
		// language and 3-4 the country, and the middle character is not checked. Any other length
		// returns null.
		if ( localename.length() != 5 ) {
			return rtngamedata;
		}

		// An unknown zone id gives GMT, as TimeZone.getTimeZone does.
		TimeZone timezone = TimeZone.getTimeZone(timezonename);			
		String language = localename.substring(0, 2);
		String country = localename.substring(3, 5);
		Locale locale = new Locale( language, country );

		SimpleDateFormat dateFormat = null;

		try{
			dateFormat = new SimpleDateFormat(formatstring, locale);
		} catch (NullPointerException e) { 
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		} catch (IllegalArgumentException e) {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
		}
		dateFormat.setTimeZone(timezone);

		
		GameData tmp = gameDataManager.gameDataList.get(index);
		// The stored date is read by fixed positions in that same layout: year at 0-3, month 5-6,
		// day 8-9, hour 11-12, minute 14-15, second 17-18.
		int year = Integer.parseInt(tmp.date.substring(0, 4));
		int month = Integer.parseInt(tmp.date.substring(5, 7));
		int day = Integer.parseInt(tmp.date.substring(8, 10));
		int hour = Integer.parseInt(tmp.date.substring(11, 13));
		int minute = Integer.parseInt(tmp.date.substring(14, 16));
		int second = Integer.parseInt(tmp.date.substring(17, 19));

		// GregorianCalendar months start at 0, hence month - 1, so a stored "07" becomes index 6.
		GregorianCalendar calendar
		   = new GregorianCalendar(year, month - 1, day, hour, minute, second);

        long offset = TimeZone.getDefault().getOffset(calendar.getTimeInMillis());

		// The stored date is built in the device's default zone and then shifted by that zone's
		// offset, so it is in effect read as UTC before being formatted in the requested zone. For
		// example, a stored 00:00:00 with timezonename "Asia/Seoul" comes out as 09:00:00. The
		// offset used is the one in force at the stored date, so daylight saving is followed.
		Date convertedDate = new Date(calendar.getTimeInMillis()+offset);
		rtngamedata = new GameData(tmp.id, dateFormat.format(convertedDate));

		return rtngamedata;
	}
	
	
	public static Object HubGetGameData() {
		return gameDataManager.getGameData();
	}
	
	/**
	 * @name    HubGetLastLoginInformation
	 * @brief   Get information about last login user. 
	 * @respond callback(callbackType)
	 * @param   callbackType : callback type number
	 * @return  0
	 */
	public static int HubGetLastLoginInformation(final int callbackType) {
		
		// No init or login check; on success only the nickname and email are kept for the two
		// getters below.
		AsyncLastLoginInfo asyncLastLoginInfo = new AsyncLastLoginInfo(mainActivity, new AsyncDelegateLastLoginInfo() {
			@Override
			public void onSuccess(User user) {
				lastLoginInformation.username = user.nickname;
				lastLoginInformation.email = user.email;	
				HubConstant.HubCallback(callbackType, 0);

			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				HubConstant.HubCallback(callbackType, -1);
			}
		});
		asyncLastLoginInfo.request();
		
		return 0;
	}
	
	/**
	 * @name    HubGetLastLoginUsername
	 * @brief   get username about last login user. 
	 * @respond none
	 * @param   none
	 * @return  username : username about last login user
	 */
	public static String HubGetLastLoginUsername() {
		
		// Reading either value also passes it to CSHub.setLastLoginID, so whichever getter is
		// called last decides the stored last-login ID.
		CSHub.setLastLoginID(lastLoginInformation.username);
		return lastLoginInformation.username;
	}
	
	/**
	 * @name    HubGetLastLoginEmailAddress
	 * @brief   get email address about last login user. 
	 * @respond none
	 * @param   none
	 * @return  email : email address about last login user
	 */
	public static String HubGetLastLoginEmailAddress() {

		CSHub.setLastLoginID(lastLoginInformation.email);
		return lastLoginInformation.email;
	}
	
	/**
	 * @name    postHandlerForCallback
	 * @brief   Send Callback.
	 * @respond none
	 * @param   type : command type 
	 * 			errorCode : error number
	 * @return  none
	 */
	public static void postHandlerForCallback(final CSHubType.HubCommandType type, final int errorCode) {

		// Send Callback
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Send Callback
					HubConstant.HubCallback(type, errorCode); 
				} catch (UnsatisfiedLinkError e2) {
					return;
				}
			}
		}).start();
	}
	
	/**
	 * @name    postHandlerForEventCallback
	 * @brief   Send Event Callback.
	 * @respond none
	 * @param   type : Event Callback type 
	 * @return  none
	 */
	public static void postHandlerForEventCallback(final CSHubType.HubEventType type) {

		// Send Callback
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Send Callback
					HubConstant.HubEventCallback(type); 
				} catch (UnsatisfiedLinkError e2) {
					return;
				}
			}
		}).start();
	}
	
	public static boolean hasTempUser() {
		// Every temp-user query returns false, or does nothing, before initialisation.
		if( isHubInit == false)
			return false;
		
		return TempUser.getInstance().isExist();
	}

	public static boolean isLockedTempUser() {
		if( isHubInit == false)
			return false;
		
		if( TempUser.getInstance().isExist() ) { 
			return TempUser.getInstance().isLock();
		}

		return false;
	}

	public static void setLockedTempUser(boolean b) {
		if( isHubInit == false)
			return;
		
		if( TempUser.getInstance().isExist() ) { 
			TempUser.getInstance().setLock(b);
		}
	}


	public static boolean isLoginTempUser() {
		if( isHubInit == false)
			return false;
		
		if( TempUser.getInstance().isExist() == false) {
			return false;
		}
		
		boolean rtn = false;
		CurrentUser currentUser = CSHub.getCurrentUser();
		// True only when a temporary user exists, a current user is present and logged in, and
		// that user is the temporary one.
		if( currentUser != null && CSHub.isUserLoggedIn() ) {
			if ( currentUser.isTemp() ) {
				rtn = true;
			}
		}
	
		return rtn;
	}
	
	public static int removeTempUser() {
		if( isHubInit == false) {
			return -16;
		}
		
		// -1 covers three cases: no temporary user, a locked one, or a removal that failed; 0
		// means it was removed.
		if( TempUser.getInstance().isExist() == false)  {
			return -1;
		}

		if( TempUser.getInstance().isExist() && TempUser.getInstance().isLock()) {
			return -1;
		}

		boolean bResult = TempUser.getInstance().remove();
		if( bResult == false) {
			return -1;
		}

		return 0;
	}

	public static int joinTempUser(final int callbackType) {
		if( isHubInit == false) {
			return -16;
		}
		
		// Joining is refused with -1 while a locked temporary user exists and with -10 while
		// anyone is logged in; the outcome arrives later through callbackType.
		if( TempUser.getInstance().isExist() && TempUser.getInstance().isLock() ) {
			return -1;
		}
		
		if( CSHub.isUserLoggedIn() ) {
			return -10;
		}
		
		TempUser.getInstance().join(new TempUser.AsyncDelegateJoinTempUser() {
			@Override
			public void onSuccess(String uniqueUserId, String uniqueDeviceId, String userId) {
				HubConstant.HubCallback(callbackType, 0);
			}
			
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				HubConstant.HubCallback(callbackType, -1);
			}
		});

		return 0;
	}
	
	public static int loginTempUser(final int callbackType) {
		if( isHubInit == false) {
			return -16;
		}
		
		if( TempUser.getInstance().isExist() == false)  {
			// -9 when no temporary user exists, -1 when it is locked and -10 when someone is
			// already logged in.
			return -9; // not exist tempuser
		}

		if( TempUser.getInstance().isExist() && TempUser.getInstance().isLock()) {
			return -1;
		}

		if( CSHub.isUserLoggedIn() ) {
			return -10;
		}
		TempUser.getInstance().login(new AsyncDelegateLogin() {
			
			@Override
			public void onSuccess(CurrentUser currentUser) {
				
				// The user is registered with both CSHub and CSHubInternal before SessionStore is
				// cleared; unlike HubLogin, it is not sent to the native user pool.
				CSHub.loginUser(currentUser);
				CSHubInternal.getInstance().loginUser(currentUser);

				SessionStore.clear(mainActivity);
				HubConstant.HubCallback(callbackType, 0);
			}
			
			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				HubConstant.HubCallback(callbackType, -1);
			}
		});
		return 0;
	}
	
	public static long getTempUserUniqueUserId(){
		if( isHubInit == false)
			return 0;
		
		// Returns 0 both before initialisation and when no temporary user exists, so 0 never names
		// a real user here.
		if( TempUser.getInstance().isExist() == false)  {
			return 0L;
		}
		long uid = Long.parseLong( TempUser.getInstance().getUniqueUserId() );
		return uid;
	}

	public static int hubPause(){
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24;
		}

		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		// The status request is started and its result ignored, so 0 means only that it was sent;
		// hubResume does the same with true.
		CSHubUpdate.getInstance().changeStatus(currentUser, false, new AsyncDelegateBasic() {
			@Override
			public void onSuccess(Object object) {}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {}
		});	
		
		return 0;
	}
	
	public static int hubResume(){
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24;
		}
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		CSHubUpdate.getInstance().changeStatus(currentUser, true, new AsyncDelegateBasic() {
			@Override
			public void onSuccess(Object object) {}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {}
		});	
		
		return 0;
	}

	
	public static int requestMakeFriend( long oppentUserId ) {
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24; // unlogin
		}
		// Zero and negative ids are rejected with -9 before any request is made.
		if( oppentUserId <= 0 ) {
			return -9;
		}

		String uid = Long.toString(oppentUserId);
		
		AsyncFriendRequest asyncFriendRequest = new AsyncFriendRequest(mainActivity, new AsyncDelegateFriendRequest() {
			@Override
			public void onSuccess(String opponentuid) {
				// Success and the two already-requested cases share one layout after the Friends
				// type: four fixed values, the opponent uid, then a last value of 3 for a new
				// request, 4 when one was already sent, or 5 when the other user had already
				// asked. All three report 0.
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriends);
				hpf.AddParam("0");
				hpf.AddParam("1");
				hpf.AddParam("0");
				hpf.AddParam("0");
				hpf.AddParam(opponentuid);//uid
				hpf.AddParam("3");

				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, hpf);
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriends);
				
				// Failure sends only the param type with -1, with no uid.
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, -1, hpf);
			}
				
			
			@Override
			public void onAlreadyRequestFriendToYou(String opponentuid, String errCode, String errMsg) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriends);
				hpf.AddParam("0");
				hpf.AddParam("1");
				hpf.AddParam("0");
				hpf.AddParam("0");
				hpf.AddParam(opponentuid);//uid
				hpf.AddParam("4");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, hpf);
			}
			
			@Override
			public void onAlreadyRequestFriendToMe(String opponentuid,
					String _opponentNickname, String errCode, String errMsg) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriends);
				hpf.AddParam("0");
				hpf.AddParam("1");
				hpf.AddParam("0");
				hpf.AddParam("0");
				hpf.AddParam(opponentuid);//uid
				hpf.AddParam("5");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequest, 0, hpf);
			}
		});
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		asyncFriendRequest.request(currentUser, uid);
		
		return 0;
	}
	
	
	
	public static int setFriendRequestAction( long opponentUserId, String friendRequestAction ) {
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24; // unlogin
		}
		if( opponentUserId <= 0 ) {
			return -9;
		}
		String uid = Long.toString(opponentUserId);
		// The action string is turned into HubFriendRequestActionType by name before the request
		// is made.
		CSHubType.HubFriendRequestActionType actionType = CSHubType.getFriendRequestActionTypeByString( friendRequestAction );
		
		AsyncFriendRequestAction asyncFriendRequestAction = new AsyncFriendRequestAction(mainActivity, new AsyncDelegateFriendRequestAction() {
			@Override
			public void onSuccess(String oppenentuid,
					CSHubType.HubFriendRequestActionType actionType) {
				
				// The last two values differ by action: Accept "1","5", Cancel "3","1", Deny
				// "2","1", Remove "4","1". The two race handlers below send "1","1" and "3","5".
				if( actionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Accept) ) {
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
					hpf.AddParam("0");
					hpf.AddParam("1");
					hpf.AddParam("0");
					hpf.AddParam("0");
					hpf.AddParam(oppenentuid);//uid
					hpf.AddParam("1");
					hpf.AddParam("5");
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
				} else if ( actionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Cancel) ) {
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
					hpf.AddParam("0");
					hpf.AddParam("1");
					hpf.AddParam("0");
					hpf.AddParam("0");
					hpf.AddParam(oppenentuid);//uid
					hpf.AddParam("3");
					hpf.AddParam("1");
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
				} else if ( actionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Deny) ) {
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
					hpf.AddParam("0");
					hpf.AddParam("1");
					hpf.AddParam("0");
					hpf.AddParam("0");
					hpf.AddParam(oppenentuid);//uid
					hpf.AddParam("2");
					hpf.AddParam("1");
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
				} else if ( actionType.equals(CSHubType.HubFriendRequestActionType.HubFriendRequestActionType_Remove) ) {
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
					hpf.AddParam("0");
					hpf.AddParam("1");
					hpf.AddParam("0");
					hpf.AddParam("0");
					hpf.AddParam(oppenentuid);//uid
					hpf.AddParam("4");
					hpf.AddParam("1");
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
				}
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, -1, hpf);
			}
			@Override
			public void onAlreadyCancelBeforeAccept(String opponentuid,
					CSHubType.HubFriendRequestActionType actionType, String errCode, String errMsg) {
				
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
				hpf.AddParam("0");
				hpf.AddParam("1");
				hpf.AddParam("0");
				hpf.AddParam("0");
				hpf.AddParam(opponentuid);//uid
				hpf.AddParam("1");
				hpf.AddParam("1");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
			}
			
			
			@Override
			public void onAlreadyAcceptBeforeCancel(String opponentuid,
					CSHubType.HubFriendRequestActionType actionType, String friendtype) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamFriendActions);	
				hpf.AddParam("0");
				hpf.AddParam("1");
				hpf.AddParam("0");
				hpf.AddParam("0");
				hpf.AddParam(opponentuid);//uid
				hpf.AddParam("3");
				hpf.AddParam("5");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendRequestAction, 0, hpf);
			}
		});
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		asyncFriendRequestAction.request(currentUser, uid, actionType);
		
		return 0;
	}
	
	public static int getFriendRequestList() {
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24; // unlogin
		}

		// The friend refresh blocks, so it runs on its own thread; 0 is then reported whatever the
		// refresh gave, and the lists are read later through createUserList.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
				FriendsManager manager = currentUser.getFriendsManager();
				manager.setFriendsFromServer(); // get friends from server.
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendList, 0);
			}
		}).start();
		return 0;
	}
	
	public static int getUserProfile( long opponentUserId, final int param ) {
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24; // unlogin
		}
		
		final String uid = String.valueOf(opponentUserId);

		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		FriendsManager manager = currentUser.getFriendsManager();
		// A friend already held by FriendsManager is answered locally on a new thread; any other
		// uid goes to the server. Both paths send the serialised info string and the uid, with
		// param given back unchanged.
		final User user = manager.findUserByUID( uid );
		if( user != null ) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String strUserInfo = HubAddToUserPool(user);
					
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamUser);
					hpf.AddParam(strUserInfo);
					hpf.AddParam(user.uid);
				    
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, 0, hpf, param);

				}
			}).start();
		} else {
		
			AsyncFriendProfile asyncFriendProfile = new AsyncFriendProfile(mainActivity, new AsyncDelegateFriendProfile() {
				@Override
				public void onSuccess(User user, ArrayList<User> friendList, int friendlistCount,
						ArrayList<GameItem> gameList, int gameItemCount) {
					
					String strUserInfo = HubAddToUserPool(user);
					
					final HubParamFactory hpf = new HubParamFactory();
					hpf.AddParamType(HubParamFactory.ParamType.HubParamUser);
					hpf.AddParam(strUserInfo);
					hpf.AddParam(user.uid);
				    
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, 0, hpf, param);
				}
				@Override
				public void onFail(Object object, String errorcode, String errormsg) {
					final HubParamFactory hpf = new HubParamFactory();
					
					HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserProfile, -1, hpf, param);
				}
			});
			// Both trailing zeros go to the request as passed; the friend and game lists it
			// returns are not used here.
			asyncFriendProfile.request(currentUser, uid, 0, 0);
		}
		return 0;
	}

	public static int searchFriends(String keyword) {
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

		AsyncFriendSearch asyncFriendSearch = new AsyncFriendSearch(mainActivity, new AsyncDelegateFriendSearch() {
			// Has no init or login checks; results are kept in searchList and the callback passes
			// null, so it falls back to the data-free overload.
			@Override
			public void onSuccess(ArrayList<User> userList) {

				searchList = userList;
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendSearch, 0, null);
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_FriendSearch, -1, null);
			}
		});

		asyncFriendSearch.request(currentUser, keyword, RosemaryType.RequestFrom.HubSearch);
		
		return 0;
	}
	

	public static int DMRead(boolean isOnlyFromGame, String strReadTargetType, String strReadType, String value ) {
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		CSHubType.HubDMReadReadTargetType eTargetType = CSHubType.HubDMReadReadTargetType.getEnumByCString(strReadTargetType);
		CSHubType.HubDMReadReadType eReadType = CSHubType.HubDMReadReadType.getEnumByCString(strReadType);
		
		// Both the target and read-type strings are mapped through getEnumByCString; the returned
		// users and messages are not passed on, so native code gets only 0 or -1.
		AsyncDMRead asyncDMRead = new AsyncDMRead( mainActivity, new AsyncDelegateDMRead() {
			
			@Override
			public void onSuccess(Object returnObj, ArrayList<User> userList, ArrayList<MessageViaInfo> messageViaInfoList,
					ArrayList<DirectMessage> directMssageList) {
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_DMRead, 0, null);
			}
			
			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_DMRead, -1, null);
			}
		});
		asyncDMRead.request( currentUser, isOnlyFromGame, eTargetType, eReadType, value );

		return 0;
	}

	/**
	 * Pending item for the next DMWrite, which takes it and clears it; if itemvar is not valid
	 * JSON, the item is stored without its variables.
	 */
	private static GameItemDM mGameItem = null;
	public static void DMWriteSetGameItem( String itemappid, String itemname, 
								String itemdesc, boolean isPaidItem, 
								String itemimgurl, String itemvar, String expireDate ) {

		mGameItem = new GameItemDM();
		mGameItem.setItemappid(itemappid);
		mGameItem.setItemname(itemname);
		mGameItem.setItemdesc(itemdesc);
		mGameItem.setPaidItem( isPaidItem );
		mGameItem.setItemimgurl(itemimgurl);
		try {
			mGameItem.setItemvar( new JSONObject(itemvar) );
		} catch (JSONException e) {
		}
		mGameItem.setExpiredate(expireDate);
	}

	/**
	 * Pending invite for the next DMWrite; an item set at the same time takes precedence and the
	 * invite is dropped.
	 */
	private static GameInviteDM mGameInvite = null;
	public static void DMWriteSetGameInvite( String gameappid, String inviteiconurl, 
								String invitemsg, String invitevar, 
								String downloadurl, String appurl, boolean wasAccepted ) {
		mGameInvite = new GameInviteDM();
		mGameInvite.setGameappid(gameappid);
		mGameInvite.setInviteiconurl(inviteiconurl);
		mGameInvite.setInvitemsg(invitemsg);			
		try {
			mGameInvite.setInvitevar( new JSONObject(invitevar) );
		} catch (Exception e) {
		}

		mGameInvite.setDownloadurl(downloadurl);
		mGameInvite.setAppurl(appurl);
		mGameInvite.setWasAccepted(wasAccepted);
	}
	
	
	public static int DMWrite( String opponentUID, String msgContext, byte[] imgData ) {
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();

		DirectMessage message = new DirectMessage();
		message.setOpponentUserUid(opponentUID);
		message.setMsgContext(msgContext);
		
		// Both pending attachments are cleared before the request goes out, so each setter call
		// applies to exactly one message.
		if( mGameItem != null ) {
			message.setHubgameitem( mGameItem );
		} else if( mGameInvite != null ) {
			message.setHubgameinvite( mGameInvite );
		}
		mGameItem = null;
		mGameInvite = null;
		
		// An empty array means no picture; any other bytes are decoded into a Bitmap attachment.
		if( imgData.length > 0) {
			Attachment attachment = new Attachment();
			Bitmap bmp = Util.getBitmapFromByteArr( imgData );
			attachment.setImg( bmp );
			message.setAttachment( attachment );
		}
		
		AsyncDMWrite asyncDMWrite = new AsyncDMWrite( mainActivity, new AsyncDelegateDMWrite() {
			@Override
			public void onSuccess(Object object) {
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
			}
		});
		// The send result is ignored and 0 is returned at once, so native code gets no
		// confirmation for DMWrite.
		asyncDMWrite.request(currentUser, message, false);
		
		mGameItem = null;
		mGameInvite = null;

		return 0;
	}
	
	public static int DMReadConfirm(String strMessageIdList, String eReadConfirmTime){
		
		
		
		// Ignores both arguments and returns 0.
		return 0;
	}
	
	public static int GetUserBasicProfiles(String[] uidList) {
		if( isHubInit == false) {
			return -16;
		}
		if ( CSHubInternal.getInstance().isUserLoggedIn() == false) {
			return -24; // unlogin
		}
		// An empty uid list returns -9 before any request is made.
		if( uidList.length <= 0 ) {
			return -9;
		}
		
		CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
		
		AsyncAccountSearchUid asyncAccountSearchUid = new AsyncAccountSearchUid( mainActivity, new AsyncDelegateAccountSearchUid() {
			
			@Override
			public void onSuccess(CurrentUser currentUser, ArrayList<User> profileList) {

				// Each profile goes into the native user pool first; the callback then carries the
				// count and each uid, for example "2","7","9" for two users, so native code can
				// look them up in that pool.
				for( int i=0; i<profileList.size(); i++ ){
					HubAddToUserPool(profileList.get(i));
				}
				
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamUserBasicProfiles);
				hpf.AddParam(String.valueOf(profileList.size()));
				
				for( int i=0; i<profileList.size(); i++ ){
					hpf.AddParam(profileList.get(i).uid);
				}

				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserBasicProfiles, 0, hpf);
			}
			
			@Override
			public void onFail(Object returnObj, String errorcode, String errormsg) {
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_UserBasicProfiles, -1, null);
			}
		});
		
		asyncAccountSearchUid.request( currentUser, uidList );
		
		return 0;
	}
	
	public static String[] createUserList( String userListType ) {
		
		// The list is chosen by name: AllFriends (game friends then others), GameFriends,
		// OtherFriends, ReqByMe, ReqFromOther or SearchedUsers; any other name returns null.
		if( userListType.equals("AllFriends") ) {
			
			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			FriendsManager friendsManager = currentUser.getFriendsManager();
			final ArrayList<User> usersFriend = friendsManager.getFriendsOfGame();
			final ArrayList<User> usersOther = friendsManager.getFriendsOfOther();

			final HubParamFactory hpf = new HubParamFactory();
			// The first entry is the total count, for example "3" for one game friend and two
			// others; each user then adds a nested factory with the same eleven fields, in the
			// same order, as HubAddToUserPool, and no param type is added.
			hpf.AddParam(String.valueOf(usersFriend.size()+usersOther.size()));
			for( int i=0; i<usersFriend.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersFriend.get(i).uid);
				hpfListItem.AddParam(usersFriend.get(i).nickname);
				hpfListItem.AddParam(usersFriend.get(i).comment);
				hpfListItem.AddParam(usersFriend.get(i).status);
				hpfListItem.AddParam(usersFriend.get(i).gender);
				hpfListItem.AddParam(usersFriend.get(i).bloodtype);
				hpfListItem.AddParam(usersFriend.get(i).friendtype);
				hpfListItem.AddParam(usersFriend.get(i).countryCode);
				hpfListItem.AddParam(usersFriend.get(i).countryName);
				hpfListItem.AddParam(usersFriend.get(i).pubavatar);
				hpfListItem.AddParam(usersFriend.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}
			for( int i=0; i<usersOther.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersOther.get(i).uid);
				hpfListItem.AddParam(usersOther.get(i).nickname);
				hpfListItem.AddParam(usersOther.get(i).comment);
				hpfListItem.AddParam(usersOther.get(i).status);
				hpfListItem.AddParam(usersOther.get(i).gender);
				hpfListItem.AddParam(usersOther.get(i).bloodtype);
				hpfListItem.AddParam(usersOther.get(i).friendtype);
				hpfListItem.AddParam(usersOther.get(i).countryCode);
				hpfListItem.AddParam(usersOther.get(i).countryName);
				hpfListItem.AddParam(usersOther.get(i).pubavatar);
				hpfListItem.AddParam(usersOther.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}
			
			return hpf.GetData();

		} else if( userListType.equals("GameFriends") ) {

			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			FriendsManager friendsManager = currentUser.getFriendsManager();
			final ArrayList<User> usersFriend = friendsManager.getFriendsOfGame();

			HubParamFactory hpf = new HubParamFactory();
			hpf.AddParam(String.valueOf(usersFriend.size()));
			for( int i=0; i<usersFriend.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersFriend.get(i).uid);
				hpfListItem.AddParam(usersFriend.get(i).nickname);
				hpfListItem.AddParam(usersFriend.get(i).comment);
				hpfListItem.AddParam(usersFriend.get(i).status);
				hpfListItem.AddParam(usersFriend.get(i).gender);
				hpfListItem.AddParam(usersFriend.get(i).bloodtype);
				hpfListItem.AddParam(usersFriend.get(i).friendtype);
				hpfListItem.AddParam(usersFriend.get(i).countryCode);
				hpfListItem.AddParam(usersFriend.get(i).countryName);
				hpfListItem.AddParam(usersFriend.get(i).pubavatar);
				hpfListItem.AddParam(usersFriend.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}

			return hpf.GetData();

		} else if( userListType.equals("OtherFriends") ) {
			
			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			FriendsManager friendsManager = currentUser.getFriendsManager();
			final ArrayList<User> usersOther = friendsManager.getFriendsOfOther();

			HubParamFactory hpf = new HubParamFactory();
			hpf.AddParam(String.valueOf(usersOther.size()));
			for( int i=0; i<usersOther.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersOther.get(i).uid);
				hpfListItem.AddParam(usersOther.get(i).nickname);
				hpfListItem.AddParam(usersOther.get(i).comment);
				hpfListItem.AddParam(usersOther.get(i).status);
				hpfListItem.AddParam(usersOther.get(i).gender);
				hpfListItem.AddParam(usersOther.get(i).bloodtype);
				hpfListItem.AddParam(usersOther.get(i).friendtype);
				hpfListItem.AddParam(usersOther.get(i).countryCode);
				hpfListItem.AddParam(usersOther.get(i).countryName);
				hpfListItem.AddParam(usersOther.get(i).pubavatar);
				hpfListItem.AddParam(usersOther.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}
			
			return hpf.GetData();

		} else if( userListType.equals("ReqByMe") ) {
			
			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			FriendsManager friendsManager = currentUser.getFriendsManager();
			// ReqByMe reads requests sent by this user (getFriendsOfRequestToYou), and
			// ReqFromOther reads those received (getFriendsOfRequestToMe).
			final ArrayList<User> usersReqByMe = friendsManager.getFriendsOfRequestToYou();

			HubParamFactory hpf = new HubParamFactory();
			hpf.AddParam(String.valueOf(usersReqByMe.size()));
			for( int i=0; i<usersReqByMe.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersReqByMe.get(i).uid);
				hpfListItem.AddParam(usersReqByMe.get(i).nickname);
				hpfListItem.AddParam(usersReqByMe.get(i).comment);
				hpfListItem.AddParam(usersReqByMe.get(i).status);
				hpfListItem.AddParam(usersReqByMe.get(i).gender);
				hpfListItem.AddParam(usersReqByMe.get(i).bloodtype);
				hpfListItem.AddParam(usersReqByMe.get(i).friendtype);
				hpfListItem.AddParam(usersReqByMe.get(i).countryCode);
				hpfListItem.AddParam(usersReqByMe.get(i).countryName);
				hpfListItem.AddParam(usersReqByMe.get(i).pubavatar);
				hpfListItem.AddParam(usersReqByMe.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}

			return hpf.GetData();
			
		} else if( userListType.equals("ReqFromOther") ) {

			CurrentUser currentUser = CSHubInternal.getInstance().getCurrentUser();
			FriendsManager friendsManager = currentUser.getFriendsManager();
			final ArrayList<User> usersReqFromOther = friendsManager.getFriendsOfRequestToMe();

			HubParamFactory hpf = new HubParamFactory();
			hpf.AddParam(String.valueOf(usersReqFromOther.size()));
			for( int i=0; i<usersReqFromOther.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(usersReqFromOther.get(i).uid);
				hpfListItem.AddParam(usersReqFromOther.get(i).nickname);
				hpfListItem.AddParam(usersReqFromOther.get(i).comment);
				hpfListItem.AddParam(usersReqFromOther.get(i).status);
				hpfListItem.AddParam(usersReqFromOther.get(i).gender);
				hpfListItem.AddParam(usersReqFromOther.get(i).bloodtype);
				hpfListItem.AddParam(usersReqFromOther.get(i).friendtype);
				hpfListItem.AddParam(usersReqFromOther.get(i).countryCode);
				hpfListItem.AddParam(usersReqFromOther.get(i).countryName);
				hpfListItem.AddParam(usersReqFromOther.get(i).pubavatar);
				hpfListItem.AddParam(usersReqFromOther.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}

			return hpf.GetData();
		
		} else if( userListType.equals("SearchedUsers") ) {
			
			HubParamFactory hpf = new HubParamFactory();
			// Reads the list kept by the last successful searchFriends.
			hpf.AddParam(String.valueOf(searchList.size()));
			for( int i=0; i<searchList.size(); i++ ) {
				HubParamFactory hpfListItem = new HubParamFactory();
				hpfListItem.AddParam(searchList.get(i).uid);
				hpfListItem.AddParam(searchList.get(i).nickname);
				hpfListItem.AddParam(searchList.get(i).comment);
				hpfListItem.AddParam(searchList.get(i).status);
				hpfListItem.AddParam(searchList.get(i).gender);
				hpfListItem.AddParam(searchList.get(i).bloodtype);
				hpfListItem.AddParam(searchList.get(i).friendtype);
				hpfListItem.AddParam(searchList.get(i).countryCode);
				hpfListItem.AddParam(searchList.get(i).countryName);
				hpfListItem.AddParam(searchList.get(i).pubavatar);
				hpfListItem.AddParam(searchList.get(i).privavatar);
				hpf.AddParam( hpfListItem );
			}

			return hpf.GetData();
		}
		return null;
	}
	
	@SuppressWarnings("resource")
	public static byte[] HubGetCountryFlagByCode(String strHubImageType, String strCountrycode) {
		
		byte[] rtn_flag_bitmap = null;

		CSHubInternal.log("dev", "HubGetCountryFlagByCode : " + strHubImageType + "/" + strCountrycode);
		
		CountryFlag cf = CountryFlag.getInstance();
		// Works like HubGetCountryFlag, except the flag comes from CountryFlag by two-letter code
		// instead of from the current user.
		BitmapDrawable dwFlag = cf.getDrawableWithCountry2Code(strCountrycode);

		CSHubType.HubImageType eImgType = CSHubType.getImageTypeByString( strHubImageType );
		
		if ( eImgType.equals(CSHubType.HubImageType.HubImageType_URL) ) {
			// Ignore
		} else {
			
			if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Jpeg) ) {
				// Convert from JPEG to BYTE[]
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				dwFlag.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fos);
				rtn_flag_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (Exception e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Png) ) {
				// Convert from PNG to BYTE[]
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				dwFlag.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
				rtn_flag_bitmap = fos.toByteArray();
				try {
					fos.close();
				} catch (Exception e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Native) ) {
				
				rtn_flag_bitmap = Util.getByteArrFromBitmap(dwFlag.getBitmap());
				
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Wrapper) ) {
				// Ignore
			}
			
		}
		
		return rtn_flag_bitmap;
	}
	
	
	@SuppressWarnings("resource")
	public static byte[] HubGetUserAvatarData( byte[] byArrayBitmap, String strHubImageType, String strAvatarsize )
	{
		byte[] bs = null;
		
		CSHubType.HubImageType eImgType = CSHubType.getImageTypeByString( strHubImageType );
		
		// Decodes the caller's bytes to a Bitmap and encodes it again in the requested format; URL
		// and Wrapper return null.
		Bitmap bmp_avatar = Util.getBitmapFromByteArr(byArrayBitmap);
		
		if ( eImgType.equals(CSHubType.HubImageType.HubImageType_URL) ) {
			// Ignore
		} else {
			
			if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Jpeg) ) {
				// Convert from JPEG to BYTE[]
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				bmp_avatar.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				bs = fos.toByteArray();
				try {
					fos.close();
				} catch (Exception e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Png) ) {
				// Convert from PNG to BYTE[]
				ByteArrayOutputStream fos = new ByteArrayOutputStream();
				bmp_avatar.compress(Bitmap.CompressFormat.PNG, 100, fos);
				bs = fos.toByteArray();
				try {
					fos.close();
				} catch (Exception e) {
				}
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Native) ) {
				bs = Util.getByteArrFromBitmap(bmp_avatar);
			} else if ( eImgType.equals(CSHubType.HubImageType.HubImageType_Wrapper) ) {
				// Ignore
			}

		}

		return bs;
	}

    public static int HubDownloadUserAvatar( final String UID, final String avatarurl,
											final String strAvatarType, final String strAvatarSize, final int param )
    {
        // The download runs on its own thread and 0 is returned at once; the image and the event
        // reach native code later.
        new Thread(new Runnable() {
            @Override
            public void run() {
				RosemaryHttp rosemarylink = HttpClient.getRosemaryHttp();
                
                try {
					
					Bitmap bmp_avatar = rosemarylink.getCachedBitmap(avatarurl);

					byte[] byArray_bitmap = Util.getByteArrFromBitmap(bmp_avatar);
							
					// When no bytes can be made from the bitmap, an empty array is sent, so native
					// code still gets an entry for that uid.
					if( byArray_bitmap == null )
					{
						callHubAddUserAvatar(UID, strAvatarType, new byte[0]);
					}
					else
					{
					callHubAddUserAvatar(UID, strAvatarType, byArray_bitmap);
					}
                    
                } catch (Exception e) {
                
                }
                      
 				// Any failure above is swallowed and the event below is still sent. The type name
 				// is matched against the enum constant names and defaults to Public.
 				CSHubType.HubUserAvatarType eAvatarType  = CSHubType.HubUserAvatarType.HubUserAvatarType_Public;

				for ( int i=0; i<CSHubType.HubUserAvatarType.values().length; i++ ) {
					if ( CSHubType.HubUserAvatarType.values()[i].name().equals(strAvatarType) ) {
						eAvatarType = CSHubType.HubUserAvatarType.values()[i];
					}
				}


				// Event data after the Avatar type: "0", the uid, "0" for private or "1"
				// otherwise, then the size string, with param given back unchanged.
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParamType(HubParamFactory.ParamType.HubParamAvatar);
				hpf.AddParam("0");
				hpf.AddParam(String.valueOf(UID));//uid
				if ( eAvatarType == CSHubType.HubUserAvatarType.HubUserAvatarType_Private) {
					hpf.AddParam("0");
				} else {
					hpf.AddParam("1");
				}
				hpf.AddParam(strAvatarSize); 
				
				HubEventCallback(CSHubType.HubEventType.HubEventType_LoginAvatarDownload, hpf, param);


            }          
        }).start();
        return 0;
    }
    
    /**
     * This method and the next two do nothing and return 0.
     */
    public static int HubReleaseAllCachedAvatarImage() {
		//Do nothing
		return 0;
	}
    
    public static int HubReleaseTabResources() {
		//Do nothing
		return 0;
	}
    
    public static int HubSetReleaseGameTabWhenMainClosed() {
		//Do nothing
		return 0;
	}

	// Return UnZip Errorcode 0 = success, -1 = failure
	public static int HubUnCompressData(String uzComprestype, String uzFilepath, String uzFolderpath) {
			
		final int BUFFER = 2048;
		int handleError = 0;
		BufferedOutputStream dest = null;
		ZipInputStream zis = null;
		
			try {
				String fullpath = "";
				
				// An empty or null folder makes the archive path relative to the working
				// directory, and entries are written into that same folder.
				if (uzFolderpath == null || uzFolderpath.length() == 0 ) {
					fullpath = "./" + uzFilepath;
				} else {
					fullpath = uzFolderpath + "/" + uzFilepath;
				}
				
				
			    FileInputStream fis = new FileInputStream(fullpath);
			    CheckedInputStream checksum = new CheckedInputStream(fis,new Adler32());
			    zis = new ZipInputStream( new BufferedInputStream(checksum));
			    ZipEntry entry;
			    // Entries are extracted under uzFolderpath, the archive's folder ("." when empty).
			    File baseDir = new File(uzFolderpath == null || uzFolderpath.length() == 0 ? "." : uzFolderpath).getCanonicalFile();

			    // Entries are copied one by one through a 2048-byte buffer; each output stream is
			    // closed before the next entry opens, so on failure only the current one needs the
			    // finally block.
			    while ((entry = zis.getNextEntry()) != null) {

			        int count;
			        byte data[] = new byte[BUFFER];
			        // write the files to the disk
			        FileOutputStream fos = new FileOutputStream(resolveZipEntry(baseDir, entry.getName()));

			        dest = new BufferedOutputStream(fos, BUFFER);

					while ((count = zis.read(data, 0, BUFFER)) != -1) {
			        	dest.write(data, 0, count);
			    	}

			    	dest.flush();
			    	dest.close();
			    }

			    zis.close();
			    
			} catch (Exception e) {
			    // Any exception returns -1, and files already written by earlier entries are kept.
			    handleError =-1;
			} finally {
				// A failed extraction still releases the archive and the entry being written.
				try { if (dest != null) dest.close(); } catch (IOException e) { }
				try { if (zis != null) zis.close(); } catch (IOException e) { }
			}
		
		return handleError;
	}

	// Resolve a zip entry name inside the given directory
	private static File resolveZipEntry(File baseDir, String entryName) throws IOException {
		// Canonical paths resolve ".." parts and symbolic links before the check. With base
		// /data/out, "../x.txt" resolves to /data/x.txt and throws, so HubUnCompressData returns
		// -1. Adding the trailing separator to the prefix keeps a sibling such as /data/out2 from
		// matching.
		File target = new File(baseDir, entryName).getCanonicalFile();
		String basePath = baseDir.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.getPath().startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return target;
	}
	
	// Verify UserIdPassword with current userID/userPW
	private static int HubVerifyPassword(String password, final int param) {
		
		// Both outcomes send the single value "none" and give param back unchanged, so native code
		// tells them apart only by 0 or -1.
		AsyncVerifyUserIDPasswd asyncVerifyUserIDPasswd = new AsyncVerifyUserIDPasswd(mainActivity, new AsyncDelegateVerifyUserIDPasswd() {
			@Override
			public void onSuccess() {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParam("none");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_VerifyUserPassword, 0, hpf, param);
				
			}
			@Override
			public void onFail(Object object, String errorcode, String errormsg) {
				final HubParamFactory hpf = new HubParamFactory();
				hpf.AddParam("none");
				
				HubConstant.HubCallback(CSHubType.HubCommandType.HubCommandType_VerifyUserPassword, -1, hpf, param);
			}
		});
		
		asyncVerifyUserIDPasswd.request( password );
		
		return 0;
	}
	
	// set listener for callback
	public static void HubCallbackSetListener(HubCallbackListener listener) {
		// Replaces the delivery path for every callback from then on, including those started
		// earlier that have not yet been queued.
		callbackListener = listener;
	}

	public static String HubAddToUserPool(User user){
		// The eleven fields go in a fixed order that native code reads by position; the native
		// call runs at once on this thread and returns the string that getUserProfile forwards.
		HubParamFactory hpf = new HubParamFactory();
		hpf.AddParam(user.uid);//uid
		hpf.AddParam(user.nickname);//nickname
		hpf.AddParam(user.comment);//comment
		hpf.AddParam(user.status);//status
		hpf.AddParam(user.gender);//gender
		hpf.AddParam(user.bloodtype);//bloodtype
		hpf.AddParam(user.friendtype);//friendtype
		hpf.AddParam(user.countryCode);//countrycode
		hpf.AddParam(user.countryName);//countryname
		hpf.AddParam(user.pubavatar);//public avatar
		hpf.AddParam(user.privavatar);//private avatar
		
		return HubConstant.callHubAddUserData(hpf.GetData(), hpf.GetDataCount());
	}
	
	// ===========================================================================
	// Callback
	// ===========================================================================
	public static void HubCallback(final int type, final int errorCode) {

		// The int overloads send the caller's number as given, while the enum overloads send
		// ordinal(); reordering HubCommandType or HubEventType therefore changes the numbers
		// native code receives.
		callbackListener.onCallback(new Runnable() {
			@Override
			public void run() {

				HubConstant.callHubCallback(type, errorCode, null, 0);
			}
		});
	}

	public static void HubCallback(final int type, final int errorCode, final HubParamFactory hpf) {
		try {
		    // A null factory falls back to the overload that sends no data, with a count of 0.
		    if( hpf==null){
		    	HubCallback(type,errorCode);
		    }else{
		        callbackListener.onCallback(new Runnable() {
					@Override
					public void run() {
		                
		                HubConstant.callHubCallback(type, errorCode, hpf.GetData(), hpf.GetDataCount());
					}
				});
		    }
        } catch (UnsatisfiedLinkError e2) {
			return;
		}
	}
	
	public static void HubCallback(final CSHubType.HubCommandType type, final int errorCode) {

		callbackListener.onCallback(new Runnable() {
			@Override
			public void run() {

				HubConstant.callHubCallback(type.ordinal(), errorCode, null, 0);
			}
		});
	}
	
	public static void HubCallback(final CSHubType.HubCommandType type, final int errorCode, final HubParamFactory hpf) {

		try {
		    if( hpf==null){
		        HubCallback(type,errorCode);
		    }else{
		        callbackListener.onCallback(new Runnable() {
		            @Override
		            public void run() {
		                
		                HubConstant.callHubCallback(type.ordinal(), errorCode, hpf.GetData(), hpf.GetDataCount());
		            }
		        });
		    }
		} catch (UnsatisfiedLinkError e2) {
			return;
		}
	}
	
	/**
	 * The param overloads call the WithParam native functions so native code gets its request tag
	 * back.
	 */
	public static void HubCallback(final CSHubType.HubCommandType type, final int errorCode, final HubParamFactory hpf, final int param) {

	      try {
	            if( hpf==null){
	                  HubCallback(type,errorCode);
	            }else{
	                  callbackListener.onCallback(new Runnable() {
	                        @Override
	                        public void run() {

	                              HubConstant.callHubCallbackWithParam(type.ordinal(), errorCode, hpf.GetData(), hpf.GetDataCount(), param);
	                        }
	                  });
	            }
	      } catch (UnsatisfiedLinkError e2) {
	            return;
	      }
	}

	public static void HubEventCallback(final CSHubType.HubEventType type) {

		callbackListener.onCallback(new Runnable() {
			@Override
			public void run() {


				HubConstant.callHubEventCallback(type.ordinal(), null, 0);
			}
		});
	}

	public static void HubEventCallback(final CSHubType.HubEventType type, final HubParamFactory hpf) {

		try {
	    if( hpf==null){
	        HubEventCallback(type);
	    }else{
	        callbackListener.onCallback(new Runnable() {
	            @Override
	            public void run() {
	                HubConstant.callHubEventCallback(type.ordinal(), hpf.GetData(), hpf.GetDataCount());
	            }
	        });
	    }
		} catch (UnsatisfiedLinkError e2) {
			return;
		}
	}

	public static void HubEventCallback(final CSHubType.HubEventType type, final HubParamFactory hpf, final int param) {

		try {
	    if( hpf==null){
	        HubEventCallback(type);
	    }else{
	        callbackListener.onCallback(new Runnable() {
	            @Override
	            public void run() {
	                HubConstant.callHubEventCallbackWithParam(type.ordinal(), hpf.GetData(), hpf.GetDataCount(), param);
	            }
	        });
	    }
		} catch (UnsatisfiedLinkError e2) {
			return;
		}
	}

	public static String HubCallbackGetStringByOrdinal(int ordinal) {
		// Out-of-range ordinals give null and unknown names give -1, so the first constant maps to
		// 0 and back.
		if( ordinal >= 0 &&CSHubType.HubCommandType.values().length > ordinal )
			return CSHubType.HubCommandType.values()[ordinal].name();
		
		return null;
	}
	
	public static int HubCallbackGetOrdinalByString(String enumString) {
		for ( int i=0; i<CSHubType.HubCommandType.values().length; i++ ) {
			
			if ( CSHubType.HubCommandType.values()[i].name().equals(enumString) ) {
				return CSHubType.HubCommandType.values()[i].ordinal();
			}
		}
		
		return -1;
	}
	
	public static String HubEventCallbackGetStringByOrdinal(int ordinal) {
		if( ordinal >= 0 && CSHubType.HubEventType.values().length > ordinal )
			return CSHubType.HubEventType.values()[ordinal].name();
		
		return null;
	}
	
	public static int HubEventCallbackGetOrdinalByString(String enumString) {
		for ( int i=0; i<CSHubType.HubEventType.values().length; i++ ) {
			
			if ( CSHubType.HubEventType.values()[i].name().equals(enumString) ) {
				return CSHubType.HubEventType.values()[i].ordinal();
			}
		}
		
		return -1;
	}

	// ===========================================================================
	// methods for native call
	// ===========================================================================
	private static native void callCSHubInitialize();
	private static native void callHubCallback(final int type, final int error, final String object[], int count);
	private static native void callHubCallbackWithParam(final int type, final int error, final String object[], int count, int param);
	private static native void callHubEventCallback(final int type, final String object[], int count);
	private static native void callHubEventCallbackWithParam(final int type, final String object[], int count, int param);
	public static native String callHubAddUserData(final String object[], int count);
	public static native void callHubAddUserAvatar(final String uid, final String avatarType, final byte[] imageData);
}
