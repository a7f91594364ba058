/*
 * Stand-in for the news-banner back office, part of the hub server stand-in. Command newsbanner
 * answers the banner its caller set for the posted game code and orientation (0 portrait,
 * 1 landscape) to a hub account; a placeholder banner image (plain black) is served at IMAGE.
 */
package com.daldavel.hub.server;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class HubServerNewsBanner {
	public static final String IMAGE = HubServer.BASE + "/files/newsbanner.png";
	/** "gamecode orientation" to its banner. */
	private static final Map<String, JSONObject> banners = new ConcurrentHashMap<>();

	static void install(HubServer s) throws IOException {
		s.commands.put("newsbanner", f -> {
			if (!f.get("orientation").matches("[01]")) {
				throw new HubServer.Fail("300", "Unknown orientation");
			}
			if (!s.accounts.containsKey(f.get("uid"))) {
				throw new HubServer.Fail("310", "Unknown user");
			}
			return new JSONObject().put("result", "100").putOpt("banner", banners.get(f.get("gamecode") + " " + f.get("orientation")));
		});
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB), "png", png);
		s.files.put("newsbanner.png", png.toByteArray());
	}

	/** The stand-in's own call: the banner shown from now on for the game and orientation (reward 0: none). */
	public static void banner(String gameCode, int orientation, String image, String link, int reward) throws Exception {
		banners.put(gameCode + " " + orientation, new JSONObject().put("image", image).put("link", link).put("reward", reward));
	}
}
