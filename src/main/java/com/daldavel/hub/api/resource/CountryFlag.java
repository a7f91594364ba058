package com.daldavel.hub.api.resource;

import android.graphics.drawable.BitmapDrawable;

import java.util.Locale;

/**
 * Country codes and their flags.
 */
public class CountryFlag {
	private static final CountryFlag instance = new CountryFlag();

	public static CountryFlag getInstance() {
		return instance;
	}

	/** "KOR" gives "KR", through java.util.Locale's tables; an unknown code gives null. */
	public String getCountry3CodeToCountry2Code(String code3) {
		for (String code2 : Locale.getISOCountries()) {
			if (new Locale("", code2).getISO3Country().equals(code3)) {
				return code2;
			}
		}
		return null;
	}

	public BitmapDrawable getDrawableWithCountry2Code(String code2) {
		return null;
	}
}
