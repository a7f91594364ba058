/*
 * Holds one bitmap of a direct message, set by DirectMessage when it decodes a reply.
 */
package com.daldavel.hub.api.resource.dm;

import android.graphics.Bitmap;

/**
 * An image sent with a direct message.
 */
public class Attachment {
	public Bitmap img;

	public void setImg(Bitmap img) {
		this.img = img;
	}
}
