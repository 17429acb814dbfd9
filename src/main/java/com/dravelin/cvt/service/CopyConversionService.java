/*
 * Runs as a started service that is registered as a clipboard listener for its lifetime. Each text
 * clip that is a number followed by a unit is looked up in DBData and sent to a target unit, which
 * is either a saved per-unit default or the category's default pair. The value is converted
 * through the static UnitData.fromVal and shown as one notification. Tapping it opens
 * ConverterActivity with the conversion, and its action opens the default-unit settings for the
 * source unit.
 */
package com.dravelin.cvt.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dravelin.cvt.MyApplication;
import com.dravelin.cvt.R;
import com.dravelin.cvt.common.CommonUtils;
import com.dravelin.cvt.common.PreferenceHelper;
import com.dravelin.cvt.db.DBData;
import com.dravelin.cvt.model.UnitData;
import com.dravelin.cvt.ui.activity.ConverterActivity;
import com.dravelin.cvt.ui.activity.CopyConversionDefaultSettingsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens to the clipboard while it runs: a copied value with its unit ("5 km") is converted to the
 * unit's default and shown as a notification.
 */
public class CopyConversionService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {

	public static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL = "copy_conversion";
	/**
	 * A saved default equal to this id makes convert stop without a notification.
	 */
	private static final long DONT_CONVERT = 9999;
	/**
	 * Group 1 is the number, with an optional sign, a decimal point or comma and an exponent.
	 * Group 2 is the rest, trimmed. Example: "  1,5e3 km " gives "1,5e3" and "km"; text without a
	 * leading number does not match.
	 */
	private static final Pattern VALUE_UNIT = Pattern.compile("\\s*([-+]?\\d+(?:[.,]\\d+)?(?:[eE][-+]?\\d+)?)\\s*(\\S.*?)\\s*");

	private ClipboardManager clipboard;

	@Override
	public void onCreate() {
		super.onCreate();
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Removed again in onDestroy, so the listener is active only while the service exists.
		clipboard.addPrimaryClipChangedListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after killing it, which brings the
		// clipboard listener back.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		clipboard.removePrimaryClipChangedListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onPrimaryClipChanged() {
		ClipData clip = clipboard.getPrimaryClip();
		// No clip, an empty clip, or a first item without text is ignored.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return;
		// the app's own copy
		if (clip.getDescription() != null
				&& CommonUtils.COPY_CLIP_DESCRIPTION_LABEL.equals(clip.getDescription().getLabel())) return;
		convert(clip.getItemAt(0).getText().toString());
	}

	private void convert(String text) {
		Matcher m = VALUE_UNIT.matcher(text);
		// matches() needs the whole text to be value and unit, so a sentence that contains a value
		// is skipped.
		if (!m.matches()) return;

		DBData db = MyApplication.get().getDB();
		// found holds the category id and the unit id; it is null when no unit has this
		// abbreviation or name.
		int[] found = db.findCatForAbbrOrName(m.group(2));
		if (found == null) return;
		int cat = found[0];
		long from = found[1];
		long to = getTargetId(cat, from);
		if (to == DONT_CONVERT) return;

		UnitData fromUnit = null, toUnit = null;
		// Both units are picked by id from the category's list; either stays null when absent.
		for (UnitData d : db.getDataForCat(cat)) {
			if (d.id == from) fromUnit = d;
			if (d.id == to) toUnit = d;
		}
		// Decimal commas become points for Double.valueOf. The same text appears in the
		// notification and is passed as EXTRA_VAL.
		String input = m.group(1).replace(',', '.');
		double val;
		try {
			// Category 90 parses an integer in the radix held in the source unit's formular, so
			// "ff" with radix 16 gives 255. Every other category parses a double.
			val = cat == 90 ? Integer.valueOf(input, Integer.valueOf(fromUnit.formular)) : Double.valueOf(input);
		} catch (NumberFormatException e) {
			return;
		}
		// Stops when the target unit is missing, or when neither the try mode nor notifications
		// are allowed.
		if (toUnit == null || !(PreferenceHelper.isTryCCMode(this) || PreferenceHelper.isNotificationAllowed(this))) return;

		// calcVal on the target reads the static fromVal, so this assignment must come first. With
		// factor 1000 and shift 0, a value of 5 becomes 0.005.
		UnitData.fromVal = val / fromUnit.factor + fromUnit.factorShift;
		String result = toUnit.calcVal();
		showNotification(input + " " + db.getAbbrOrName(cat, from) + " = " + result + " " + db.getAbbrOrName(cat, to),
				fromUnit.getName() + " \u2192 " + toUnit.getName(), cat, from, to, input);
	}

	/**
	 * The saved default for this unit, else the category's default unit (its second one where the
	 * first is the copied unit).
	 */
	private long getTargetId(int cat, long from) {
		// Saved defaults are keyed by the category string followed by the unit string.
		String saved = MyApplication.get().getSpDefaultUnits()
				.getString(CommonUtils.convertLongToString(cat) + CommonUtils.convertLongToString(from), null);
		if (saved != null) return Long.valueOf(saved);
		String def = CommonUtils.getCatDefaultPositions(cat);
		// The category default string holds two four-character unit ids. The first is the target
		// unless it is the copied unit, in which case the second is. Example: "00120034" with from
		// 12 gives 34, and with from 7 gives 12.
		long first = Long.valueOf(def.substring(0, 4));
		return first != from ? first : Long.valueOf(def.substring(4, 8));
	}

	private void showNotification(String title, String text, int cat, long from, long to, String val) {
		// ConverterActivity reads these extras in onCreate and getStartValue.
		Intent open = new Intent(this, ConverterActivity.class)
				.putExtra(ConverterActivity.EXTRA_CAT, cat)
				.putExtra(ConverterActivity.EXTRA_ID1, from)
				.putExtra(ConverterActivity.EXTRA_ID2, to)
				.putExtra(ConverterActivity.EXTRA_VAL, val)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// cat is sent as a long to match the getLongExtra read in CopyConversionMasterFragment.
		Intent defaults = new Intent(this, CopyConversionDefaultSettingsActivity.class)
				.putExtra("cat", (long) cat)
				.putExtra("id", from)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT puts the latest extras into a matching existing PendingIntent.
		// Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists changes at most its name and description, so
			// calling this each time keeps the channel present.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.cc_channel),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL);
		} else {
			builder = new Notification.Builder(this);
		}
		// Request codes 0 and 1 keep the tap and the action PendingIntents apart.
		builder.setSmallIcon(R.drawable.ic_content_copy_grey600_24dp)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, flags))
				.addAction(R.drawable.ic_content_copy_grey600_24dp, getString(R.string.cc_action_default_units),
						PendingIntent.getActivity(this, 1, defaults, flags));
		// The fixed id makes each new conversion replace the previous notification.
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
