/*
 * Builds chat request packets and sends them through MsgFrame with type 20611; the wrapper methods
 * only choose the channel, the target and whether rate limiting applies. Rate limiting uses the
 * shared static s_timeLastSent and k_TIME_REST. MainActivity's logic frame both shows the throttle
 * tip and supplies a byte that is recorded with the message before sending. drawSpeechBubble draws
 * a message with a bordered font.
 */
package com.bf.sgs.ui;

import com.bf.sgs.Def;
import com.bf.sgs.common.MsgFrame;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.GraphicsUtil;

import java.io.ByteArrayOutputStream;

import javax.microedition.khronos.opengles.GL10;

import library.opengles.JavaFont;

public class Chat {

	/**
	 * Set only when a rate-checked send passes the check; unchecked sends and refused sends leave
	 * it unchanged.
	 */
	public static long s_timeLastSent;

	/**
	 * 发送聊天消息
	 * 
	 * @param channel
	 *            频道号
	 * @param destNick
	 *            目的用户名:私聊频道用，非个人聊天频道传null
	 * @param msg
	 *            聊天信息
	 */
	public static void sendChatReq(Channel channel, String destNick, String msg) {
		sendChatReq(channel, destNick, msg, 0, true);

	}

	/**
	 * 发送聊天消息
	 * 
	 * @param channel
	 *            频道号
	 * @param destNick
	 *            目的用户名:私聊频道用，非个人聊天频道传null
	 * @param msg
	 *            聊天信息
	 */
	public static void sendChatReq(Channel channel, String destNick,
			String msg, int goodsBaseId, boolean isSpanCheck) {

		try {
			// Empty or null text is dropped before the rate check, so it does not reset the timer.
			if (msg == null || "".equals(msg)) {
				return;
			}			
			if (isSpanCheck) {
				// 并不是所有聊天信息都发送间隔检测

				long t = System.currentTimeMillis();
				// A send at 1000 ms followed by one at 9000 ms gives 8000, below 10000, so the
				// second is refused. The timer still counts from 1000.
				if (t - s_timeLastSent < k_TIME_REST) {
					MainActivity.mSwitchView.mDealLogicFrame.ShowTip(
							"聊得太欢了，歇口气再发吧。", 0);
					return;
				}
				s_timeLastSent = t;
			}

			// Layout: 4-byte channel, 1 byte from the rep list, 2-byte message length, 40-byte
			// nick field, a 4-byte goods id only when GAMEVRESION is 20000, then the message
			// bytes.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			int ChnlVal =  channel.getValue();

			baos.write(GraphicsUtil.intToBytes(ChnlVal));

			int random = MainActivity.mSwitchView.mDealLogicFrame
					.dealAddChatRepList(channel.getValue(), msg, destNick);

			// ByteArrayOutputStream.write(int) keeps only the low 8 bits of the value.
			baos.write(random);

			byte[] bmsg = GraphicsUtil.getString(msg);

			byte[] ReqUserBuff = new byte[40];
			GraphicsUtil.insertStringToPack(destNick, 40, ReqUserBuff, 0);
			
			// The length is the encoded byte count of bmsg, not the character count of msg.
			baos.write(GraphicsUtil.shortToBytes((short) bmsg.length));

			// Both branches write the 40-byte field, so it is present for every channel, even when
			// destNick is null.
			if (channel == Channel.PRIVATE_CHAT && destNick != null) {
				baos.write(ReqUserBuff);
			} else {
				baos.write(ReqUserBuff);
				
			}
			
			if (Def.GAMEVRESION == 20000) {
				baos.write(GraphicsUtil.intToBytes(goodsBaseId));
			}

			baos.write(bmsg);

			MsgFrame.SendPacket(baos.toByteArray(),
					20611);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点将发送消息
	 */
	public static void sendDianJianReq(Channel channel, String destNick,
			String msg) {
		sendChatReq(channel, destNick, msg, 0, false);
	}

	/**
	 * 发送游戏桌聊天信息
	 * 
	 * @param msg
	 */
	public static void sendChatInTable(String msg) {
		sendChatReq(Channel.GAMETABLE, null, msg);
	}

	/**
	 * 发送点将信息
	 * 
	 * @param msg
	 */
	public static void sendDianJiangTable(String msg) {
		GraphicsUtil.pt("点将状态提示:"+ Channel.DIANJIAN_ACTION);
		sendDianJianReq(Channel.DIANJIAN_ACTION, null, msg);

	}

	/**
	 * 发送私聊消息
	 * 
	 * @param destNick
	 * @param msg
	 */
	public static void sendChatPrivate(String destNick, String msg) {

		sendChatReq(Channel.PRIVATE_CHAT, destNick, msg);

	}

	/**
	 * Each value is written as the first 4 bytes of the packet.
	 */
	public enum Channel {
		PRIVATE_CHAT(1), // 私信
		GAMETABLE(2), // 游戏桌
		USER_SPEAKER(3), // 用户喇叭
		GM_SPEAKER(4), // GM喇叭
		GM_COMMAND(5), // GM命令
		SYS(6), // 系统
		USER_LITTLE_SPEAKER(7), // 用户小喇叭
		GOD_CAMP_LUCKY_ITEM(8),
		GUILD(9), // 公会
		DIANJIAN_ACTION(1000);

		private final int value;

		Channel(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Minimum gap in milliseconds between rate-checked sends.
	 */
	public static final long k_TIME_REST = 10000;

	public static void drawChatUI(GL10 gl, int chatBubbleX, int chatBubbleY) {

	}

	public static void drawSpeechBubble(GL10 gl, JavaFont fontBorder,
			int chatBubbleX, int chatBubbleY, String msg) {

		try {
			// Blank text, or text of only whitespace, draws nothing.
			if (fontBorder == null || msg == null || "".equals(msg.trim())) {
				return;
			}			
			fontBorder.drawMultiText(msg, chatBubbleX, chatBubbleY,
					120);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
