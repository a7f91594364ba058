/*
 * Checks the hub's image helpers against the HubServer that HubTestCase starts: country flags in
 * each image type, the user's avatar as pixels or as a URL, an avatar download reported back to
 * native code, and zip unpacking. Images are compared only by their top-left pixel, so two images
 * count as alike when that one pixel matches. The zip tests build a one-entry archive in a fresh
 * temp folder and check that an entry whose path climbs out of that folder is refused and writes
 * nothing.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.daldavel.hub.server.HubServer;
import com.daldavel.hub.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HubImagesTest extends HubTestCase {
	private static int colour(byte[] image) {
		return Util.getBitmapFromByteArr(image).getPixel(0, 0);
	}

	/** A folder holding data.zip with the one entry, whose content is its name. */
	private static File zip(String entry) throws Exception {
		// The archive goes into a subfolder named in, so an entry named ../evil.txt would land in
		// the temp directory itself, which is where the refusal test looks for it.
		File dir = new File(Files.createTempDirectory("hub").toFile(), "in");
		dir.mkdir();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "data.zip")));
		out.putNextEntry(new ZipEntry(entry));
		// The entry's content equals its name, so the unpack test can read back a.txt and expect
		// the text a.txt.
		out.write(entry.getBytes());
		out.close();
		return dir;
	}

	@Test
	public void givesCountryFlags() {
		HubServer.Account a = account("flag");
		// This is the account's own country, which HubGetCountryFlag uses when no code is given;
		// the check below compares it with the JP flag.
		a.countryCode = "JP";
		login(a);
		HashSet<Integer> colours = new HashSet<Integer>();
		for (String code : new String[] {"KR", "US", "JP", "CN", "FR"}) {
			colours.add(colour(HubConstant.HubGetCountryFlagByCode("HubImageType_Native", code)));
		}
		// Five different top-left colours for five codes show that each code maps to its own flag.
		assertEquals(5, colours.size());
		assertEquals(colour(HubConstant.HubGetCountryFlagByCode("HubImageType_Png", "JP")),
				colour(HubConstant.HubGetCountryFlag("HubImageType_Png")));
		assertEquals(16, Util.getBitmapFromByteArr(HubConstant.HubGetCountryFlag("HubImageType_Jpeg")).getWidth());
		// The URL type gives null for a flag, whereas for the avatar it gives the URL's bytes.
		assertNull(HubConstant.HubGetCountryFlag("HubImageType_URL"));
	}

	@Test
	public void givesTheAvatar() {
		login(account("face"));
		byte[] avatar = HubConstant.HubGetAvatar("HubUserAvatarType_Public", "HubImageType_Native");
		assertEquals(colour(server.files.get("avatar_public.png")), colour(avatar));
		assertEquals(HubServer.BASE + "/files/avatar_public.png",
				new String(HubConstant.HubGetAvatar("HubUserAvatarType_Public", "HubImageType_URL")));
		// Re-encoding the avatar as Png at size 32 must keep its top-left colour, and the Jpeg
		// form at size 32 must be 32 pixels wide.
		assertEquals(colour(avatar), colour(HubConstant.HubGetUserAvatarData(avatar, "HubImageType_Png", "32")));
		assertEquals(32, Util.getBitmapFromByteArr(HubConstant.HubGetUserAvatarData(avatar, "HubImageType_Jpeg", "32")).getWidth());
	}

	/** An avatar the worker could not fetch is not fetched again on the UI thread. */
	@Test
	public void keepsAFailedAvatarFetch() throws Exception {
		HubServer.Account a = account("lost");
		// The account points at a file the server does not hold yet, so the fetch made during
		// login fails; the file is added only after that work has started.
		a.pubavatar = HubServer.BASE + "/files/" + a.id + ".png";
		shadowOf(Looper.getMainLooper()).idle();
		HubConstant.HubLoginEx(100, a.id, a.password, 0, false, true);
		// Waits, for at most 1000 × 10 ms, until the main looper has a task queued, meaning the
		// login work has posted back to the UI thread.
		for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		// The file now exists, so if the notice fetched the avatar again on the UI thread it would
		// get a bitmap and the null check below would fail.
		server.files.put(a.id + ".png", server.files.get("avatar_public.png"));
		await("callHubCallback 100 0");
		View notice = ShadowToast.getLatestToast().getView();
		ImageView avatar = notice.findViewById(activity.getResources().getIdentifier("hub_avatar", "id", activity.getPackageName()));
		assertNull(((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	@Test
	public void downloadsAnAvatar() {
		// The expected length is that of the decoded and re-encoded image, not of the stored
		// file's bytes.
		byte[] image = Util.getByteArrFromBitmap(Util.getBitmapFromByteArr(server.files.get("avatar_private.png")));
		HubConstant.HubDownloadUserAvatar("77", HubServer.BASE + "/files/avatar_private.png", "HubUserAvatarType_Private", "64", 5);
		assertEquals("callHubAddUserAvatar 77 HubUserAvatarType_Private " + image.length, await("callHubAddUserAvatar"));
		// The event carries the user id 77 and the size 64 given above, and the trailing 5 is the
		// last argument passed to HubDownloadUserAvatar.
		await("callHubEventCallback HubEventType_LoginAvatarDownload [HubParamAvatar, 0, 77, 0, 64] 5");
	}

	@Test
	public void unpacksIntoTheArchivesFolder() throws Exception {
		File dir = zip("a.txt");
		assertEquals(0, HubConstant.HubUnCompressData("zip", "data.zip", dir.getPath()));
		assertEquals("a.txt", Files.readString(new File(dir, "a.txt").toPath()));
	}

	@Test
	public void refusesAnEntryOutsideTheFolder() throws Exception {
		File dir = zip("../evil.txt");
		// The escaping entry makes the call return -1, and the parent folder is checked to confirm
		// nothing was written outside.
		assertEquals(-1, HubConstant.HubUnCompressData("zip", "data.zip", dir.getPath()));
		assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
	}
}
