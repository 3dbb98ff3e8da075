// Stand-in for the feedback SDK (Umeng FeedbackAgent): a plain form whose text goes to the game's own
// feedback endpoint (the same one, with the same fields, as the in-game feedback dialog); the reply "0" means received.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.bf.sgs.Def;
import com.bf.sgs.hdexp.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FeedbackAgent {
	static final String FEEDBACK_URL = "http://203.0.113.29:5002/sgs/2.0/feedback.asp?";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/**
	 * Umeng opens its own feedback screen and sends to its servers; this stub shows a plain dialog
	 * and sends to the game's endpoint.
	 */
	public void startFeedbackActivity() {
		final EditText text = new EditText(context);
		text.setHint("Your feedback");
		new AlertDialog.Builder(context).setTitle("Feedback").setView(text)
				.setPositiveButton("Send", (d, w) -> send(text.getText().toString().trim()))
				.setNegativeButton("Cancel", null).show();
	}

	/** Sends the text off the UI thread and toasts whether the server took it. */
	void send(final String content) {
		if (content.length() == 0) return;
		new Thread(() -> {
			boolean ok = false;
			try {
				URL url = new URL(Def.web(FEEDBACK_URL) + "kind=0&content=" + URLEncoder.encode(content, "gb2312")
						+ "&account=" + MainActivity.m_tempStr_3 + "&mode=android&other=feedback_agent");
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(12000);
				conn.setReadTimeout(12000);
				try (InputStream in = conn.getInputStream()) {
					ok = new String(in.readAllBytes(), "UTF-8").trim().equals("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			final String msg = ok ? "Thanks for your feedback" : "Feedback could not be sent";
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
		}).start();
	}
}
