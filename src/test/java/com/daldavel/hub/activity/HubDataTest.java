/*
 * Tests game-data saves and direct messages through HubConstant and AsyncDMRead against the test
 * server. The save helper logs a fresh account in and uploads and completes one save, which the
 * save tests then query, overwrite or download. The message test writes from one account to
 * another, reads the recipient's unread messages and checks what the read leaves out.
 */
package com.daldavel.hub.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.daldavel.hub.api.CSHubType.HubDMReadReadTargetType;
import com.daldavel.hub.api.CSHubType.HubDMReadReadType;
import com.daldavel.hub.api.async.AsyncDMRead;
import com.daldavel.hub.api.asyncdelegate.AsyncDelegateDMRead;
import com.daldavel.hub.api.resource.GameData;
import com.daldavel.hub.api.resource.User;
import com.daldavel.hub.api.resource.dm.DirectMessage;
import com.daldavel.hub.api.resource.dm.MessageViaInfo;
import com.daldavel.hub.internal.CSHubInternal;
import com.daldavel.hub.server.HubServer;
import com.daldavel.hub.server.HubServerData;
import com.daldavel.hub.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class HubDataTest extends HubTestCase {
	private ArrayList<User> users;
	private ArrayList<MessageViaInfo> vias;
	private ArrayList<DirectMessage> dms;

	/** Logs a new account in and uploads the bytes as its device's complete save. */
	private long save(byte[] data) {
		login(account("saver"));
		long did = HubConstant.HubGetUniqueDeviceId();
		HubConstant.HubUploadGameData(100, did, false, "info", data, data.length);
		await("callHubCallback 100 0");
		HubConstant.HubUploadCompleteGameData(101, did, "info");
		await("callHubCallback 101 0");
		return did;
	}

	@Test
	public void uploadsAndDownloadsASave() {
		long did = save(new byte[] {1, 2, 3});
		HubConstant.HubUploadGameData(102, did, false, "info", new byte[] {4}, 1);
		// Once the save is completed, a further upload for the same device fails with -1.
		await("callHubCallback 102 -1");
		HubConstant.HubCheckGameDataExist(103, did);
		await("callHubCallback 103 0");
		assertEquals(1, HubConstant.HubGetGameDataSize());
		// The download uses the id of the first upload record fetched by the existence check.
		HubConstant.HubDownloadGameData(104, did, ((GameData) HubConstant.HubGetGameDataUploadInfo(0)).id);
		await("callHubCallback 104 0");
		assertArrayEquals(new byte[] {1, 2, 3}, (byte[]) HubConstant.HubGetGameData());
		HubConstant.HubDownloadCompleteGameData(105, did, "info");
		await("callHubCallback 105 0");
	}

	@Test
	public void formatsTheUploadTimeWithTheOffsetAtItsDate() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			long did = save(new byte[] {1});
			// A date on the other side of daylight saving from now.
			String date = TimeZone.getDefault().inDaylightTime(new Date()) ? "2024-01-15 12:00:00" : "2024-07-15 12:00:00";
			// The stored time is overwritten with a date across daylight saving from now, whose
			// New York offset differs from today's by an hour, so formatting with today's offset
			// instead of the date's would fail the check.
			HubServerData.saves.get(Long.toString(did)).time = date;
			HubConstant.HubCheckGameDataExist(102, did);
			await("callHubCallback 102 0");
			// Read back with locale en_US and zone UTC, the date must equal the stored text.
			assertEquals(date, ((GameData) HubConstant.HubGetGameDataUploadInfoEx(0, "en_US", "UTC", null)).date);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void writesAndReadsMessages() throws Exception {
		HubServer.Account a = account("writer"), b = account("reader");
		login(a);
		HubConstant.DMWriteSetGameItem("1234", "sword", "", true, "", "{}", "");
		// A 2 by 2 bitmap turned into PNG bytes serves as the attachment image.
		write(b.uid, "item", Util.getByteArrFromBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
		HubConstant.DMWriteSetGameInvite("1234", "", "join", "{}", "", "", false);
		write(b.uid, "invite", new byte[0]);
		// This message carries game code 99, and the final count of 2 shows it is not read back.
		CSHubInternal.getInstance().getSettings().gameCode = "99";
		write(b.uid, "other game", new byte[0]);
		CSHubInternal.getInstance().getSettings().gameCode = "1234";
		HubConstant.HubLoginDestroy();
		login(b);
		write(b.uid, "note", new byte[0]);
		// Reads b's own note: the unread ones from this game are then a's first two.
		HubConstant.DMRead(false, "HubDMReadReadTargetType_User", "HubDMReadReadType_Unread", b.uid);
		await("callHubCallback HubCommandType_DMRead 0");
		new AsyncDMRead(activity, new AsyncDelegateDMRead() {
			@Override
			public void onSuccess(Object o, ArrayList<User> u, ArrayList<MessageViaInfo> v, ArrayList<DirectMessage> m) {
				users = u;
				vias = v;
				dms = m;
			}

			@Override
			public void onFail(Object o, String code, String msg) {
			}
		}).request(CSHubInternal.getInstance().getCurrentUser(), true, HubDMReadReadTargetType.HubDMReadReadTargetType_All,
				HubDMReadReadType.HubDMReadReadType_Unread, null);
		// Each turn idles the main looper so that results posted there are run; onFail records
		// nothing, so a failure leaves dms null.
		for (int i = 0; i < 500 && dms == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// All checked values are joined into one string so a mismatch shows them together: two
		// messages, a as the second user, game 1234, the item message with its sword and image,
		// and the invite's text.
		assertEquals("2 " + a.uid + " 1234 item sword join true", dms.size() + " " + users.get(1).uid + " " + vias.get(1).gameCode + " "
				+ dms.get(0).msgContext + " " + dms.get(0).hubgameitem.itemname + " " + dms.get(1).hubgameinvite.invitemsg + " "
				+ (dms.get(0).attachment.img != null));
	}

	/** Sends through DMWrite and waits until the server holds it. */
	private void write(String to, String text, byte[] img) throws Exception {
		// Waits on the message count instead of a callback, for up to about five seconds, and does
		// not fail if the count never grows.
		int n = HubServerData.messages.size();
		HubConstant.DMWrite(to, text, img);
		for (int i = 0; i < 500 && HubServerData.messages.size() == n; i++) {
			Thread.sleep(10);
		}
	}
}
