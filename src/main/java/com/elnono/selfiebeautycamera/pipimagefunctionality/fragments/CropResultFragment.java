/*
 * Shows the result of a picture-in-picture edit: the cropped photo from CommonUtilities.bitmap
 * sits inside a mask and PNG frame read from a theme folder on external storage, over a background
 * that can be blurred, rotated or swapped. onCreateView loads theme names from the database, wires
 * the views through FindControl and InflateLayout, then calls Square_doMasking for the theme
 * stored in preferences. Menu clicks swap panels with flyOut and flyIn and record the open panel
 * in Counter, so the next press of imgButtonImage either closes that panel or, at 0, snapshots
 * FL_ImageFinal and moves to FiltersFragment. Themes not yet on disk are queued in stack and
 * downloaded one at a time as zip files, and a broadcast receiver unzips each one and starts the
 * next. Many views and the progress dialog are static fields, so the static helpers work only
 * after onCreateView has set them.
 */
package com.elnono.selfiebeautycamera.pipimagefunctionality.fragments;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.elnono.selfiebeautycamera.MaskableFrameLayout;
import com.elnono.selfiebeautycamera.R;
import com.elnono.selfiebeautycamera.adapter.DatabaseAdapter;
import com.elnono.selfiebeautycamera.encryption.CommonUtilities;
import com.elnono.selfiebeautycamera.encryption.PrefrenceManager;
import com.elnono.selfiebeautycamera.multitoach.MultiTouchListener;
import com.elnono.selfiebeautycamera.pipimagefunctionality.activities.PipResultActivity;
import com.elnono.selfiebeautycamera.pipimagefunctionality.adapter.ColorAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CropResultFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public static RecyclerView Theme_recycler_view;
	public static ImageView imgButtonImage;
	public static ImageView mainImageView;
	public static ImageView imgPngFrame, imgBlurView;
	public static ImageView ic_clear;
	public static RecyclerView color_recycler;
	public static int ColorCode;
	static RelativeLayout FL_ImageFinal;
	private static MaskableFrameLayout imgMaskableFrameLayout;
	private AdView adView;
	/**
	 * Which bottom panel is open: 0 for the main menu, 1 for themes, 2 for blur and 7 for colors;
	 * onClick closes LL_Backgrounds for 3 to 6.
	 */
	public static int Counter;

	/**
	 * Incremented once at the start of every onClick.
	 */
	public static int AddCounter = 1;

	private static Context mContext;

	private static PrefrenceManager prefrenceManager;
	private static ProgressDialog progress;

	public static boolean imageBackFlag = true;
	public static LinearLayout LL_MainMenu, LL_Backgrounds, fragment_Blur;
	public static View MainMenu;

	private static int DisplayWidth;
	private static int DisplayHeight;
	private static TextView txtProgressValue;
	/**
	 * External storage root, read once when the class loads; Square_doMasking and the download
	 * receiver build theme paths from it.
	 */
	private static String path = Environment.getExternalStorageDirectory().toString();

	LinearLayout LL_Themes, LL_Blur, LL_Rotate, LL_Color, LL_Done, MenuContainer;
	/**
	 * Positions of themes waiting to download, in click order; index 0 is the download in
	 * progress.
	 */
	ArrayList<Integer> stack;
	/**
	 * pipname is the trimmed theme name with spaces as %20 and ".zip" added, and PipName keeps the
	 * spaces; categoryName is the encoded name without the extension.
	 */
	String pipname, PipName, categoryName;
	/**
	 * Id returned by DownloadManager.enqueue for the current download; the receiver queries its
	 * status by this id.
	 */
	long downloadvalue;
	RecyclerView background_recycler;
	GridAdapter gridAdapter;
	private static ArrayList<String> arrayList;
	DownloadManager downloadManager;
	DownloadManager.Request request;
	ProgressDialog dia;
	LinearLayout defaultback, blur;
	DatabaseAdapter databaseAdapter;
	SeekBar blur_SeakBar;
	static RelativeLayout adViewContainer;
	private static Animation animation;
	LinearLayoutManager linearLayoutManager;
	private RecyclerView.LayoutManager layoutManager;

	/**
	 * Needs Theme_recycler_view from FindControl, and it creates gridAdapter, whose receiver
	 * Download later registers.
	 */
	public void BindThemeData() {
		linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		Theme_recycler_view.setLayoutManager(linearLayoutManager);
		gridAdapter = new GridAdapter(getActivity(), arrayList);
		Theme_recycler_view.setAdapter(gridAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pip_fragment_crop_result, container, false);
		// arrayList is static and rebuilt on each onCreateView, holding the theme folder names
		// from getAllPip.
		arrayList = new ArrayList<String>();
		databaseAdapter = new DatabaseAdapter(getActivity());
		arrayList.addAll(databaseAdapter.getAllPip());
		prefrenceManager = new PrefrenceManager(getActivity());
		// Set before InflateLayout and showProgress, which both read mContext.
		mContext = getActivity();
		// Any exception here is printed and the view is still returned, possibly only partly
		// wired.
		try {
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			DisplayWidth = display.getWidth();
			DisplayHeight = display.getHeight();

			adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);

			// Order matters: FindControl sets the static views, BindThemeData needs the theme
			// list, InflateLayout needs MenuContainer, and showProgress must come before
			// Square_doMasking, whose dismissProgress closes the dialog.
			FindControl(view);
			BindThemeData();

			InflateLayout();
			showProgress();

			Square_doMasking(prefrenceManager.getPipName());
			mainImageView.setOnTouchListener(new MultiTouchListener());
			// stack is created after the first masking; the adapter's click handler and
			// onBindViewHolder read it.
			stack = new ArrayList<Integer>();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Blurs the downscaled CommonUtilities.BlurBitmap at the stored BlurProgress radius into
	 * imgBlurView; callers set BlurBitmap first.
	 */
	private static void blurImage() {
		imgBlurView.setDrawingCacheEnabled(true);
		imgBlurView.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, CommonUtilities.BlurProgress));

	}

	/**
	 * Inflates the bottom menu into MenuContainer, binds its panels and the blur seek bar, fills
	 * the color list, and routes every menu click to this fragment's onClick.
	 */
	public void InflateLayout() {
		MainMenu = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xpro_main_menu, MenuContainer, false);
		MenuContainer.addView(MainMenu);
		LL_Themes = (LinearLayout) MainMenu.findViewById(R.id.LL_Themes);
		LL_Blur = (LinearLayout) MainMenu.findViewById(R.id.LL_Blur);
		LL_Rotate = (LinearLayout) MainMenu.findViewById(R.id.LL_Rotate);
		LL_Color = (LinearLayout) MainMenu.findViewById(R.id.LL_Color);

		fragment_Blur = (LinearLayout) MainMenu.findViewById(R.id.fragment_Blur);
		LL_MainMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_MainMenu);
		LL_Backgrounds = (LinearLayout) MainMenu.findViewById(R.id.LL_Backgrounds);
		defaultback = (LinearLayout) MainMenu.findViewById(R.id.defaultback);
		blur_SeakBar = (SeekBar) MainMenu.findViewById(R.id.sat_value);
		blur = (LinearLayout) MainMenu.findViewById(R.id.blur);
		ic_clear = (ImageView) MainMenu.findViewById(R.id.ic_clear);
		// The seek bar listener is only attached at the end of this method, so this initial value
		// does not trigger onProgressChanged.
		blur_SeakBar.setProgress(CommonUtilities.BlurProgress);
		txtProgressValue = (TextView) MainMenu.findViewById(R.id.txtProgressValue);
		background_recycler = (RecyclerView) MainMenu.findViewById(R.id.background_recycler);

		color_recycler = (RecyclerView) MainMenu.findViewById(R.id.color_recycler);

		BindColor();

		LL_Themes.setOnClickListener(this);
		LL_Blur.setOnClickListener(this);
		LL_Rotate.setOnClickListener(this);
		ic_clear.setOnClickListener(this);
		LL_Color.setOnClickListener(this);
		defaultback.setOnClickListener(this);
		blur.setOnClickListener(this);
		blur_SeakBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Binds the static views of the main layout, then starts loading a banner ad from the Facebook
	 * Audience Network library.
	 */
	public void FindControl(View view) {
		Theme_recycler_view = (RecyclerView) view.findViewById(R.id.Theme_recycler_view);
		MenuContainer = (LinearLayout) view.findViewById(R.id.MenuContainer);
		mainImageView = (ImageView) view.findViewById(R.id.imgCroppdImage);
		imgPngFrame = (ImageView) view.findViewById(R.id.imgPngFrame);
		imgBlurView = (ImageView) view.findViewById(R.id.imgBlurView);
		imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
		TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);
		imgMaskableFrameLayout = (MaskableFrameLayout) view.findViewById(R.id.imgMaskableFrameLayout);
		FL_ImageFinal = (RelativeLayout) view.findViewById(R.id.FL_ImageFinal);
		// The drawing cache is what onClick copies into FinalBitmap when Counter is 0.
		FL_ImageFinal.setDrawingCacheEnabled(true);
		FL_ImageFinal.buildDrawingCache();
		imgButtonImage.setOnClickListener(this);
		try {
			// The ad view is added to adViewContainer only when onAdLoaded fires; on error the
			// container is left as laid out.
			adView = new AdView(getActivity(), CommonUtilities.FB_BANNER, AdSize.BANNER_HEIGHT_50);
			adView.loadAd();

			// Set the listener
			adView.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Ad loaded - show it!
					adViewContainer.removeAllViews();
					adViewContainer.addView(adView);
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Turns each int of the BackColor array into its decimal string for ColorAdapter; for example,
	 * 0xFFFF0000 becomes "-65536".
	 */
	public void BindColor() {
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		color_recycler.setLayoutManager(layoutManager);
		color_recycler.setItemAnimator(new DefaultItemAnimator());

		ArrayList<String> myDataset = new ArrayList<String>();
		int[] designsDrawable = getResources().getIntArray(R.array.BackColor);

		for (int res : designsDrawable) {
			myDataset.add(String.valueOf(res));
		}
		ColorAdapter mAdapter = new ColorAdapter(myDataset, getActivity());
		color_recycler.setAdapter(mAdapter);// set the adapter
	}

	/**
	 * Chooses the background in this order: an existing BlurBitmap is blurred again; otherwise
	 * pbg.jpg, then pbg.png, from the theme folder is shown full size and kept as a 10% copy for
	 * blurring; otherwise a 10% copy of the cropped photo is blurred. Then frame.png and mask.png
	 * from the same folder are applied and the photo is set. Any exception is caught and printed
	 * before dismissProgress runs, so the dialog then stays open.
	 */
	public static void Square_doMasking(String folderName) throws IOException {
		try {
			BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
			bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Makes the composite square, DisplayWidth by DisplayWidth, for example 1080 by 1080
			// on a screen 1080 pixels wide.
			LinearLayout.LayoutParams rpl = new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth);
			FL_ImageFinal.setLayoutParams(rpl);

			if (CommonUtilities.BlurBitmap != null) {
				blurImage();
			} else if (CommonUtilities.isFileFound(folderName, "pbg.jpg")) {
				String path = Environment.getExternalStorageDirectory().toString();
				Uri imageFileUri = Uri.fromFile(new File(path + CommonUtilities.SDCardPath + folderName + "/pbg.jpg"));
				CommonUtilities.BlurBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageFileUri);
				imgBlurView.setImageBitmap(CommonUtilities.BlurBitmap);
				// Integer math shrinks the image to a tenth, for example 1000x750 to 100x75; a
				// side under 10 pixels becomes 0, which createScaledBitmap rejects, so the catch
				// below takes over.
				CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, CommonUtilities.BlurBitmap.getWidth() * 10 / 100, CommonUtilities.BlurBitmap.getHeight() * 10 / 100, false);
			} else if (CommonUtilities.isFileFound(folderName, "pbg.png")) {
				String path = Environment.getExternalStorageDirectory().toString();
				Uri imageFileUri = Uri.fromFile(new File(path + CommonUtilities.SDCardPath + folderName + "/pbg.png"));
				CommonUtilities.BlurBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageFileUri);
				imgBlurView.setImageBitmap(CommonUtilities.BlurBitmap);
				CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, CommonUtilities.BlurBitmap.getWidth() * 10 / 100, CommonUtilities.BlurBitmap.getHeight() * 10 / 100, false);
			} else {
				CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);
				blurImage();
			}

			// Uses the static path field, not the local path of the branches above.
			Bitmap PngFrame = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + folderName + "/frame.png",
					bmpOptions);
			imgPngFrame.setImageBitmap(PngFrame);
			imgPngFrame.setVisibility(View.VISIBLE);

			Bitmap maskBitmap = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + folderName + "/mask.png",
					bmpOptions);
			BitmapDrawable maskDrawable = new BitmapDrawable(mContext.getResources(), maskBitmap);
			imgMaskableFrameLayout.setMask(maskDrawable);
			mainImageView.setImageBitmap(CommonUtilities.bitmap);
			dismissProgress();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public static void displayAds() {
	}

	/**
	 * Shows a non-cancelable dialog; each call replaces the static progress reference, so
	 * dismissProgress closes only the most recent one.
	 */
	public static void showProgress() {
		progress = new ProgressDialog(mContext);
		progress.setMessage("Please Wait ...");
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	/**
	 * Creates the temp folder, then requests getDownloadURL + "Frames/" + name + "/" + name +
	 * ".zip" with spaces as %20, so "Summer Love" gives Frames/Summer%20Love/Summer%20Love.zip.
	 * The request runs over Wi-Fi or mobile data but not while roaming, its id goes into
	 * downloadvalue, and the adapter's receiver is registered for ACTION_DOWNLOAD_COMPLETE.
	 */
	private void Download(int position) {

		File folder = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + "temp/");
		if (!folder.exists())
			folder.mkdirs();

		downloadManager = (DownloadManager) PipResultActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The category folder and the zip file take the same theme name.
		categoryName = arrayList.get(position).trim();
		categoryName = categoryName.replaceAll(" ", "%20");
		pipname = arrayList.get(position);
		pipname = pipname.trim();
		// PipName keeps the spaces; the receiver uses it to find the zip on disk.
		PipName = pipname + ".zip";
		pipname = pipname.replace(" ", "%20");
		pipname = pipname + ".zip";
		Uri uri = Uri.parse(prefrenceManager.getDownloadURL() + "Frames/" + categoryName + "/" + pipname);

		request = new DownloadManager.Request(uri);

		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false)
				.setTitle("Themes Downloading").setDescription("Themes Downloading, Please Wait ...")
				.setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + "temp/", pipname);

		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		downloadvalue = downloadManager.enqueue(request);

		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

		PipResultActivity.activity.registerReceiver(gridAdapter.downloadReceiver, filter);

	}

	@Override
	public void onClick(View v) {
		displayAds();
		// Every click, including the panel-closing button, advances AddCounter before the switch.
		AddCounter++;
		switch (v.getId()) {
		case R.id.LL_Rotate:
			// Rotates whatever bitmap imgBlurView shows by 90 degrees clockwise, so presses add
			// up; the cast requires the drawable to be a BitmapDrawable.
			Bitmap background = ((BitmapDrawable) imgBlurView.getDrawable()).getBitmap();
			// Create new matrix object
			Matrix matrix = new Matrix();
			// Setup rotation degree
			matrix.setRotate(90);
			// Return rotated bitmap
			Bitmap bmpRotatedBitmap = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), matrix, true);
			imgBlurView.setImageBitmap(bmpRotatedBitmap);
			break;

		case R.id.LL_Themes:
			imgButtonImage.setImageResource(R.drawable.img_done);
			// The theme list replaces the whole MainMenu, while blur and colors swap only within
			// it.
			flyOut(MainMenu, Theme_recycler_view);
			Counter = 1;
			break;

		case R.id.LL_Blur:
			imgButtonImage.setImageResource(R.drawable.img_done);
			flyOut(LL_MainMenu, fragment_Blur);
			// Opening blur resets it to the maximum: radius 10 matches seek value 100 because
			// onProgressChanged divides by 10, and setProgress calls onProgressChanged again when
			// the value changes.
			CommonUtilities.BlurProgress = 10;
			blur_SeakBar.setProgress(100);
			txtProgressValue.setText("100%");
			Counter = 2;
			break;
		case R.id.ic_clear:
			// Same reset, but blurImage is called directly, since setProgress does not call back
			// when the bar is already at 100.
			CommonUtilities.BlurProgress = 10;
			blur_SeakBar.setProgress(100);
			txtProgressValue.setText("100%");
			blurImage();
			break;

		case R.id.LL_Color:
			imgButtonImage.setImageResource(R.drawable.img_done);

			flyOut(LL_MainMenu, color_recycler);
			Counter = 7;
			break;

		case R.id.imgButtonImage:

			// At 0 the main menu is showing and the button means next: the drawing cache becomes
			// FinalBitmap and FiltersFragment is pushed under a back stack name equal to the
			// current count, such as "2". Otherwise the icon changes to ic_next and the chain
			// below closes the open panel and sets Counter back to 0.
			if (Counter == 0) {
				try {
					CommonUtilities.FinalBitmap = Bitmap.createBitmap(FL_ImageFinal.getDrawingCache());
					FiltersFragment fragment = new FiltersFragment();
					int n = getFragmentManager().getBackStackEntryCount();
					getFragmentManager().beginTransaction()
							.replace(R.id.Container, fragment).addToBackStack("" + n).commit();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				imgButtonImage.setImageResource(R.drawable.ic_next);
			}
			// This chain also runs after the next step, but with Counter at 0 no branch matches.
			if (Counter == 1) {
				flyOut(Theme_recycler_view, MainMenu);
				Counter = 0;
			} else if (Counter == 2) {
				// back to menu
				flyOut(fragment_Blur, LL_MainMenu);
				Counter = 0;
			} else if (Counter == 3) {
				// back to menu
				flyOut(LL_Backgrounds, LL_MainMenu);
				Counter = 0;
			} else if (Counter == 4) {
				// back to menu
				flyOut(LL_Backgrounds, LL_MainMenu);
				Counter = 0;
			} else if (Counter == 5) {
				// back to menu
				flyOut(LL_Backgrounds, LL_MainMenu);
				Counter = 0;
			} else if (Counter == 6) {
				// back to menu
				flyOut(LL_Backgrounds, LL_MainMenu);
				Counter = 0;
			} else if (Counter == 7) {
				// back to menu
				flyOut(color_recycler, LL_MainMenu);
				Counter = 0;
			}
			break;

		case R.id.defaultback:
			// Reloads the stored theme's background as Square_doMasking does, but shows it
			// stretched to a DisplayWidth square; any exception is ignored.
			String folderName = prefrenceManager.getPipName();
			try {
				if (CommonUtilities.isFileFound(folderName, "pbg.jpg")) {
					String path = Environment.getExternalStorageDirectory().toString();
					Uri imageFileUri = Uri.fromFile(new File(path + CommonUtilities.SDCardPath + folderName + "/pbg.jpg"));
					CommonUtilities.BlurBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageFileUri);
					imgBlurView.setImageBitmap(Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayWidth, true));
					CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, CommonUtilities.BlurBitmap.getWidth() * 10 / 100, CommonUtilities.BlurBitmap.getHeight() * 10 / 100, false);
				} else if (CommonUtilities.isFileFound(folderName, "pbg.png")) {
					String path = Environment.getExternalStorageDirectory().toString();
					Uri imageFileUri = Uri.fromFile(new File(path + CommonUtilities.SDCardPath + folderName + "/pbg.png"));
					CommonUtilities.BlurBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), imageFileUri);
					imgBlurView.setImageBitmap(Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, DisplayWidth, DisplayWidth, true));
					CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.BlurBitmap, CommonUtilities.BlurBitmap.getWidth() * 10 / 100, CommonUtilities.BlurBitmap.getHeight() * 10 / 100, false);
				} else {
					CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);
					blurImage();
				}
			} catch (Exception ex) {
			}
			break;
		case R.id.blur:
			// Drops the theme background and blurs a 10% copy of the cropped photo instead.
			CommonUtilities.BlurBitmap = Bitmap.createScaledBitmap(CommonUtilities.bitmap, CommonUtilities.bitmap.getWidth() * 10 / 100, CommonUtilities.bitmap.getHeight() * 10 / 100, false);
			blurImage();
			break;
		}

	}

	/**
	 * Closes the dialog one second later; the Handler binds to the calling thread's looper, and a
	 * null dialog or a failed dismiss is ignored.
	 */
	public static void dismissProgress() {
		try {
			if (progress.isShowing()) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							progress.dismiss();
						} catch (Exception ex) {
						}
					}
				}, 1000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Binds theme names to preview tiles; a tile counts as installed when its folder has both
	 * frame.png and mask.png. Tapping an installed tile applies it; tapping another queues it in
	 * stack, and currentDownloadingFlag lets only one download run at a time.
	 */
	public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

		private Context mContext;
		private ArrayList<String> arrayList;
		Display display;
		private Activity activity;
		int w;
		int width, height;
		boolean currentDownloadingFlag = false;

		public GridAdapter(Context mContext, ArrayList<String> arrayListLocal) {
			this.mContext = mContext;
			this.arrayList = arrayListLocal;
			this.activity = (Activity) mContext;
			display = activity.getWindowManager().getDefaultDisplay();
			height = display.getHeight();
			width = display.getWidth();
			// 28 percent of the screen width, for example 1080 * 28 / 100 = 302.
			w = width * 28 / 100;
		}

		// Create new views (invoked by the layout manager)
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

			// create a new view
			View linearLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pip_buttom_sub_adapter_layout, viewGroup, false);

			// Replaces the constructor's context with the parent's, which Picasso then uses.
			mContext = viewGroup.getContext();

			return new ViewHolder(linearLayoutView);
		}

		@Override
		public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

			try {
				String folderName = arrayList.get(position);
				viewHolder.download_icon.setVisibility(View.VISIBLE);
				// Installed themes show their local smallpreview.jpg; others load the same file
				// from the server with Picasso.
				if ((CommonUtilities.isFileFound(folderName, "frame.png")) && (CommonUtilities.isFileFound(folderName, "mask.png"))) {

					viewHolder.download_icon.setVisibility(View.GONE);

					String path = Environment.getExternalStorageDirectory().toString();
					Uri imageFileUri = Uri.fromFile(new File(path + CommonUtilities.SDCardPath + folderName + "/smallpreview.jpg"));
					viewHolder.imageView.setImageURI(imageFileUri);
				} else {
					Picasso.with(mContext).load(prefrenceManager.getDownloadURL() + "Frames/" + arrayList.get(position).trim().replaceAll(" ", "%20") + "/smallpreview.jpg").into(viewHolder.imageView);
				}

				// Any position still in stack keeps its progress overlay, so tiles rebound after
				// notifyDataSetChanged still show pending downloads.
				if (stack.contains(position)) {
					viewHolder.LL_Progress.setVisibility(View.VISIBLE);
				} else {
					viewHolder.LL_Progress.setVisibility(View.GONE);
				}

				// The position is stored as a string tag and parsed back in the click listener.
				viewHolder.imageView.setTag("" + position);
				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							int position = Integer.parseInt(v.getTag().toString());
							String folderName = arrayList.get(position);
							if ((CommonUtilities.isFileFound(folderName, "frame.png")) && (CommonUtilities.isFileFound(folderName, "mask.png"))) {
								showProgress();
								Square_doMasking(folderName);
								// Saved after masking so defaultback reloads this theme.
								prefrenceManager.setPipName(folderName);
							} else {
								if (!stack.contains(position)) {
									stack.add(position);
								}
								// Only the first queued tap starts a download; later ones wait in
								// stack until the receiver reaches them.
								if (!currentDownloadingFlag) {
									currentDownloadingFlag = true;
									Download(position);
								}
								viewHolder.LL_Progress.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public int getItemCount() {
			return arrayList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each position is its own view type, so RecyclerView reuses a holder only for the row it
		 * was made for.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			protected ImageView imageView;
			protected ImageView download_icon;
			FrameLayout LL_Progress;

			public ViewHolder(View itemView) {
				super(itemView);
				this.imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
				this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
				LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
			}
		}

		/**
		 * Receives every download-complete broadcast but checks only the download with id
		 * downloadvalue; a cursor with no row does nothing. On success the zip is unzipped into
		 * the app's storage folder and deleted. On success or failure the head of stack is
		 * dropped, the next download starts or, once the queue is empty, the flag is cleared and
		 * the receiver unregistered, and the tiles are refreshed.
		 */
		private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				DownloadManager.Query req_query = new DownloadManager.Query();
				req_query.setFilterById(downloadvalue);

				Cursor c = downloadManager.query(req_query);
				if (c.moveToFirst()) {
					int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int status = c.getInt(columnIndex);
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						try {
							request.setDescription("Please Wait ...");
							File zipFile = new File(path + CommonUtilities.SDCardPath + "temp/" + PipName);
							String location = path + CommonUtilities.SDCardPath;
							CommonUtilities.unzip(zipFile, location);
							if (!zipFile.delete()) {
								request.setDescription("Download Complete");
							}
							// continue with the next queued theme, if any
							try {
								// An int literal selects remove(int index), so this removes the
								// first entry, not the value 0.
								stack.remove(0);
								if (stack.size() != 0) {
									Download(stack.get(0));
								} else {
									currentDownloadingFlag = false;
									PipResultActivity.activity.unregisterReceiver(downloadReceiver);
								}
							} catch (Exception ex) {
							} finally {
								gridAdapter.notifyDataSetChanged();
							}

						} catch (IOException e) {
							e.printStackTrace();
						}
					} else if (status == DownloadManager.STATUS_FAILED) {
						request.setDescription("Download failed");
						// a failed theme leaves the queue as well, so the next one can start
						try {
							stack.remove(0);
							if (stack.size() != 0) {
								Download(stack.get(0));
							} else {
								currentDownloadingFlag = false;
								PipResultActivity.activity.unregisterReceiver(downloadReceiver);
							}
						} catch (Exception ex) {
						} finally {
							gridAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		};
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int value, boolean arg2) {

		txtProgressValue.setText(value + " %");
		try {

			if (value > 10) {
				CommonUtilities.BlurProgress = value / 10;
				imgBlurView.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, CommonUtilities.BlurProgress));
			} else if (value <= 10 && value >= 2) {
				imgBlurView.setImageBitmap(CommonUtilities.fastblur(CommonUtilities.BlurBitmap, 1, 1));
			} else if (value <= 1) {
				imgBlurView.setImageBitmap(CommonUtilities.BlurBitmap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0) {

	}

	/**
	 * Plays holder_bottom_fast on the view and clears the animation when it ends.
	 */
	private static void flyIn(final View view) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				CropResultFragment.animation.setAnimationListener(null);
				view.clearAnimation();

			}
		});
	}

	/**
	 * Plays holder_bottom_back_fast on view; when it ends, view is hidden and viewFlyIn is shown
	 * and flown in, so one panel replaces the other.
	 */
	public static void flyOut(final View view, final View viewFlyIn) {
		animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				CropResultFragment.animation.setAnimationListener(null);
				view.clearAnimation();
				view.setVisibility(View.GONE);
				flyIn(viewFlyIn);
				viewFlyIn.setVisibility(View.VISIBLE);

			}
		});
	}

}
