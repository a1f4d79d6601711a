package com.ms.gameddz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows a web page in a WebView laid over the game; Back hides it again.
 */
public class WebViewer {
	
	private static Activity mActivity = null;
	private static WebView mWebView = null;
	
	public static void init(Activity activity) {
		mActivity = activity;
		// Forgets any view from an earlier activity, so the next openUrl builds one inside this
		// activity.
		mWebView = null;
	}
	
	// 打开网页，第一次使用时加到界面上
	public static void openUrl(String url) {
		if (mWebView == null) {
			mWebView = new WebView(mActivity);
			mActivity.addContentView(mWebView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mWebView.setVisibility(View.VISIBLE);
		mWebView.loadUrl(url);
	}
	
	/**
	 * Hides the page and returns true when it is showing; returns false otherwise.
	 */
	public static boolean keyBack() {
		if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
			// Hidden, not removed, so the next openUrl shows and reloads the same view.
			mWebView.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
}
