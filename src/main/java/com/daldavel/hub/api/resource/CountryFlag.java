/*
 * Maps ISO country codes to flag images among the game's drawables, through one shared instance.
 */
package com.daldavel.hub.api.resource;

import android.graphics.drawable.BitmapDrawable;

import com.daldavel.hub.activity.HubConstant;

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
			// equals is case-sensitive and getISO3Country is upper case, so "kor" gives null;
			// every call scans the whole list.
			if (new Locale("", code2).getISO3Country().equals(code3)) {
				return code2;
			}
		}
		return null;
	}

	/** The game's drawable flag_<code>, e.g. flag_kr for "KR", or flag_other when it has none. */
	public BitmapDrawable getDrawableWithCountry2Code(String code2) {
		// String.valueOf turns a null code into "null", so null looks up flag_null before the
		// fallback.
		int id = Resource.R("R.drawable.flag_" + String.valueOf(code2).toLowerCase(Locale.ROOT));
		// The cast requires the drawable to be a bitmap; getDrawable with a theme argument needs
		// API 21.
		return (BitmapDrawable) HubConstant.mainActivity.getResources().getDrawable(id != 0 ? id : Resource.R("R.drawable.flag_other"), null);
	}
}
