/*
 * Provides a form for match requests: a LinearLayout inflated from match_util whose buttons each
 * read the text fields, check them, parse them as ints and call one MatchUtil sender. The text
 * fields are shared by every handler, so a match id typed once serves all buttons, and setMatchId
 * lets the owning dialog prefill it. A handler that needs a match id shows a short toast and sends
 * nothing while that field is empty. A non-numeric or out-of-range value makes Integer.parseInt
 * throw; the handler catches and prints the exception, so nothing is sent and the user sees no
 * message.
 */
package com.bf.sgs.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bf.sgs.hdexp.uc.R;

class MatchView extends LinearLayout {
	/**
	 * Input fields read by the click handlers. The match id field feeds every handler except the
	 * first two, and the param field supplies the optional second int where one is sent.
	 */
	EditText mEditMatchId;
	EditText mEditZone;
	EditText mEditSignType;
	EditText mEditTeamId;
	EditText mEditParam;
	EditText mEditRewardId;
	
	Button mBtnPlayerCmptInfoReq;
	Button mBtnCmptInfoListReq;
	Button mBtnOneCmptInfoReq;
	Button mBtnSignUp;
	Button mBtnCmptEnter;
	Button mBtnCmptLeave;
	Button mBtnCmptNext;
	Button mBtnCmptReward;
	Button mBtnPlayerInfo;
	Button mBtnAreaFetchRwd;
	Button mBtnAreaCheckRwd;
	Button mBtnCheckRwd;
	Button mBtnQueueTime;
	Button mBtnGetTop10;
	
	@SuppressWarnings("deprecation")
	public MatchView(Context context) {
		super(context);
		// Inflating with this as the root attaches the layout's children to this LinearLayout. The
		// returned view is therefore this same object, and findViewById searches the inflated
		// tree.
		View view = inflate(context, R.layout.match_util, this);
		mEditMatchId = (EditText) view.findViewById(R.id.editMatchId);
		mEditParam = (EditText) view.findViewById(R.id.editParam);
		mEditRewardId = (EditText) view.findViewById(R.id.editRewardId);
		mEditSignType = (EditText) view.findViewById(R.id.editSignType);
		mEditTeamId = (EditText) view.findViewById(R.id.editTeamId);
		mEditZone = (EditText) view.findViewById(R.id.editZone);
		
		// The first two requests carry no payload, so their handlers read no fields and never show
		// a toast.
		mBtnPlayerCmptInfoReq = (Button) view.findViewById(R.id.btnPlayerCmpt);
		mBtnPlayerCmptInfoReq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MatchUtil.send_CLIENT_PLAYER_CMPT_INFO_REQ();
			}
		});
		
		mBtnCmptInfoListReq = (Button) view.findViewById(R.id.btnCmptList);
		mBtnCmptInfoListReq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MatchUtil.send_CLIENT_CMPT_INFO_LIST_REQ();
			}
		});
		
		mBtnOneCmptInfoReq = (Button) view.findViewById(R.id.btnOneCmpt);
		mBtnOneCmptInfoReq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Trimming lets " 12 " parse as 12, and makes input of only spaces count as
					// empty.
					String strMatchId = mEditMatchId.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						MatchUtil.send_CLIENT_ONE_CMPT_INFO_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnSignUp = (Button) view.findViewById(R.id.btnCmptSign);
		mBtnSignUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strZone = mEditZone.getText().toString().trim();
					String strSignType = mEditSignType.getText().toString().trim();
					String strTeamId = mEditTeamId.getText().toString().trim();
					// All four fields are checked before any parsing, so a partly filled form
					// sends nothing. For example, match 7, zone 2, type 1 and team 0 passes the
					// check and sends those four values.
					if (strMatchId.length() <= 0 || strZone.length() <= 0 || strSignType.length() <= 0 || strTeamId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId, zone, signType, teamId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nZone = Integer.parseInt(strZone);
						int nSignType = Integer.parseInt(strSignType);
						int nTeamId = Integer.parseInt(strTeamId);
						// The arguments follow the sender's order, with sign type before zone,
						// which differs from the order the fields are read above.
						MatchUtil.send_CLIENT_CMPT_SIGNUP_REQ(nMatchId,nSignType,nZone,nTeamId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mBtnCmptEnter = (Button) view.findViewById(R.id.btnCmptEnter);
		mBtnCmptEnter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					// Only the match id is required here; the param field may stay empty.
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId, param1不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						// An empty param field sends 0 as the player id. A filled one must parse
						// as an int, or the catch drops the request.
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						MatchUtil.send_CLIENT_CMPT_ENTER_REQ(nMatchId,nParam);
					}
				} catch (Exception e) {
					// Catching Exception also covers parse failures, so a typing mistake only logs
					// a stack trace and leaves the dialog open.
					e.printStackTrace();
				}
			}
		});
		mBtnCmptLeave = (Button) view.findViewById(R.id.btnCmptLeave);
		mBtnCmptLeave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					if (strMatchId.length() <= 0 ) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						MatchUtil.send_CLIENT_CMPT_LEAVE_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnCmptNext = (Button) view.findViewById(R.id.btnCmptNext);
		mBtnCmptNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						// Same optional handling as the enter button: an empty field gives 0, and
						// any other text must parse.
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Sends the match id and the optional player id, just as the enter request
						// does, under the next-game packet.
						MatchUtil.send_CLIENT_CMPT_NEXT_GAME_REQ(nMatchId,nParam);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnCmptReward = (Button) view.findViewById(R.id.btnCmptReward);
		mBtnCmptReward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Sends the match id and the optional player id as the two ints of the
						// reward request.
						MatchUtil.send_CLIENT_CMPT_FETCH_REWARD_REQ(nMatchId,nParam);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnPlayerInfo = (Button) view.findViewById(R.id.btnCmptPlayerInfo);
		mBtnPlayerInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					if (strMatchId.length() <= 0 ) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						
						// Only the match id is needed here, so the param field is not read.
						MatchUtil.send_CLIENT_ONE_CMPT_PLAYER_INFO_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnAreaFetchRwd = (Button) view.findViewById(R.id.btnCmptAreaFetechRwd);
		mBtnAreaFetchRwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Sends the param as the second int, defaulting to 0 when the field is
						// empty.
						MatchUtil.send_CLIENT_CMPT_AREA_MULTI_FETCH_REWARD_REQ(nMatchId,nParam);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnAreaCheckRwd = (Button) view.findViewById(R.id.btnCmptAreaCheckRwd);
		mBtnAreaCheckRwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Only the match id goes into this request.
						MatchUtil.send_CLIENT_CMPT_AREA_MULTI_CHECK_REWARD_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnCheckRwd = (Button) view.findViewById(R.id.btnCmptCheckRwd);
		mBtnCheckRwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Only the match id goes into this request.
						MatchUtil.send_CLIENT_CMPT_CHECK_REWARD_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnQueueTime = (Button) view.findViewById(R.id.btnCmptQueueTime);
		mBtnQueueTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Only the match id goes into this request.
						MatchUtil.send_CLIENT_CMPT_QUEUE_AVERAGE_TIME_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mBtnGetTop10 = (Button) view.findViewById(R.id.btnCmptGetTop10);
		mBtnGetTop10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String strMatchId = mEditMatchId.getText().toString().trim();
					String strParam = mEditParam.getText().toString().trim();
					if (strMatchId.length() <= 0) {
						Toast.makeText(MatchView.this.getContext(), "MatchId不能为空",Toast.LENGTH_SHORT).show();
					} else {
						int nMatchId = Integer.parseInt(strMatchId);
						int nParam = 0;
						if( strParam.length() > 0 ){
							nParam = Integer.parseInt(strParam);
						}
						// Only the match id goes into this request.
						MatchUtil.send_CLIENT_CMPT_GET_SCORE_RANKS_REQ(nMatchId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void setMatchId(int id) {
		if( mEditMatchId != null ){
			// String concatenation gives the decimal text: 1005 becomes "1005" and -5 becomes
			// "-5", and the handlers parse both back unchanged.
			mEditMatchId.setText(""+id);
		}
	}
}
