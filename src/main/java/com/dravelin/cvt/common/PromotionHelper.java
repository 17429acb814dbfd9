/*
 * Checks a typed promotion code against a fixed in-memory list of entries, each holding a code, a
 * validity window in epoch milliseconds and an int state. A matching code inside its window is
 * returned to the caller. Otherwise the user sees a toast saying the code is expired or unknown,
 * and null comes back. Blank or null input returns null without any toast.
 */
package com.dravelin.cvt.common;

import android.content.Context;
import android.widget.Toast;

import com.dravelin.cvt.R;

import java.util.ArrayList;
import java.util.List;

public class PromotionHelper {

	static List<PromotionCode> list = new ArrayList<PromotionCode>() {{
			add(new PromotionCode("appoftheday", 1406800800000l, 1407002400000l, 14));
	}};
	
	public static PromotionCode isPromotionCodeValid(String code, Context ctx) {
		if (code == null || code.equals(""))
			return null;
		
		for (PromotionCode promotion : list) {
			// The first entry whose code matches decides the outcome.
			if (promotion.isPromotionCode(code)) {
				if (promotion.isPromotionCodeInTime()) {
					return promotion;
				}
				else {
					Toast.makeText(ctx, ctx.getString(R.string.toast_promo_expired), Toast.LENGTH_SHORT).show();
					return null;
				}
			}
		}
		
		Toast.makeText(ctx, ctx.getString(R.string.toast_promo_not_valid), Toast.LENGTH_SHORT).show();
		return null;
	}
	
	public static class PromotionCode {
		private String code;
		private long startTime;
		private long endTime;
		private int state;
		
		public PromotionCode(String code, long startTime, long endTime, int state) {
			super();
			this.code = code;
			this.startTime = startTime;
			this.endTime = endTime;
			this.state = state;
		}

		public boolean isPromotionCodeInTime() {
			// Both window bounds are exclusive.
			return System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime;
		}
		
		public boolean isPromotionCode(String code) {
			// Only the input is lowercased and trimmed, so a stored code must already be lowercase
			// to match.
			return code.toLowerCase().trim().equals(this.code);
		}

		public int getState() {
			return state;
		}
		
		public String getStateText() {
			// Any state other than 14 reads as "adfree".
			return state == 14 ? "pro" : "adfree";
		}
		
		public String getCode() {
			return code;
		}
	}
}
