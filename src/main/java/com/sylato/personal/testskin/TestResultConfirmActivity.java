/*
 * Shows a captured skin photo for confirmation. On OK it analyses the photo on a worker thread,
 * saves six intermediate bitmaps under a per-part directory, uploads the scores and paths, and
 * returns them to the caller as the activity result. The photo path and part arrive as extras
 * injected in onCreate, and the worker thread reads both. Retake finishes the screen at once,
 * while a processing failure only shows a message and leaves the screen open.
 */
package com.sylato.personal.testskin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.core.ImageAnalysis;
import com.sylato.personal.http.RestService;
import com.sylato.personal.http.api.BaseResult;
import com.sylato.personal.utils.AppLogger;
import com.sylato.personal.utils.CommonUtils;
import com.sylato.personal.utils.DevicesUtils;
import com.sylato.personal.utils.DirectoryUtils;
import com.sylato.personal.utils.Hint;
import com.sylato.personal.utils.image.ImageUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class TestResultConfirmActivity extends BaseActivity {
	public static final String KEY_TAKE_FILE = "take_file";
	public static final String KEY_RESULT_SCORE = "result_score";
	public static final String KEY_RESULT_FILE = "result_file";
	public static final String KEY_IMAGE_BEFORE_PROCESS = "image_before_process";

	@InjectExtra(KEY_TAKE_FILE)
	String mImageFile;

	@InjectExtra("intent_part")
	String mPart;

	@InjectView(R.id.iv_take)           // 拍摄的肤质图片
			CircleImageView mIvTake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_confirm);
		setLeftIconVisible(false);
		// Both injections must run before the Picasso call, because mIvTake and mImageFile are
		// null until they do.
		ButterKnife.inject(this);
		Dart.inject(this);
		setTitle(R.string.title_activity_result_confirm);
		Picasso.with(this)
				.load(new File(mImageFile))
				.placeholder(R.drawable.drawable_gray)
				.into(mIvTake);
	}

	@OnClick(R.id.btn_ok)
	void processAndSave(){
		// Both the success branch and the failure branch hide the loading indicator again on the
		// UI thread.
		showLoading(true);

		// 图片处理并保存
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A failure anywhere in decoding, analysis, saving or the upload lands in the
				// catch below, which shows a save-failure hint and neither sets a result nor
				// finishes.
				try {
				// 获取皮肤图片的bitmap
				Bitmap skinSrcBitmap = BitmapFactory.decodeFile(mImageFile);          // 原图
				ImageAnalysis imageAnalysis = new ImageAnalysis();
				imageAnalysis.loadBitmap(skinSrcBitmap, 0);
				imageAnalysis.analyze();                                                            //  图片分析
				// 获取各中间结果的bitmap
				Bitmap skinBeforeCaliUI = imageAnalysis.getBeforeCaliBitmap();
				Bitmap skinAfterCaliUI = imageAnalysis.getAfterCaliBitmap();
				Bitmap skinAfterThresUI = imageAnalysis.getAfterThresBitmap();
				Bitmap skinAfterSmoothnessUI = imageAnalysis.getAfterSmoothBitmap();
				Bitmap stainImgUI = imageAnalysis.getStainBitmap();
				Bitmap poreImgUI = imageAnalysis.getPoreBitmap();

				// 保存所有获取的bitmap 成为本地图片保存在本地
					// One timestamp is shared by every save and every buildFilePath call. This is
					// what lets the paths rebuilt below match the files actually written.
					final long timestamp = System.currentTimeMillis();
					// saveBitmap(String result, long timestamp, Bitmap bitmap)  ----> 保存图片到本地的自定义方法
					saveBitmap("skinBeforeCaliUI", timestamp, skinBeforeCaliUI);
					saveBitmap("skinAfterCaliUI", timestamp, skinAfterCaliUI);
					saveBitmap("skinAfterThresUI", timestamp, skinAfterThresUI);
					saveBitmap("skinAfterSmoothnessUI", timestamp, skinAfterSmoothnessUI);
					saveBitmap("stainImgUI", timestamp, stainImgUI );
					saveBitmap("poreImgUI", timestamp, poreImgUI);

					// Scores are ordered brightness, wrinkle, texture, pore, oil, and the same
					// array goes to the server and into the result intent, so each position
					// carries its meaning.
					final float[] results = {
							imageAnalysis.getBrightnessScore()  // 光照得分
							,imageAnalysis.getWrinkleScore()  // 皱纹得分
							,imageAnalysis.getTextureScore()  // 纹理得分
							,imageAnalysis.getPoreScore()   // 毛孔得分
							,imageAnalysis.getOilScore()    // 油脂得分
					};
					// Five paths are listed in the order calibrated, smoothed, thresholded, pore,
					// stain, which differs from the save order; the before-calibration image is
					// passed separately.
					final String[] files = {
							buildFilePath("skinAfterCaliUI", timestamp),
							buildFilePath("skinAfterSmoothnessUI", timestamp),
							buildFilePath("skinAfterThresUI", timestamp),
							buildFilePath("poreImgUI", timestamp),
							buildFilePath("stainImgUI", timestamp),
					};

					BaseResult baseResult = RestService.getInstance().saveAutoSkin(
							mPart,
							mImageFile,
							buildFilePath("skinBeforeCaliUI", timestamp),
							results,
							files,
							DevicesUtils.getDeviceId(TestResultConfirmActivity.this)
					);
					// An upload failure, whether a null result or a non-zero ret, is only logged,
					// and the activity still returns the local results.
					if ( baseResult != null &&  baseResult.getRet() == 0){
						// auto save result success
						AppLogger.logWarn("auto save success");
					}else{
						// auto save result error
						AppLogger.logWarn("auto save error");
						if ( baseResult != null){
							AppLogger.logError(baseResult.getMsg());
						}
					}

					// 页面传值
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoading(false);
							// The launching intent is reused as the result, so it carries the
							// original extras plus the scores and paths.
							Intent intent = getIntent();
							intent.putExtra(KEY_RESULT_SCORE, results);
							intent.putExtra(KEY_RESULT_FILE, files);
							// 显示用的图片
							intent.putExtra(KEY_IMAGE_BEFORE_PROCESS, buildFilePath("skinBeforeCaliUI", timestamp));
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					});
				}catch (Exception e){
					AppLogger.logException(e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoading(false);
							Hint.showLong(TestResultConfirmActivity.this, "图片保存失败");
						}
					});
				}
			}
		}).start();

	}

	/**
	 * For example, part "face" with timestamp 1000 gives the test-result directory, then the md5
	 * hex of "face", "/", then "skinAfterCaliUI_1000.jpg", so each part gets its own subdirectory.
	 */
	private String buildFilePath(String result, long timestamp) {
		String directory = DirectoryUtils.getTestResultFile(this) + CommonUtils.md5Hex(mPart) +"/";
		return directory + result + "_" + timestamp + ".jpg";
	}

	// void saveBitmap(String result, long timestamp, Bitmap bitmap)  ---->  保存图片到本地的自定义方法
	private void saveBitmap(String result, long timestamp, Bitmap bitmap) throws IOException {
		String filename = buildFilePath(result, timestamp);
		// An IOException from here stops the remaining saves and the upload and ends in the catch
		// in processAndSave.
		ImageUtils.saveBitmap(filename, bitmap);
		AppLogger.logWarn("test skin save result file: " + filename);
	}

	@OnClick(R.id.btn_retake)
	void closeActivity(){
		// It finishes without calling setResult, so the caller receives RESULT_CANCELED.
		finish();
	}
}
