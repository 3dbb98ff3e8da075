/*
 * Lays out a text field limited to 9 characters beside two buttons in one row. The buttons parse
 * numbers from the field and pass them to GameTable.testSend, with kind 1 for the card button and
 * kind 2 for the warrior button. Dragging on the field moves the owning Cheat window.
 */
package com.bf.sgs.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bf.sgs.GameTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CheatView extends LinearLayout{
	Cheat mCheat;
	
	EditText mEditText;
	android.widget.Button mBtnCard;
	android.widget.Button mBtnWarrior;
	
	OnClickListener mBtnCardLsner;
	OnClickListener mBtnWarrLsner;
	
	public CheatView(Context context, Cheat cheat) {
		super(context);
		
		mCheat = cheat;
		
		mEditText = new EditText(context);
		mBtnCard = new android.widget.Button(context);
		mBtnWarrior = new android.widget.Button(context);
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
        
        addView(mEditText);
        addView(mBtnCard);
        addView(mBtnWarrior);
        
        mEditText.setWidth(120);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        mEditText.setText("");
        mEditText.setSingleLine();
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mBtnCard.setText("卡");
        mBtnWarrior.setText("将");
        // The move coordinates are relative to the field and are used as window offsets. Returning
        // false lets the field still handle the touch as usual.
        mEditText.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					mCheat.setPos((int)event.getX(), (int)event.getY());
				}
				
				return false;
			}
        	
        });
        
        mBtnCardLsner = new View.OnClickListener(){

			public void onClick(View v) {
				String msg = mEditText.getText().toString().trim();
				
				if(!"".equals(msg)){
					// Short.parseShort throws on input that is not numeric or is out of range; such
					// input is ignored.
					try{
						GameTable.testSend(Short.parseShort(msg), 1);
					}catch(NumberFormatException e){
					}
				}
			}
        	
        };
        
		mBtnWarrLsner = new View.OnClickListener() {
			
			public void onClick(View v) {
				String msg = mEditText.getText().toString().trim();
				
				if(!"".equals(msg)){
					// Accepts either "<id>" or "<id><separator><id>"
					Pattern pat = Pattern.compile("(\\d+)\\s*\\D\\s*(\\d+)");
					Matcher m = pat.matcher(msg);
					
					// A number beyond the short range, such as 99999, throws
					// NumberFormatException, and nothing is sent.
					try{
						if(m.matches()){
							GameTable.testSend(Short.parseShort(m.group(1)), Short.parseShort(m.group(2)), 2);
						}else if(msg.matches("\\d+")){
							GameTable.testSend(Short.parseShort(msg), 2);
						}
					}catch(NumberFormatException e){
					}

				}
			
			}
		};

        mBtnCard.setOnClickListener(mBtnCardLsner);
        mBtnWarrior.setOnClickListener(mBtnWarrLsner);
	}
	
	
}
