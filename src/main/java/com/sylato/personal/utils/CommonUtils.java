/*
 * Static helpers shared across the app's screens, with no state of their own. They save and scan
 * images, size views against the screen width, hash strings, strip URL suffixes, and format
 * numbers and dates. They also drive the soft keyboard, vibrator, clipboard and notifications, and
 * map level or type codes to drawables and labels. Methods branch on Build.VERSION.SDK_INT where
 * the platform API changed, keeping the older call for earlier releases. A few reach into app
 * state: checkLoggedIn reads the current author from App, showChatNotification opens
 * ChatV2Activity, and the update listener posts NewVersionEvent on the default EventBus and stores
 * the result in SharedUtil.
 */
package com.sylato.personal.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylato.personal.App;
import com.sylato.personal.R;
import com.sylato.personal.chat.ChatV2Activity;
import com.sylato.personal.event.NewVersionEvent;
import com.sylato.personal.http.api.ChatBean;
import com.sylato.personal.usercenter.UserLoginActivity;
import com.sylato.personal.utils.image.ImageUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtils {

	/**
	 * Writes the bitmap under the Pictures folder of external storage and returns its path. If a
	 * file with that name already exists, its path is returned without overwriting it. Null is
	 * returned if saving throws IOException, and only a freshly saved file is handed to the media
	 * scanner.
	 */
	public static String saveBitmapToPictures(Context context, String fileName, Bitmap bitmap) {
		String dirName = Environment.getExternalStorageDirectory() + "/Pictures/";
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = dirName + fileName;
		File file = new File(path);
		if (file.exists()) {
			path = file.getAbsolutePath();
		} else {
			try {
				ImageUtils.saveBitmap(path, bitmap);
			} catch (IOException e) {
				path = null;
			}
			if (path != null) {
				scanMediaFile(context, path);
			}
		}
		return path;
	}

	/**
	 * Makes the new file visible to gallery apps: releases before KitKat get a media-mounted
	 * broadcast for the file URI, and KitKat and later use MediaScannerConnection with an empty
	 * completion callback.
	 */
	@TargetApi(8)
	private static void scanMediaFile(Context context, String path) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
		} else {
			MediaScannerConnection.scanFile(context, new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		}
	}

	/**
	 * On Jelly Bean and later only the image's alpha is set, while earlier releases fall back to
	 * ImageView.setAlpha(int); alpha runs from 0 to 255.
	 */
	public static void setImageAlphaCompat(ImageView imageView, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			imageView.setImageAlpha(alpha);
		} else {
			imageView.setAlpha(alpha);
		}
	}

	/**
	 * Accepts exactly eleven digits, optionally preceded by a single 0: one of the listed
	 * two-digit prefixes, then eight more digits. A null argument throws.
	 */
	public static boolean isValidPhoneNumber(String telephone) {
		Pattern pattern = Pattern.compile("^0?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$");
		return pattern.matcher(telephone).matches();
	}

	/**
	 * Maps a layout drawn for a design width of designed pixels onto the real screen width,
	 * multiplying size and top/left margins by the same factor. With designed 720 on a 1080-pixel
	 * screen the scale is 1.5, so x 100 becomes a left margin of 150. The layout params must be
	 * MarginLayoutParams or the cast throws.
	 */
	public static void layoutScaledImage(ImageView imageView, int designed, int x, int y, int viewWidth, int viewHeight) {
		int width = imageView.getResources().getDisplayMetrics().widthPixels;
		float scale = ((float) width) / designed;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
		params.width = (int) (scale * viewWidth);
		params.height = (int) (scale * viewHeight);
		params.topMargin = (int) (scale * y);
		params.leftMargin = (int) (scale * x);
		imageView.setLayoutParams(params);
	}

	/**
	 * An ImageView uses its image drawable, falling back to its background when it has none; other
	 * views use their background.
	 */
	public static void fitViewToScreenWidth(View view) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			Drawable drawable = imageView.getDrawable();
			if (drawable == null) {
				drawable = view.getBackground();
			}
			applyDrawableRatio(view, drawable);
		} else {
			applyDrawableRatio(view, view.getBackground());
		}
	}

	/**
	 * Only BitmapDrawables are handled; anything else leaves the view unchanged. The view gets the
	 * full screen width and a height that keeps the drawable's aspect ratio: a 720×360 bitmap on a
	 * 1080-pixel screen gives a ratio of 2 and a height of 540.
	 */
	private static void applyDrawableRatio(View view, Drawable drawable) {
		if (drawable != null && drawable instanceof BitmapDrawable) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			int screen = view.getResources().getDisplayMetrics().widthPixels;
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = screen;
			params.height = (int) (screen / ((float) width / height));
			view.setLayoutParams(params);
		}
	}

	/**
	 * Deletes depth first, removing a directory's children before the directory itself, because
	 * File.delete fails on a non-empty directory. The results of delete are ignored, and a path
	 * that does not exist is skipped.
	 */
	public static void deleteFileOrDirectory(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteFileOrDirectory(files[i]);
				}
				file.delete();
			}
		}
	}

	/**
	 * Before Honeycomb the old text ClipboardManager is used; later releases set a plain-text
	 * ClipData whose label is the copied string itself.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context, String string) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(string);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(string, string);
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * Enables and builds the decor view's drawing cache and returns that cached bitmap of the
	 * whole window.
	 */
	public static Bitmap captureScreenBitmap(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		decorView.buildDrawingCache();
		Bitmap bitmap = decorView.getDrawingCache();
		final int statusBarHeight = getStatusBarHeight(activity);
		final int width = activity.getResources().getDisplayMetrics().widthPixels;
		final int height = activity.getResources().getDisplayMetrics().heightPixels;
		return bitmap;
	}

	/**
	 * 获取应用版本名称
	 * 
	 * @param context
	 * @return versionName 版本名称
	 * @throws Exception
	 */
	public static String getAppVersionName(Context context) throws Exception {
		// Reads versionName from the package's PackageInfo; a failed package lookup propagates
		// through the declared throws.
		String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		return versionName;
	}

	/**
	 * Hashes the UTF-8 bytes with MD5 and writes them as lowercase hex. Each byte is masked with
	 * 0xFF so it is never negative, and a leading zero is added below 0x10, so the result is
	 * always 32 characters: byte 0x0A becomes "0a", not "a". Missing MD5 or UTF-8 support becomes
	 * a RuntimeException.
	 */
	public static String md5Hex(String data) {
		byte[] bytes = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			bytes = messageDigest.digest(data.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * Cuts the URL at the last "-origin", dropping it and everything after. A match at index 0, no
	 * match, or null or empty input leaves the string unchanged.
	 */
	public static String stripOriginMarker(String url) {
		if (!TextUtils.isEmpty(url)) {
			int index = url.lastIndexOf("-origin");
			if (index > 0) {
				url = url.substring(0, index);
			}
		}
		return url;
	}

	/**
	 * Same cut as stripOriginMarker but on the bare word "origin", so a dash before it is kept.
	 */
	public static String stripOrigin(String url) {
		if (!TextUtils.isEmpty(url)) {
			int index = url.lastIndexOf("origin");
			if (index > 0) {
				url = url.substring(0, index);
			}
		}
		return url;
	}

	/**
	 * Same cut at the last "thumbnail", with the same rules for index 0, no match and empty input.
	 */
	public static String stripThumbnail(String url) {
		if (!TextUtils.isEmpty(url)) {
			int index = url.lastIndexOf("thumbnail");
			if (index > 0) {
				url = url.substring(0, index);
			}
		}
		return url;
	}

	public static void vibrate(Context context, long duration) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(duration);
	}

	public static void vibratePattern(Context context, long[] pattern, boolean isRepeat) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Repeat index 1 loops the pattern from its second element until cancelled, and -1 plays
		// it once.
		vibrator.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * Rounds to one decimal place, then drops the fraction when it is zero: 3.04 formats to "3.0",
	 * parses back to 3.0 and returns "3", while 2.46 returns "2.5". US symbols keep the decimal
	 * separator a dot, so Double.parseDouble can read the formatted text in any default locale.
	 */
	public static String formatNumber(double distance) {
		DecimalFormat df = new java.text.DecimalFormat("#.#", new java.text.DecimalFormatSymbols(java.util.Locale.US));
		double distanceConverted = Double.parseDouble(df.format(distance));
		if (distanceConverted == (long) distanceConverted) {
			return String.format("%d", (long) distanceConverted);
		} else {
			return String.format("%s", distanceConverted);
		}
	}

	/**
	 * Reads the status_bar_height resource id by reflection from the platform's internal dimen
	 * class and resolves it to pixels for this context. Any failure is printed and yields 0, so
	 * callers must cope with a zero height.
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int getActionBarHeight(Context context) {
		// Calculate ActionBar height
		int result = 0;
		TypedValue tv = new TypedValue();
		// The result stays 0 when the theme does not define actionBarSize.
		if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
		}
		return result;
	}

	public static void showSoftInput(Context context, View view) {
		// Focus is requested first so the keyboard attaches to this view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides through the view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	public static void toggleSoftInput(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest instead of truncating: 3dp at density 1.5 is 4.5, and
		// adding 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * When App has no author, shows a prompt and returns false; otherwise returns true without any
	 * UI. In the prompt, the button labeled with the platform yes string starts UserLoginActivity,
	 * and the other button only dismisses the dialog.
	 */
	public static boolean checkLoggedIn(final Context context) {
		boolean loggedIn = true;
		if (App.getInstance().getAuthor() == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage(R.string.should_login);
			builder.setPositiveButton(android.R.string.no, null);
			builder.setNegativeButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(context, UserLoginActivity.class);
					context.startActivity(intent);
				}
			});
			builder.show();
			loggedIn = false;
		}
		return loggedIn;
	}

	/**
	 * When reverse is true the progress bar fades in and the content fades out; false does the
	 * opposite. On Honeycomb MR2 and later both views animate alpha over the platform short
	 * animation time, and visibility is set again when each animation ends. Earlier releases only
	 * switch visibility.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static void crossfadeLoading(Context context, final boolean reverse, final View contentView, final ProgressBar loadingBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
			contentView.setVisibility(reverse ? View.GONE : View.VISIBLE);
			contentView.animate().setDuration(duration).alpha(reverse ? 0.0f : 1.0f).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					contentView.setVisibility(reverse ? View.GONE : View.VISIBLE);
				}
			});
			loadingBar.setVisibility(reverse ? View.VISIBLE : View.GONE);
			loadingBar.animate().setDuration(duration).alpha(reverse ? 1.0f : 0.0f).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					loadingBar.setVisibility(reverse ? View.VISIBLE : View.GONE);
				}
			});
		} else {
			loadingBar.setVisibility(reverse ? View.VISIBLE : View.GONE);
			contentView.setVisibility(reverse ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Levels 0 to 8 each map to their own drawable; any other value falls back to the level 0
	 * drawable.
	 */
	public static int getLevelIcon(int level) {
		int levelIcon = 0;
		switch (level) {
		case 0:
			levelIcon = R.drawable.ic_level_v0;
			break;
		case 1:
			levelIcon = R.drawable.ic_level_v1;
			break;
		case 2:
			levelIcon = R.drawable.ic_level_v2;
			break;
		case 3:
			levelIcon = R.drawable.ic_level_v3;
			break;
		case 4:
			levelIcon = R.drawable.ic_level_v4;
			break;
		case 5:
			levelIcon = R.drawable.ic_level_v5;
			break;
		case 6:
			levelIcon = R.drawable.ic_level_v6;
			break;
		case 7:
			levelIcon = R.drawable.ic_level_v7;
			break;
		case 8:
			levelIcon = R.drawable.ic_level_v8;
			break;

		default:
			levelIcon = R.drawable.ic_level_v0;
			break;
		}
		return levelIcon;
	}

	/**
	 * Same mapping as getLevelIcon, using the avatar drawables, with the same fallback to level 0.
	 */
	public static int getLevelAvatarIcon(int level) {
		int levelIcon = 0;
		switch (level) {
		case 0:
			levelIcon = R.drawable.ic_level_avatar_v0;
			break;
		case 1:
			levelIcon = R.drawable.ic_level_avatar_v1;
			break;
		case 2:
			levelIcon = R.drawable.ic_level_avatar_v2;
			break;
		case 3:
			levelIcon = R.drawable.ic_level_avatar_v3;
			break;
		case 4:
			levelIcon = R.drawable.ic_level_avatar_v4;
			break;
		case 5:
			levelIcon = R.drawable.ic_level_avatar_v5;
			break;
		case 6:
			levelIcon = R.drawable.ic_level_avatar_v6;
			break;
		case 7:
			levelIcon = R.drawable.ic_level_avatar_v7;
			break;
		case 8:
			levelIcon = R.drawable.ic_level_avatar_v8;
			break;

		default:
			levelIcon = R.drawable.ic_level_avatar_v0;
			break;
		}
		return levelIcon;
	}

	/**
	 * Sets the calendar to March 1 of the year and steps back one day, so the day of month is
	 * February's last: 29 in a leap year, 28 otherwise.
	 */
	public static int getFebruaryDays(int year) {
		Calendar c = Calendar.getInstance();
		c.set(year, Calendar.MARCH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		return c.get(Calendar.DATE);
	}

	/**
	 * Builds yyyy-MM-dd from the current time. Calendar months are zero-based, hence the +1, and a
	 * one-digit month or day gets a leading zero.
	 */
	public static String getCurrentDate() {
		StringBuilder builder = new StringBuilder();
		String y = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String M = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String d = String.valueOf(Calendar.getInstance().get(Calendar.DATE));
		if (M.length() != 2) {
			M = "0" + M;
		}
		if (d.length() != 2) {
			d = "0" + d;
		}
		builder.append(y).append("-").append(M).append("-").append(d);
		return builder.toString();
	}

	/**
	 * Draws four digits from 0 to 3. The concatenated number is a multiple of 1111 only when all
	 * four digits are equal (0, 1111, 2222 or 3333), so such draws are rejected. The method
	 * recurses until at least two digits differ.
	 */
	public static int[] generateDigits() {
		int digits[] = { 0, 1, 2, 3 };
		int easyDigits[] = new int[4];
		Random random = new Random();
		for (int i = 0; i < easyDigits.length; i++) {
			easyDigits[i] = digits[random.nextInt(digits.length)];
		}
		if ((Integer.valueOf("" + easyDigits[0] + easyDigits[1] 
				+ easyDigits[2] + easyDigits[3]) % 1111) == 0) {
			return generateDigits();
		} else {
			return easyDigits;
		}
	}

	/**
	 * Codes 1 to 4 map to fixed labels; any other code returns the default label.
	 */
	public static String getTypeName(int type) {
		String typeName = "无";
		switch (type) {
		case 1:
			typeName = "经验值";
			break;
		case 2:
			typeName = "金币";
			break;
		case 3:
			typeName = "测肤卡";
			break;
		case 4:
			typeName = "迪奥唇膏";
			break;
		default:
			break;
		}
		return typeName;
	}

	/**
	 * Finds the process whose name equals the package name and reports true when its importance is
	 * anything other than foreground. If no such process is listed, it returns false.
	 */
	public static boolean isAppInBackground(Context context) {
		boolean isInBackground = false;
		final String packageName = context.getPackageName();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (RunningAppProcessInfo process : processes) {
			if (process.processName.equals(packageName)) {
				isInBackground = process.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				break;
			}
		}
		return isInBackground;
	}

	/**
	 * Both the notification id and the PendingIntent request code are R.string.app_name, so each
	 * new chat message replaces the previous notification. FLAG_UPDATE_CURRENT refreshes the
	 * room_id extra on the existing PendingIntent, and auto-cancel removes the notification when
	 * tapped. A null chat only shows a toast.
	 */
	public static void showChatNotification(Context context, ChatBean chat) {
		if (chat != null) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher, chat.getUser().getNick() + ":" + chat.getContent(), System.currentTimeMillis());
			Intent intent = new Intent(context, ChatV2Activity.class);
			intent.putExtra("room_id", chat.getChat());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, chat.getUser().getNick(), chat.getContent(), pendingIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(R.string.app_name, notification);
		} else {
			Hint.showShort(context, "收到消息格式异常");
		}
	}

	/**
	 * Only configures the update agent: it turns off the automatic popup and registers a listener,
	 * and nothing here starts a check.
	 */
	public static void checkForUpdate(final Context context) {
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse arg1) {
				// Status 0 marks a new version as available, and 1 to 3 mark none. The flag goes
				// to EventBus subscribers and is saved in SharedUtil as the string "true" or
				// "false". Any other status changes nothing.
				switch (updateStatus) {
				case 0:
					EventBus.getDefault().post(new NewVersionEvent(true));
					SharedUtil.getInstance(context).setNewVersion("true");
					break;
				case 1:
					EventBus.getDefault().post(new NewVersionEvent(false));
					SharedUtil.getInstance(context).setNewVersion("false");
					break;
				case 2:
					EventBus.getDefault().post(new NewVersionEvent(false));
					SharedUtil.getInstance(context).setNewVersion("false");
					break;
				case 3:
					EventBus.getDefault().post(new NewVersionEvent(false));
					SharedUtil.getInstance(context).setNewVersion("false");
					break;
				}
			}
		});
	}
}
