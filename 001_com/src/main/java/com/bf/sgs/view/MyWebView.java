/*
 * Shows a web page inside a game view, with a bar drawn along the bottom that holds Back and
 * Refresh buttons. The constructor builds a WebView, loads the given address with JavaScript on,
 * and shows a progress dialog that is dismissed once loading reaches 100. Three fixed command
 * addresses are caught before loading: two open the shop through the switch view and the third
 * closes the hosting MyWebViewDlg. Downloads go to the system as a view intent. init loads the bar
 * images and shrinks the WebView to sit above the bar, and a touch released over Back closes the
 * dialog while one over Refresh reloads the page.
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

import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.common.ButtonFrame;
import com.bf.sgs.hdexp.MainActivity;

public class MyWebView extends BaseView {
	MainActivity mActivity;
	WebView MoreGameWebView;
	Bitmap ButtonBg;

	ButtonFrame Back;
	ButtonFrame Refresh;

	Context context;

	private int nType = 0;
	public void setnType(int nType) {
		this.nType = nType;
	}
	
	
	ProgressDialog progressDialog;

	public MyWebView(Context context, MainActivity mActivity,
			String web_address) {
		super(context);
		addToLayout(this);
		this.mActivity = mActivity;
		this.context = context;
		MoreGameWebView = new WebView(getContext());
		addToLayout(MoreGameWebView);
		MoreGameWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		MoreGameWebView.loadUrl(web_address);
		WebSettings webSettings = MoreGameWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		MoreGameWebView.requestFocus();
		// The last two arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it before the page finishes.
		progressDialog = ProgressDialog.show(context, "请稍等片刻~",
				"正在加载网页内容", true, true);

		MoreGameWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Only the final progress value closes the dialog, and values below 100 leave it
				// up.
				if (progress == 100) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
				super.onProgressChanged(view, progress);
			}

		});

		MoreGameWebView.setDownloadListener(new DownloadListener() { // 有下载时交给系统或第三方应用打开
					@Override
					public void onDownloadStart(String url, String userAgent,
							String contentDisposition, String mimetype,
							long contentLength) {
						// The WebView does not download anything itself: the address is handed to
						// whichever app handles ACTION_VIEW, through the activity held by the
						// switch view.
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						MainActivity.mSwitchView.mActivity.startActivity(intent);
					}
				});
		MoreGameWebView.setWebViewClient(new WebViewClient() {
			// 特定的命令地址用于打开商店、充值或关闭网页，其余地址在本页加载
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				GraphicsUtil.pt("url=" + url);
				// Matching is exact on the whole string, and lastView picks the second argument of
				// doShowShop. For example, goods with lastView 1 calls doShowShop(0,1), while
				// charge uses 1 as the first argument. Any lastView other than 0 or 1 does
				// nothing.
				if (url.contentEquals("http://cmd.gameportal.example/goods")) {
					if (MainActivity.mSwitchView.lastView == 0) {
						MainActivity.mSwitchView.doShowShop(0,0);
					} else if (MainActivity.mSwitchView.lastView == 1) {
						MainActivity.mSwitchView.doShowShop(0,1);
					}

				} else if (url.contentEquals("http://cmd.gameportal.example/charge")) {
					if (MainActivity.mSwitchView.lastView == 0) {
						MainActivity.mSwitchView.doShowShop(1,0);
					} else if (MainActivity.mSwitchView.lastView == 1) {
						MainActivity.mSwitchView.doShowShop(1,1);
					}
				} else if (url.contentEquals("http://cmd.gameportal.example/exit")) {

					MyWebViewDlg.getInstance().closeDialog();
				} else {
					// Because the method always returns true, the WebView never follows a link
					// itself, so every ordinary address must be loaded here.
					view.loadUrl(url);
				}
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

			// The bar background is stretched to the full game width, with its own height scaled
			// by GraphicsUtil.ToScaled.
			ButtonBg = createImage("/login/webview_bg.png");
			ButtonBg = Bitmap.createScaledBitmap(ButtonBg, MainActivity
					.nGameWidth, GraphicsUtil
					.ToScaled(ButtonBg.getHeight()), false);
			Back = new ButtonFrame(createImage("/common_button/common_button_back_big_1.png",
					MainActivity.isScaled),
					createImage("/common_button/common_button_back_big_2.png",
							MainActivity.isScaled), null);
			Refresh = new ButtonFrame(
					createImage("/common_button/webview_refresh1.png",
							MainActivity.isScaled),
					createImage("/common_button/webview_refresh2.png",
							MainActivity.isScaled), null);
			// Back sits 50 pixels in from the right edge and Refresh 50 from the left, both 5
			// pixels above the bottom. For example, a width of 800 and a Back width of 100 give x
			// = 650.
			Back.setButtonPos(MainActivity.nGameWidth - 50
					- Back.getWidth(), MainActivity.nGameHeight
					- Back.getHeight() - 5);
			Refresh.setButtonPos(50, MainActivity.nGameHeight
					- Refresh.getHeight() - 5);
			// The WebView fills the screen down to the top of the bar, so the canvas-drawn bar and
			// buttons stay visible below it.
			modifyView(MoreGameWebView, 0, 0, MainActivity.nGameWidth,
					MainActivity.nGameHeight - ButtonBg.getHeight());
		} catch (Exception e) {

		}

	}

	// 和 init 方法相反，在 clean 中回收资源
	@Override
	public void clean() {

		if (Back != null)
			Back.clean();
		if (Refresh != null)
			Refresh.clean();

	}

	@Override
	protected void doActionDown(int x, int y) {

		super.doActionDown(x, y);
		Back.doActionDown(x, y);
		Refresh.doActionDown(x, y);

	}

	@Override
	protected void doActionMove(int x, int y) {

		super.doActionMove(x, y);
		Back.doActionMove(x, y);
		Refresh.doActionMove(x, y);

	}

	@Override
	protected void doActionUp(int x, int y) {
		super.doActionUp(x, y);

		// Actions fire on release, and the two buttons are tested separately.
		if (Back.isInside(x, y)) {
			GraphicsUtil.pt("come in");
			Back.setState(0);
			MyWebViewDlg.getInstance().closeDialog();
		}
		if (Refresh.isInside(x, y)) {
			Refresh.setState(0);
			MoreGameWebView.reload();
		}

	}

	@Override
	public void paint(Canvas canvas) {
		// Only the bar and its buttons are drawn here, because the WebView draws itself as a
		// separate child view.
		if (ButtonBg != null) {
			drawImage(canvas, ButtonBg, 0, MainActivity
					.nGameHeight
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
