/*
 * Sets up an EditText for game input. The one-argument constructor makes a white, borderless
 * single-line field sized to the screen width. The three-argument one makes a centred numeric
 * count field. In that field the watcher and the done action work together to keep the text a
 * plain number no larger than maxCount, which is 0 until setMaxCount runs.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

public class EditTextFrame extends EditText {

    // IME_FLAG_NO_EXTRACT_UI 0x10000000
    // IME_FLAG_NO_FULLSCREEN 0x2000000
	
	private int type;
	private int maxCount;
	
	public EditTextFrame(Context context) {
		
		super(context);
		// Sets the size in pixels (unit 0) from the width: a game width of 800 gives 800 / 320 * 8
		// = 20.
		float size = (int) (MainActivity.nGameWidth / (320.0f) * 8);
		this.setTextSize(0, size);
		this.setSingleLine();
		this.setPadding(0, 0, 0, 0);
		this.setBackgroundDrawable(null);
		this.setTextColor(0xffffffff);
		
		// These flags stop the keyboard from switching to full-screen extract mode; they are
		// applied only on API 11 and later.
		if(MainActivity.sdkVersion >= 11)
		this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_FLAG_NO_FULLSCREEN);
		
	}	
	
	public EditTextFrame(Context context,int fontSize,int maxByte)
	{
		super(context);
		
		this.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		this.setTextSize(0, fontSize);
		this.setSingleLine();
		this.setGravity(Gravity.CENTER);
		this.setPadding(5, 0, 0, 0);
		this.setTextColor(Color.YELLOW);
		this.clearFocus();
		this.setBackgroundDrawable(null);
		this.setSelected(false);
		
		// LengthFilter counts characters.
		this.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(maxByte)});

		type = 2;
		// Because type is 2, the watcher takes its digit branch and never uses this byte limit.
		setWatchListen(3);
		

		setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					String s = getText().toString();
					
					
					// s was read before this setText, so an empty field becomes "1" and skips the
					// clamp below.
					if(s.length()==0){
						setText("1");						
					}
					clearFocus();
					
					if(s.length()>0)
					{
						try{
							// Text that does not parse as an int, such as a number beyond int
							// range, is only logged.
							int temp = Integer.parseInt(s);
							
							if(temp>maxCount){
								setText(maxCount+"");
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}
				// Returning false lets the default done handling run as well.
				return false;
			}

		});
		
	}
	
	
	public void setSize(int size)
	{
		// This overload uses scaled-pixel units, unlike the pixel sizes the constructors set.
		this.setTextSize(size);
	}
	
	public void setMaxCount(int max)
	{
		// A limit of 0 becomes 999.
		if(max==0)
			maxCount = 999;
		else
			maxCount = max;
	}
	
	public void getFocus()
	{
		requestFocus();
		if(getText()!=null)
		{
			int length = getText().toString().length();
			setSelection(length);
		}
	}
	

	public void setWatchListen(final int maxByte) {

		this.addTextChangedListener(new TextWatcher() {
			// 重写TextWatcher三个方法
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
	
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
	
			public void afterTextChanged(Editable s) {
				String holdTxt = s.toString();
	
				if (type == 2) {

					if (holdTxt != null && holdTxt.length() > 0) {
						GraphicsUtil.pt("s=" + holdTxt);
						// 输入时第一个数字不能为零
						if (Character.isDigit(holdTxt.charAt(0)))
							if (Integer.parseInt(holdTxt.substring(0, 1)) == 0) {
	
								// setText re-enters this watcher, which removes leading zeros one
								// per pass: "007" becomes "07" and then "7".
								setText(holdTxt.substring(1));
	
								invalidate();
							}
						// 除数字外都过滤
						if (!Character.isDigit(holdTxt.charAt(holdTxt
								.length() - 1))) {
							// Only the last character is checked, which covers typing at the end
							// of the text.
							setText(holdTxt.substring(0, holdTxt.length() - 1));
							invalidate();
						}
	
						int length = getText().toString().length();
						setSelection(length);
					}
				} else {

					try {
						// Other types cap the GB2312-encoded length: the text is cut to maxByte
						// bytes, decoded back and shown, and then a tip is displayed.
						if (holdTxt.getBytes("GB2312").length > maxByte) {
	
							byte[] data = new byte[maxByte];
	
							System
									.arraycopy(holdTxt.getBytes("GB2312"), 0,
											data, 0, maxByte);
	
							String newtxt = new String(data, "GB2312");
	
							setText(newtxt);
	
							setSelection(newtxt.length());
	
							invalidate();
	
							MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
									"您输入的长度超过上限", 0);
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	
	public void setMaxLenth(int leng)
	{
		setFilters  (new InputFilter[]{new InputFilter.LengthFilter(leng)}); 
	}
}
