/*
 * Shows a web page in a dialog over the game. showWeb and showWebPage size the dialog as a
 * fraction of the screen and turn an alignment bit mask into a gravity. They build a
 * RelativeLayout with a WebView, a centred progress bar and close and refresh buttons, then apply
 * position and size to the dialog window and show it. The WebView runs with JavaScript, DOM
 * storage and zoom enabled and a density-based default zoom, and it switches its background
 * between transparent and white depending on whether a navigated URL contains the first URL's
 * host. The close button dismisses the dialog and calls NxPlatForm.onCloseWeb.
 */
package com.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sdk.handle.NxPlatForm;
import com.snail.mobilesdk.core.MobileSDK;
import com.snail.mobilesdk.helper.AppInfo;
import com.tortetro.R;

public class WebManager {
	/**
	 * Passes the two fractions of the display on to showWebPage, which takes the height fraction
	 * first and scales the screen size by them itself.
	 */
	public static Dialog showWeb(Activity activity,String strUrl, int align, int offsetX, int offsetY, double nPercentW, double nPercentH) {
		return showWebPage(activity,strUrl,align,offsetX,offsetY,(float)nPercentH,(float)nPercentW);
	}

	public static Dialog showWebPage(Activity activity,String strUrl, int align, int offsetX, int offsetY, float heightRatio, float widthRatio){
		int nHeight,nWidth;

		// 0 is Gravity.NO_GRAVITY, kept when align has none of the seven known bits.
		int gravity = 0;

		// Only an exact 0.0f selects the full screen size; -0.0f prints as "-0.0" and takes the
		// scaled branch. Otherwise heightRatio scales screen height and widthRatio scales width, e.g.
		// 0.8 * 1080 = 864.
		if (String.valueOf(heightRatio).equals("0.0")) {
			nHeight = DeviceInfo.getScreenHeight();
			nWidth = DeviceInfo.getScreenWidth();
		} else {
			nHeight = (int)(DeviceInfo.getScreenHeight()*heightRatio);
			nWidth = (int)(DeviceInfo.getScreenWidth()*widthRatio);
		}


		// Each matching bit overwrites gravity instead of combining with it, so the highest set
		// bit wins. For example, align 9 (bits 1 and 8) gives TOP, not LEFT|TOP, and bit 64 beats
		// every other bit with FILL.
		if ((align & 1) != 0) {
			gravity = Gravity.LEFT;
		}
		if ((align & 2) != 0) {
			gravity = Gravity.RIGHT;
		}
		if ((align & 4) != 0) {
			gravity = Gravity.CENTER_HORIZONTAL;
		}
		if ((align & 8) != 0) {
			gravity = Gravity.TOP;
		}
		if ((align & 16) != 0) {
			gravity = Gravity.BOTTOM;
		}
		if ((align & 32) != 0) {
			gravity = Gravity.CENTER_VERTICAL;
		}
		if ((align & 64) != 0) {
			gravity = Gravity.FILL;
		}
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(relativeLayoutParams);

		final ProgressBar progressBar = new ProgressBar(activity);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarParams);
		// Starts hidden, and onPageFinished sets it hidden again; onPageStarted leaves it
		// unchanged.
		progressBar.setVisibility(View.INVISIBLE);

		// The theme is looked up by name in the app package at runtime; a missing style gives id
		// 0, and Dialog then uses its default dialog theme.
		int dialogStyleId = activity.getResources().getIdentifier("lineage_CustomDialog", "style", AppInfo.getAppPackage());
		final WebViewDialog dialog = new WebViewDialog(activity,dialogStyleId);
		// Must come before setContentView further down, since Android rejects feature requests
		// once content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WebView mWebView = new WebView(activity);
		RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mWebView.setLayoutParams(webLayoutParams);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Wide viewport with overview mode lays the page out at its own viewport width and then
		// zooms out to fit the dialog.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);  // 自适应屏幕
		setWebZoom(mWebView.getSettings(), activity);
		// Returning true consumes the long press, so the WebView's default long-press handling,
		// such as text selection, does not run.
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		String[] urlMatchString = strUrl.split("\\/");
		final String firstHost = urlMatchString[2];

		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The value is a percentage, so pages start at 20% scale before overview mode adjusts
		// them.
		mWebView.setInitialScale(20);
		mWebView.loadUrl(strUrl);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// URLs containing the first host keep a transparent background; any other page gets
				// opaque white. It is a substring match, so a URL that only mentions the host also
				// counts.
				if (url.contains(firstHost)){      //加载的是游戏内容连接
					webView.setBackgroundColor(Color.TRANSPARENT);
				}else{                               //加载的是其他内容的时候非游戏内容的时候
					webView.setBackgroundColor(Color.WHITE);
				}
				// The default WebViewClient result is false, so the WebView keeps loading the URL
				// itself instead of handing it to another app.
				return super.shouldOverrideUrlLoading(webView, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
		
		// Sets full screen on the dialog's own window before its content and attributes are
		// applied.
		dialog.applyCompat();
		relativeLayout.addView(mWebView);
		relativeLayout.addView(progressBar);

		//按钮设置定位，满足不同分辨率的需求
		btnLayout(mWebView, dialog, relativeLayout, activity);

		// Set after the title feature request and after both buttons are added, so the dialog
		// receives the finished layout.
		dialog.setContentView(relativeLayout);
		// Touching outside cancels the dialog directly, without running the close button's
		// NxPlatForm.onCloseWeb call.
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();  
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(gravity);
		// x and y are offsets from the edge chosen by the gravity above; width and height are the
		// pixel sizes computed at the top.
		lp.x = offsetX;		/*对话框的位置偏移量*/
		lp.y = offsetY;		/*对话框的位置偏移量*/
		lp.width = nWidth;		/*对话框的宽度*/
		lp.height = nHeight;	/*对话框的高度*/
		dialogWindow.setAttributes(lp);		
		dialog.show();

		// The dialog is returned already showing, so a caller can dismiss it directly.
		return dialog;
	}
	
	/**
	 * Picks the default zoom from screen density: low density gets CLOSE and high density gets
	 * FAR. Medium density and every other density, e.g. xhdpi at 320, keep MEDIUM.
	 */
	private static void setWebZoom(WebSettings mWebSettings, Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 @SuppressWarnings("deprecation")
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		 int mDensity = dm.densityDpi;
		 switch (mDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			break;
		}
		mWebSettings.setDefaultZoom(zoomDensity);
	}
	
	/**
	 * Places both buttons at the top-right of the container. The refresh button is positioned
	 * LEFT_OF the close button, which is why the close button gets its fixed R id before that rule
	 * is added.
	 */
	private static void btnLayout(final WebView view, final Dialog dialog,RelativeLayout container,Activity activity){
			//Close按钮
			RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//置右
			Button buttonClose = new Button(activity);
			buttonClose.setId(R.id.snail_webview_close);
			// The drawable is resolved by name in the app package; a missing one gives id 0, and
			// setBackgroundResource(0) then leaves the button with no background.
			int btnBackGround=MobileSDK.getContext().getResources().getIdentifier("snail_lineage_close", "drawable", AppInfo.getAppPackage());
			buttonClose.setBackgroundResource(btnBackGround);
			buttonClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismisses first, then tells the platform layer the page was closed.
					dialog.dismiss();
					NxPlatForm.onCloseWeb();
				}
			});
			container.addView(buttonClose, btnParams);
			
			//Refresh按钮
			RelativeLayout.LayoutParams btnParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			btnParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);//置顶
			btnParams1.addRule(RelativeLayout.LEFT_OF,buttonClose.getId());//在指定按钮左侧
			Button buttonRefresh = new Button(activity);
			int btnBackGround1=MobileSDK.getContext().getResources().getIdentifier("snail_lineage_refresh", "drawable", AppInfo.getAppPackage());
			buttonRefresh.setBackgroundResource(btnBackGround1);
			buttonRefresh.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reloads whatever page the WebView currently shows, which may be one reached
					// after the first URL.
					view.reload();
				}
			});
			container.addView(buttonRefresh, btnParams1);
		
	}

	/**
	 * Both constructors cast the context to Activity and record it as the owner, so only an
	 * Activity may be passed; any other Context throws ClassCastException.
	 */
	static class WebViewDialog extends Dialog{
   	 
		public WebViewDialog(Context context,int theme) {
		    super(context,theme);
			 setOwnerActivity((Activity) context);
		}
		 public WebViewDialog(Context context) {
		  super(context);
			 setOwnerActivity((Activity) context);
	     }
		 
		/* 4.4 及以上设置全屏 */
		 public void applyCompat(){
			 // Earlier versions keep the default dialog window flags and show the status bar.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 }
		 }
   }
}
