/*
 * Static helpers: Base64 on byte arrays, which CryptoAES uses, and PNG conversion of bitmaps.
 */
package com.daldavel.hub.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Util {
	public static byte[] encodeBase64(byte[] data) {
		// NO_WRAP leaves out all line breaks, so the result stays on one line.
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(byte[] data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/** The bitmap as PNG bytes, or null for null; getBitmapFromByteArr reverses it. */
	public static byte[] getByteArrFromBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap getBitmapFromByteArr(byte[] data) {
		// data must be non-null because its length is read; bytes that are not an image give the
		// decoder's null.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
