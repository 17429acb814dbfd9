/*
 * Shared static helpers for debug-only logging, for zero-padded id keys that join category and
 * unit ids into one string, for number formats that pick their precision by magnitude, for a
 * category-indexed icon list and for default unit pairs per id. The formats are built on the first
 * formatVal call and then reused.
 */
package com.dravelin.cvt.common;

import android.util.Log;

import com.dravelin.cvt.BuildConfig;
import com.dravelin.cvt.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {

	public static final String STRING_FORMAT_4 = "%1$04d";
	/**
	 * Computed in int arithmetic (3,600,000 fits in an int) and then widened. ONE_DAY and ONE_WEEK
	 * multiply this long value, so they stay exact.
	 */
	public static final long ONE_HOUR = 1000 * 60 * 60;
	public static final long ONE_DAY = 24*ONE_HOUR;
	public static final long ONE_WEEK = 7*ONE_DAY;
	public static final String COPY_CLIP_DESCRIPTION_LABEL = "TheUnitConverter";
	private static final String TAG = "Converter";

	public static void log(String msg) {
		log(TAG, msg);
	}

	/**
	 * Messages are dropped unless BuildConfig.DEBUG is true, but callers still pay to build the
	 * string.
	 */
	public static void log(String tag, String msg) {
		if(BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Builds a key such as cat 4, from 1, to 2, which gives "000400010002". Ids of 10000 or more
	 * add digits, so the parts are then no longer fixed width.
	 */
	public static String convertLongToString(long cat, long from, long to) {
		return CommonUtils.convertLongToString(cat)
				+CommonUtils.convertLongToString(from)
				+CommonUtils.convertLongToString(to);
	}
	
	public static String convertLongToString(long from, long to) {
		return CommonUtils.convertLongToString(from)
				+CommonUtils.convertLongToString(to);
	}
	
	/**
	 * Pads to at least four digits, so 7 becomes "0007".
	 */
	public static String convertLongToString(long id) {
		return String.format(CommonUtils.STRING_FORMAT_4, id);
	}
	
	static DecimalFormat dezExtrem, dezNormal6, dezNormal4, dezNormal2, dezNormal0;
	public static String formatVal(double in) {
		if(dezExtrem==null)initFormats();
		// Magnitudes from 0.000001 to 1e12 use fixed notation: 10000 and up keep two fraction
		// digits (12345.678 becomes 12345.68), 100 and up keep four, and smaller values keep six.
		// Zero and anything tinier or larger fall through to engineering notation, so 0.0000005
		// gives 500E-9.
		return ((in<=1000000000000.0 && in>=0.000001) || (in>=-1000000000000.0 && in<=-0.000001)) ?
					((in>=10000 || in<=-10000) ? 
							dezNormal2.format(in) :
								((in>=100 || in<=-100) ? 
										dezNormal4.format(in):
											dezNormal6.format(in))) :
				dezExtrem.format(in);
	}

	private static void initFormats() {

		// Allowing at most three integer digits before the E forces the exponent to a multiple of
		// three.
		dezExtrem = new DecimalFormat("##0.####E0"); 
		dezNormal6 = new DecimalFormat("#.######");
		dezNormal4 = new DecimalFormat("#.####");
		dezNormal2 = new DecimalFormat("#.##");
		dezNormal0 = new DecimalFormat("#");

		
		dezNormal6.setGroupingUsed(true);
		dezNormal6.setGroupingSize(3);
		dezNormal6.getDecimalFormatSymbols().setGroupingSeparator('.');

		dezNormal4.setGroupingUsed(true);
		dezNormal4.setGroupingSize(3);
		dezNormal4.getDecimalFormatSymbols().setGroupingSeparator('.');

		dezNormal2.setGroupingUsed(true);
		dezNormal2.setGroupingSize(3);
		dezNormal2.getDecimalFormatSymbols().setGroupingSeparator('.');

		dezNormal0.setGroupingUsed(true);
		dezNormal0.setGroupingSize(3);
		dezNormal0.getDecimalFormatSymbols().setGroupingSeparator('.');
		
	}
	
	/**
	 * Each position matches the index in its trailing comment. Arrays.asList gives a fixed-size
	 * list, so add or remove throws.
	 */
	public static List<Integer> impCatsIcons = Arrays.asList(
			R.drawable.ic_cat_length, /*  0 */
			R.drawable.ic_cat_weight, /*  1 */
			R.drawable.ic_cat_area, /*  2 */
			R.drawable.ic_cat_volume, /*  3 */
			R.drawable.ic_cat_currency, /*  4 */
			R.drawable.ic_cat_angle, /*  5 */
			R.drawable.ic_cat_temp, /*  6 */
			R.drawable.ic_cat_time, /*  7 */
			R.drawable.ic_cat_current, /*  8 */
			R.drawable.ic_cat_storage, /*  9 */
			R.drawable.ic_cat_energy, /*  10 */
			R.drawable.ic_cat_force, /*  11 */
			R.drawable.ic_cat_frequency, /*  12 */
			R.drawable.ic_cat_illumination, /*  13 */
			R.drawable.ic_cat_power, /*  14 */
			R.drawable.ic_cat_pressure, /*  15 */
			R.drawable.ic_cat_sound, /*  16 */
			R.drawable.ic_cat_velocity, /*  17 */
			R.drawable.ic_cat_numeral /*  18 */
	);
	
	/**
	 * Returns eight digits shaped like the output of convertLongToString(from, to). Ids not listed
	 * fall to the default "00010002", which several listed ids also get.
	 */
	public static String getCatDefaultPositions(int id) {
		String targetDim = "00000000";
		switch(id) {
		case 3: targetDim = "00010002";break;
		case 4: targetDim = "00020001";break;
		
		case 11: targetDim = "00010002";break;
		case 10: targetDim = "00020001";break;
		case 22: targetDim = "00160001";break;
		case 74: targetDim = "00030001";break;
		case 67: targetDim = "00010002";break;
		case 79: targetDim = "00110001";break;
		case 42: targetDim = "00010010";break;
		case 45: targetDim = "00010009";break;
		case 30: targetDim = "00010007";break;
		case 59: targetDim = "00020030";break;
		case 12: targetDim = "00120003";break;
		case 87: targetDim = "00010003";break;
		case 82: targetDim = "00170006";break;
		case 29: targetDim = "00010004";break;
		case 62: targetDim = "00010005";break;
		case 89: targetDim = "00010002";break;
		
		default: targetDim = "00010002";break;
		}
		return targetDim;
	}
}
