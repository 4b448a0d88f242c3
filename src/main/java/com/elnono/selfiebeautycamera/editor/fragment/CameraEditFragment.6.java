package com.elnono.selfiebeautycamera.editor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elnono.selfiebeautycamera.GPUImageFilterTools;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.beautystickers.ClipSticker;
import com.elnono.selfiebeautycamera.editor.utils.SingleBrushDrawingViewHandBlur;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog;
import com.elnono.selfiebeautycamera.font.BubbleInputDialog1;
import com.elnono.selfiebeautycamera.gradienttext.SimpleTextView;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Fragment whose helpers and fields are static, so they all share one set of views and filters;
 * mContext, RL_StickerView, MainGPUImageView and the text views must be assigned before any static
 * method runs.
 */
@SuppressWarnings("deprecation")
public class CameraEditFragment extends Fragment implements View.OnClickListener,
		BubbleInputDialog.CompleteCallBack,BubbleInputDialog1.CompleteCallBack,DiscreteSeekBar.OnProgressChangeListener {

	/**
	 * Shared by every fly method; each call replaces it, and the end listeners detach whichever
	 * animation the field holds when they run.
	 */
	private static Animation animation;
	public static Activity mContext;

	public static View SecondView = null;
	static TextView titletext;
	public static FrameLayout FrameLayoutBoxText;
	public static boolean drawingFlag = true;
	public static SingleBrushDrawingViewHandBlur drawingView;
	static RelativeLayout drawing_view_container;
	static String CurrentFilter = "";
	public static String str;
	static GPUImageToneCurveFilter curveFilter;
	static GPUImageContrastFilter contrastFilter;
	static GPUImageBrightnessFilter brightnessFilter;
	static GPUImageSaturationFilter saturationFilter;
	static GPUImageVignetteFilter vignetteFilter;
	static GPUImageSharpenFilter sharpnessFilter;
	static GPUImageHueFilter hueFilter;
	
	static GPUImageGaussianBlurFilter gaussianBlurFilter;
	private static GPUImageFilterTools.FilterAdjuster mContrastFilterAdjuster, 
			mBrightnessFilterAdjuster, mSaturationFilterAdjuster,mVignetteFilterAdjuster,
			mSharpnessFilterAdjuster, mHueFilterAdjuster,mExposureFilterAdjuster,
			mWhiteBalanceFilterAdjuster, mRotateAdjuster, mGaussianBlurFilter;
	static GPUImageExposureFilter exposureFilter;
	static GPUImageWhiteBalanceFilter whiteBalanceFilter;
	static GPUImageTransformFilter transformFilter;
	public static TextView textbubble;
	public static SimpleTextView autofitTextView;
	public static GPUImageView MainGPUImageView;
	public static GPUImageFilterGroup filterGroup;
	
	static RelativeLayout RL_StickerView;

	/**
	 * Only ever incremented, so each sticker gets a new view id, starting at 1.
	 */
	private static int counterS;


	// Make it invisible
	public static void SingleflyOut(final View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				CameraEditFragment.animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * The colour is set first because it carries its own alpha; opacity is then reapplied from
	 * PrevOpacity (a percentage) scaled to 0..255, e.g. 60% gives 255*60 = 15300, /100 = 153, with
	 * integer division truncating.
	 */
	public static void AddTextColor(int textcolour) {
		textbubble.setTextColor(textcolour);
		CommonUtilities.PrevTextColor = textcolour;
		int a = CommonUtilities.PrevOpacity;
		int k = 255 * a;
		int j = k / 100;
		textbubble.setTextColor(textbubble.getTextColors().withAlpha(j));
	}
	// Make it visible
	private static void SingleflyIn(final View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.holder_bottom_fast);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				CameraEditFragment.animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}

	// Make it invisible
	public static void flyOut(final View view, final View viewFlyIn) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomdown);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				CameraEditFragment.animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				// The incoming panel is started only after the outgoing one has finished and been
				// hidden, so the two never animate at once.
				flyIn(viewFlyIn);
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void flyOutSecondView(final View view,
			final View viewFlyIn) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomdown);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				CameraEditFragment.animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				// Records which panel is now showing so it can be hidden later.
				SecondView = viewFlyIn;
				viewFlyIn.setVisibility(View.VISIBLE);
			}
		});
	}

	// Make it visible
	public static void flyIn(final View view) {
		animation = AnimationUtils.loadAnimation(mContext,
				R.anim.bottomup);
		view.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				CameraEditFragment.animation.setAnimationListener(null);
				view.clearAnimation();
			}
		});

	}

	/**
	 * Tapping a sticker stores it in sticker1, raises it above its siblings, then runs DisableAllS
	 * over every sticker.
	 */
	private static class ClipClickS implements View.OnClickListener {

		final ClipSticker clip_val;

		ClipClickS(ClipSticker clip) {
			this.clip_val = clip;
		}

		@Override
		public void onClick(View v) {
			sticker1 = clip_val;
			clip_val.bringToFront();
			DisableAllS();
		}
	}

	static ProgressDialog dia;

	private static void showProgress() {
		// The dialog cannot be cancelled by the user or by touching outside, so code elsewhere has
		// to dismiss dia.
		dia = new ProgressDialog(mContext);
		dia.setMessage("Loading ...");
		dia.setIndeterminate(false);
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);
		dia.show();

	}

	// StickerCode
	private static void DisableAllS() {
		// Non-sticker children are skipped; each sticker is looked up again by its id through the
		// activity, which relies on the ids from counterS not clashing with other views in that
		// activity.
		int Sticker_Count = RL_StickerView.getChildCount();

		for (int i = 0; i < Sticker_Count; i++) {
			if (RL_StickerView.getChildAt(i) instanceof ClipSticker) {
				ClipSticker clip = (ClipSticker) mContext
						.findViewById((RL_StickerView.getChildAt(i)).getId());
				clip.disableAll();
			}
		}
	}

	/**
	 * Unlike the public variants, this does not disable the stickers already present.
	 */
	private static void ClipStickerS() {

		str = "nam";

		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext, str,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);

		clip.setOnClickListener(new ClipClickS(clip));
	}

	public static void ClipSticker() {

		str = "nam";

		// Runs before the new sticker is added, so the stickers already present are disabled and
		// the new one is not.
		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext, str,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}


	public static void ClipSticker1() {

		str = "nam";

		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext,
				CommonUtilities.drawable);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}

	public static void ClipSticker2() {

		str = "nam";

		DisableAllS();
		counterS += 1;

		ClipSticker clip = new ClipSticker(mContext,
				CommonUtilities.drawable, str, str);
		clip.adjustOpacity(255f);
		clip.setId(counterS);
		RL_StickerView.addView(clip);
		clip.setOnClickListener(new ClipClickS(clip));

	}


	@Override
	public void onStartTrackingTouch(DiscreteSeekBar UserInput) {

	}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar UserInput) {

	}

 
	public static void dialog() {
		// Prompt for the box text; it is closed before the input is read, and empty input leaves
		// the current text as it is.
		final Dialog alertDialogBuilder = new Dialog(
				mContext);
		alertDialogBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialogBuilder.setContentView(R.layout.promptlayout);
		final EditText TitleText = (EditText)alertDialogBuilder.findViewById(R.id.titletext);
		FrameLayout fl_cancel = (FrameLayout)alertDialogBuilder.findViewById(R.id.FL_Cancel);
		FrameLayout fl_yes = (FrameLayout)alertDialogBuilder.findViewById(R.id.FL_OK);
		TextView tv_cancel = (TextView)alertDialogBuilder.findViewById(R.id.txtCancel);
		TextView tv_OK = (TextView)alertDialogBuilder.findViewById(R.id.txtOk);
		fl_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					alertDialogBuilder.dismiss();
					
				}
			});
		
		fl_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialogBuilder.dismiss();
					try	{
					if(TitleText.getText().toString().equals("")){
					}
					else{
						String boxText = TitleText.getText().toString();
						String[] strings = boxText.split(" ");
						int length = boxText.length();
						Log.e("W ",""+autofitTextView.getWidth());
						
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
						// Centres the frame in its parent and lets both it and the text view wrap
						// the new text.
						FrameLayoutBoxText.setLayoutParams(params);
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						autofitTextView.setLayoutParams(params1);
						
						autofitTextView.setText(boxText);
						CommonUtilities.BoxText=""+boxText;
					}
				}
				catch (Exception e) {
					// Any failure is dropped here and nothing is logged, so the dialog simply
					// closes.
					e.fillInStackTrace();
				}
			}
		});
		
			alertDialogBuilder.setCancelable(false);
			// Showing Alert Message
			alertDialogBuilder.show();
	}

	private int generateRandomName(int min, int max) {
		Random rand = new Random();
		// Both ends are inclusive, e.g. 1000000..5000000 gives 4000001 possible values; max - min
		// + 1 must be positive or nextInt throws.
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	static int value = 0;

	@Override
	public void onProgressChanged(DiscreteSeekBar UserInput, int progress, boolean b) {
		// Dispatches on the seek bar's id and then on the CurrentFilter name; names not listed are
		// ignored, and an adjuster that is still null because setFilters has not run is skipped,
		// while a render is still requested.
		int id = UserInput.getId();
		switch (id) {
		case R.id.SeekBar_Adjuster:
			switch (CurrentFilter) {

			case "Rotation":
				value = progress;
				if (mRotateAdjuster != null) {
					mRotateAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "Blur":
				value = progress;
				if (mGaussianBlurFilter != null) {
					mGaussianBlurFilter.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "Brightness":
				value = progress;
				if (mBrightnessFilterAdjuster != null) {
					mBrightnessFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Contrast":
				value = progress;
				if (mContrastFilterAdjuster != null) {
					mContrastFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Saturation":
				value = progress;
				if (mSaturationFilterAdjuster != null) {
					mSaturationFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Vignette":
				value = progress;
				if (mVignetteFilterAdjuster != null) {
					mVignetteFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Sharpness":
				value = progress;
				if (mSharpnessFilterAdjuster != null) {
					mSharpnessFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;
			case "Hue":
				value = progress;
				if (mHueFilterAdjuster != null) {
					mHueFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			case "WhiteBalance":
				value = progress;
				if (mWhiteBalanceFilterAdjuster != null) {
					mWhiteBalanceFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();

				break;

			case "Exposure":
				value = progress;
				if (mExposureFilterAdjuster != null) {
					mExposureFilterAdjuster.adjust(value);
				}
				MainGPUImageView.requestRender();
				break;

			default:
				break;
			}
			break;
		case R.id.BlurSeekBar_Adjuster:
			switch (CurrentFilter) {
			case "Blur":
				// The brush and its border are rebuilt only while drawingFlag is false; each
				// becomes a square of progress*10 pixels, e.g. 5 gives 50x50, so the slider must
				// not go below 1 because a bitmap cannot have zero size.
				if (!drawingFlag) {
					value = UserInput.getProgress();
					CommonUtilities.BlurBoxSize = value;
					CommonUtilities.mBitmapBrush = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(
											getResources(),
											CommonUtilities.currentBrush),
									(value * 10), (value * 10), false);
					CommonUtilities.mBitmapBorder = Bitmap
							.createScaledBitmap(
									BitmapFactory.decodeResource(
											getResources(),
											CommonUtilities.currentBrushFrame),
									(value * 10), (value * 10), false);
					drawingView.redrawView();
				}
				break;
			default:
				break;
			}
			break;
		case R.id.discrete3:
			// The slider is read as a percentage and mapped to alpha 0..255, e.g. 100 gives 255
			// and 33 gives 8415/100 = 84; the value is stored so AddTextColor can reapply it after
			// a colour change.
			CommonUtilities.PrevOpacity = progress;
			int a = CommonUtilities.PrevOpacity;
			int k = 255 * a;
			int j = k / 100;
			
			textbubble.setTextColor(textbubble.getTextColors().withAlpha(j));
		
			break;
		
			default:
			break;
		}

	}

	/**
	 * Each filter starts at a neutral value, and the saved setting is replayed only when it
	 * differs from the slider's default (50, or 0 for hue), so the first edit shows the photo
	 * unchanged.
	 */
	private static void setFilters() {
		curveFilter = new GPUImageToneCurveFilter();
		// Zero means no curve resource is chosen; any other value is read as a raw resource id.
		if (CommonUtilities.PrevCurvePosition != 0) {
			curveFilter.setFromCurveFileInputStream(mContext.getResources()
					.openRawResource(CommonUtilities.PrevCurvePosition));
		}

		contrastFilter = new GPUImageContrastFilter(1.0f);
		mContrastFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
		if (CommonUtilities.PrevContrast != 50) {
			mContrastFilterAdjuster.adjust(CommonUtilities.PrevContrast);
		}

		brightnessFilter = new GPUImageBrightnessFilter(0.0f);
		mBrightnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
		if (CommonUtilities.PrevBrightness != 50) {
			mBrightnessFilterAdjuster.adjust(CommonUtilities.PrevBrightness);
		}

		saturationFilter = new GPUImageSaturationFilter(1.0f);
		mSaturationFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
		if (CommonUtilities.PrevSaturation != 50) {
			mSaturationFilterAdjuster.adjust(CommonUtilities.PrevSaturation);
		}

		PointF centerPoint = new PointF();
		centerPoint.x = 0.5f;
		centerPoint.y = 0.5f;
		// Centre 0.5,0.5 is the middle of the image in normalised coordinates, with black as the
		// vignette colour, starting at 0 and ending at 1.
		vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[] {
				0.0f, 0.0f, 0.0f }, 0.0f, 1.0f);
		mVignetteFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
		mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
		if (CommonUtilities.PrevVignette != 75) {
			mVignetteFilterAdjuster.adjust(CommonUtilities.PrevVignette);
		}

		sharpnessFilter = new GPUImageSharpenFilter(0.0f);
		mSharpnessFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(sharpnessFilter);
		if (CommonUtilities.PrevSharpness != 50) {
			mSharpnessFilterAdjuster.adjust(CommonUtilities.PrevSharpness);
		}

		hueFilter = new GPUImageHueFilter(0.0f);
		mHueFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(hueFilter);
		if (CommonUtilities.PrevHue != 0) {
			mHueFilterAdjuster.adjust(CommonUtilities.PrevHue);
		}

		// 5000 is the starting temperature and 0 the tint.
		whiteBalanceFilter = new GPUImageWhiteBalanceFilter(5000, 0.0f);
		mWhiteBalanceFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(whiteBalanceFilter);
		if (CommonUtilities.PrevWhiteBalance != 50) {
			mWhiteBalanceFilterAdjuster
					.adjust(CommonUtilities.PrevWhiteBalance);
		}

		exposureFilter = new GPUImageExposureFilter(0.0f);
		mExposureFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(exposureFilter);
		if (CommonUtilities.PrevExposure != 50) {
			mExposureFilterAdjuster.adjust(CommonUtilities.PrevExposure);
		}

		gaussianBlurFilter = new GPUImageGaussianBlurFilter(1.0f);
		mGaussianBlurFilter = new GPUImageFilterTools.FilterAdjuster(gaussianBlurFilter);
		if (CommonUtilities.PrevBlurFilter != 50) {
			mGaussianBlurFilter.adjust(CommonUtilities.PrevBlurFilter);
		}

		transformFilter = new GPUImageTransformFilter();
		mRotateAdjuster = new GPUImageFilterTools.FilterAdjuster(transformFilter);

		// The group applies filters in the order they are added, so the tone curve runs first and
		// exposure last.
		filterGroup = new GPUImageFilterGroup();
		filterGroup.addFilter(curveFilter);
		filterGroup.addFilter(contrastFilter);
		filterGroup.addFilter(gaussianBlurFilter);
		filterGroup.addFilter(brightnessFilter);
		filterGroup.addFilter(saturationFilter);
		filterGroup.addFilter(vignetteFilter);
		filterGroup.addFilter(sharpnessFilter);
		filterGroup.addFilter(hueFilter);
		filterGroup.addFilter(transformFilter);
		filterGroup.addFilter(whiteBalanceFilter);
		filterGroup.addFilter(exposureFilter);
		// The slider adjusters keep references to these same filter objects, which is why
		// adjusting them followed by requestRender changes the image without calling setFilter
		// again.
		MainGPUImageView.setFilter(filterGroup);
	}

	
	@Override
	public void onComplete(View v, String inputMsg) {
		((TextView) v).setText(inputMsg);
		CommonUtilities.OtherText = inputMsg;
		// FrameLayoutText is an instance field and must be assigned before this callback fires.
		FrameLayoutText.setVisibility(View.VISIBLE);
	}


	FrameLayout FrameLayoutText;

	public void mergeAndSave() {
		// Relative Layout merged with Drawing Relative Layout Here
		Bitmap bm = Bitmap.createBitmap(drawing_view_container.getWidth(),
				drawing_view_container.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		// The drawing layer is painted at the origin of a bitmap the size of its container, then
		// merged with the filtered GPU frame.
		c.drawBitmap(drawing_view_container.getDrawingCache(), 0.0f, 0.0f, null);
		try {
			bm = CommonUtilities.merge(bm, MainGPUImageView.capture());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int fileName = generateRandomName(1000000, 5000000);
		// The name is "photox_" followed by a seven-digit random number, e.g. photox_2481937.jpg.
		saveImageToSD(bm, "photox_" + fileName + ".jpg", Bitmap.CompressFormat.JPEG);
		Log.i("TAG", "Image Created");
	}

}
