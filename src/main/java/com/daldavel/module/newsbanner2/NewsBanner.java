/*
 * Fetches a banner from the back office on a worker thread, then passes the outcome to the UI
 * thread. There it becomes exactly one callback and, on success, the banner views are laid over
 * the game. The two threads share only final copies of the result code, the banner JSON and the
 * bitmap. Later presses on the banner and on the close button report through the same callback.
 */
package com.daldavel.module.newsbanner2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daldavel.hub.internal.CSHubInternal;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the back office (string resource newsbanner_url) for the game's banner and shows it over
 * the game with a close button.
 */
public class NewsBanner {
	/**
	 * These are the outcome codes passed from the worker to the UI thread; each maps to one
	 * callback, and BACKOFFICE also takes any code left unmatched.
	 */
	private static final int READY = 0, HTTP_ERROR = -1, CONNECT_ERROR = -2, BACKOFFICE = -3, NO_BANNER = -4;
	private final Activity activity;

	/** A reply with an HTTP status other than 200. */
	private static class HttpError extends IOException {
	}

	public NewsBanner(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches the banner for the hub user and the orientation on a worker thread, then shows it at
	 * the top (position 0) or bottom (1), offset pixels from that edge. The banner request and its
	 * image report a failed connection or an HTTP status other than 200 alike.
	 */
	public void newsBannerInit(final int orientation, final int position, final int offset, final NewsBannerCallBack callBack) {
		CSHubInternal hub = CSHubInternal.getInstance();
		// This check runs on the calling thread, so a missing login is reported at once and no
		// request is made.
		if (!hub.isUserLoggedIn()) {
			callBack.POST_NEWSBANNER_FAIL_NO_HUBUID();
			return;
		}
		// The address is looked up by resource name at run time, so the app must define a string
		// named newsbanner_url.
		final String url = activity.getString(activity.getResources().getIdentifier("newsbanner_url", "string", activity.getPackageName()));
		final String gameCode = hub.getSettings().gameCode, uid = hub.getCurrentUser().uid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int result;
				JSONObject banner = null;
				Bitmap image = null;
				try {
					String form = "gamecode=" + URLEncoder.encode(gameCode, "UTF-8") + "&uid=" + URLEncoder.encode(uid, "UTF-8")
							+ "&orientation=" + orientation;
					// The \A delimiter makes the whole body a single token; an empty body makes
					// next() throw, which ends as BACKOFFICE through the last catch.
					JSONObject reply = new JSONObject(new Scanner(open(url, form), "UTF-8").useDelimiter("\\A").next());
					banner = reply.optJSONObject("banner");
					// An errorcode wins even when a banner is also present.
					if (reply.has("errorcode")) {
						result = BACKOFFICE;
					} else if (banner == null) {
						result = NO_BANNER;
					} else {
						image = BitmapFactory.decodeStream(open(banner.getString("image"), null));
						result = READY;
					}
				} catch (HttpError e) {
					result = HTTP_ERROR;
				} catch (IOException e) {
					result = CONNECT_ERROR;
				} catch (Exception e) { // a reply that is not the back office's JSON
					result = BACKOFFICE;
				}
				final int code = result;
				final JSONObject shown = banner;
				final Bitmap bitmap = image;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (code == READY) {
							callBack.POST_NEWSBANNER_SUCCESS_READY();
							show(bitmap, shown.optString("link"), shown.optInt("reward"), position, offset, callBack);
						} else if (code == HTTP_ERROR) {
							callBack.POST_NEWSBANNER_FAIL_HTTP_ERROR();
						} else if (code == CONNECT_ERROR) {
							callBack.POST_NEWSBANNER_FAIL_CONNECT_ERROR();
						} else if (code == NO_BANNER) {
							callBack.POST_NEWSBANNER_FAIL_NO_BANNER();
						} else {
							callBack.POST_NEWSBANNER_FAIL_BACKOFFICE();
						}
					}
				});
			}
		}).start();
	}

	/** The reply's body; a POST of the form when one is given. */
	private static InputStream open(String address, String form) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// With doOutput set, the connection sends a POST, and the form is written before
		// getResponseCode sends the request.
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200, even another 2xx such as 204, throws HttpError, which the
		// worker maps to HTTP_ERROR.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new HttpError();
		}
		return conn.getInputStream();
	}

	private void show(Bitmap image, final String link, final int reward, int position, int offset, final NewsBannerCallBack callBack) {
		// This frame holds both the image and the close button, so closing removes a single view.
		final FrameLayout layout = new FrameLayout(activity);
		ImageView banner = new ImageView(activity);
		banner.setImageBitmap(image);
		banner.setAdjustViewBounds(true);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				// optInt gives 0 when the reply has no reward, so only a positive reward is
				// reported, and it is reported again on every press.
				if (reward > 0) {
					callBack.POST_NEWSBANNER_SUCCESS_CPI(reward);
				}
			}
		});
		Button close = new Button(activity);
		close.setText("X");
		// The close button removes the frame from the content view that addContentView placed it
		// in, then reports the close.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewGroup) layout.getParent()).removeView(layout);
				callBack.POST_NEWSBANNER_CLOSE();
			}
		});
		layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// Any position other than 0 counts as bottom; position 2, for example, pins the banner to
		// the bottom edge with offset as the bottom margin.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				position == 0 ? Gravity.TOP : Gravity.BOTTOM);
		if (position == 0) {
			params.topMargin = offset;
		} else {
			params.bottomMargin = offset;
		}
		activity.addContentView(layout, params);
		callBack.POST_NEWSBANNER_OPEN();
	}
}
