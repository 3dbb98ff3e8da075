/*
 * Shows a web page inside the game, with a bottom bar holding Back and Refresh buttons drawn on
 * the canvas. The constructor builds the WebView, loads the given URL and shows a progress dialog
 * that closes when loading finishes. Three fixed command URLs clicked in the page are handled in
 * the code instead of loading: they switch to the shop, charge or exit screens, depending on
 * MainActivity.mSwitchView.lastView. Downloads open in an external app. init() must run before
 * touch events reach this view, because it creates the buttons that the touch handlers use.
 */
package com.bf.sgs.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

public class CDKeyWebView extends BaseView {

	WebView MoreGameWebView;
	MainActivity mActivity;
	ButtonFrame Back, Refresh;
	Bitmap ButtonBg;
	Context context;
	ProgressDialog pb;
	private int nType;

	public void setnType(int nType) {
		this.nType = nType;
	}

	/**
	 * The ret argument is the address loaded into the WebView.
	 */
	public CDKeyWebView(final Context context, MainActivity activity, String ret) {
		super(context);

		addToLayout(this);

		this.mActivity = activity;
		this.context = context;

		MoreGameWebView = new WebView(getContext());
		addToLayout(MoreGameWebView);
		MoreGameWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		MoreGameWebView.loadUrl(ret);

		WebSettings s = MoreGameWebView.getSettings();
		s.setJavaScriptEnabled(true);
		MoreGameWebView.requestFocus();
		// The dialog is indeterminate and can be cancelled by the user. The Chrome client below
		// dismisses it.
		pb = ProgressDialog.show(context, "请稍等片刻~", "正在加载网页内容", true, true);
		MoreGameWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The dialog is dismissed only when progress reaches 100, so a page that stops
				// loading early leaves it up until the user cancels it.
				if (progress == 100 && pb != null) {
					pb.dismiss();
				}
				super.onProgressChanged(view, progress);

			}
		});

		// A download link is not saved here. Its URL is passed to any app that handles
		// ACTION_VIEW.
		MoreGameWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				MainActivity.mSwitchView.mActivity.startActivity(intent);
			}
		});

		MoreGameWebView.setWebViewClient(new WebViewClient() {
			// Special URLs act as commands from the page; all others load in place.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				GraphicsUtil.pt("url=" + url);
				// The lastView value chooses the doLoginShop arguments. A value other than 0 or 1
				// does nothing for any of the three commands.
				if (url.contentEquals("http://cmd.game.example/goods")) {
					
					if(MainActivity.mSwitchView.lastView == 0){
						MainActivity.mSwitchView.doLoginShop(1, 0);
					}else if(MainActivity.mSwitchView.lastView == 1){
						MainActivity.mSwitchView.doLoginShop(0, 1);
					}

				} else if (url.contentEquals("http://cmd.game.example/charge")) {
					
					if(MainActivity.mSwitchView.lastView == 0){
						MainActivity.mSwitchView.doLoginShop(1, 0);
					}else if(MainActivity.mSwitchView.lastView == 1){
						MainActivity.mSwitchView.doLoginShop(1, 1);
					}
					

				} else if (url.contentEquals("http://cmd.game.example/exit")) {
					if(MainActivity.mSwitchView.lastView == 0){
						// currentView is set to -2 before the login screen is shown, as the Back
						// button also does.
						MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
						
						MainActivity.mSwitchView.showLoginScreen(2);
					}else if(MainActivity.mSwitchView.lastView == 1){
						MainActivity.mSwitchView.showLobbyScreen();
						// The lobby counters and visibility are reset before the page request is
						// sent for the current section and model.
						MainActivity.enterNum = 0;
						NewLobby.isShow = false;
						MainActivity.mSwitchView.mDealLogicFrame.send_EnterPage_Req(2, MainActivity.m_CurrentInModeInfo.getSection(), MainActivity.m_CurrentInModeInfo.getModel(),
								NewLobby.show_type);
					}

				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView the app has handled the link, so ordinary links
				// load through view.loadUrl above.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

	}

	@Override
	public void init() {
		try {
			// If any image fails to load, the exception is dropped and the remaining fields stay
			// null. paint() and clean() skip null parts.
			ButtonBg = createImage("/login/webview_bg.png");
			// The bar is stretched to the full game width. Its height is scaled with GraphicsUtil.ToScaled
			// from the image's own height.
			ButtonBg = Bitmap.createScaledBitmap(ButtonBg,
					MainActivity.nGameWidth,
					GraphicsUtil.ToScaled(ButtonBg.getHeight()), false);
			Back = new ButtonFrame(createImage(
					"/common_button/common_button_back_big_1.png",
					MainActivity.isScaled), createImage(
					"/common_button/common_button_back_big_2.png",
					MainActivity.isScaled), null);
			Refresh = new ButtonFrame(createImage(
					"/common_button/webview_refresh1.png",
					MainActivity.isScaled), createImage(
					"/common_button/webview_refresh2.png",
					MainActivity.isScaled), null);

			// Back sits 50 px from the right edge and Refresh 50 px from the left, both 5 px above
			// the bottom. For example, with a width of 800 and a Back width of 100, Back's x is
			// 650.
			Back.setButtonPos(
					MainActivity.nGameWidth - 50 - Back.getWidth(),
					MainActivity.nGameHeight - Back.getHeight() - 5);
			Refresh.setButtonPos(50, MainActivity.nGameHeight
					- Refresh.getHeight() - 5);
			
			// The WebView stops above the bar, so the bar stays visible. With a game height of 480
			// and a bar height of 80, the view is 400 high.
			modifyView(MoreGameWebView, 0, 0, MainActivity.nGameWidth,
					MainActivity.nGameHeight - ButtonBg.getHeight());
		} catch (Exception e) {

		}
	}

	@Override
	public void clean() {
		if (Back != null) {
			Back.clean();
		}

		if (Refresh != null) {
			Refresh.clean();
		}
	}

	@Override
	protected void doActionDown(int tx, int ty) {
		super.doActionDown(tx, ty);
		Back.doActionDown(tx, ty);
		Refresh.doActionDown(tx, ty);

	}

	@Override
	protected void doActionMove(int tx, int ty) {
		super.doActionMove(tx, ty);
		Back.doActionMove(tx, ty);
		Refresh.doActionMove(tx, ty);

	}

	@Override
	protected void doActionUp(int tx, int ty) {
		super.doActionUp(tx, ty);

		// A press that ends on Back leads to the shop if lastView is 0. Otherwise the rank dialog
		// is closed and the login entry is shown.
		if (Back.isInside(tx, ty)) {

			GraphicsUtil.pt("come in");
			Back.setState(0);

			MainActivity.mSwitchView.mDealLogicFrame.currentView = -2;
			if (MainActivity.mSwitchView.lastView == 0) {
				MainActivity.mSwitchView.doShowShop(1, 0);
			} else {
				if (SwitchView.mRankDlg != null) {
					SwitchView.mRankDlg.closeDialog();
				}
				MainActivity.mSwitchView.showLoginScreen(1);
				MainActivity.mSwitchView.showVisibleLoginEntry();
			}

		}

		// Releasing on Refresh reloads the current page.
		if (Refresh.isInside(tx, ty)) {
			Refresh.setState(0);
			MoreGameWebView.reload();
		}
	}

	@Override
	public void paint(Canvas canvas) {

		// The bar is drawn at the bottom of the screen first, so the buttons paint over it.
		if (ButtonBg != null) {
			drawImage(canvas, ButtonBg, 0, MainActivity.nGameHeight
					- ButtonBg.getHeight());
		}
		
		if (Back != null) {
			Back.onPaint(canvas);
		}
		if (Refresh != null) {
			Refresh.onPaint(canvas);
		}

	}

}
