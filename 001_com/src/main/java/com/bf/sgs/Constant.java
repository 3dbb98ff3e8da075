/*
 * Layout sizes scaled through GraphicsUtil.ToScaled and narrowed to short.
 */
package com.bf.sgs;

public class Constant {

	/**
	 * Each value is computed once during class initialization, so it reflects what ToScaled
	 * returns when Constant is first used. The cast drops any fraction.
	 */
	public static final short M_GUANXINW = (short) GraphicsUtil.ToScaled(492.0F);
	public static final short m_guanXinH = (short) GraphicsUtil.ToScaled(65.0F);
	public static final short m_guanXinH2 = (short) GraphicsUtil.ToScaled(220.0F);
	public static final short M_XINZHAN = (short) GraphicsUtil.ToScaled(338.0F);
	public static final short M_XUNXUN = (short) GraphicsUtil.ToScaled(415.0F);
	public static final short m_buQuXOff = (short) GraphicsUtil.ToScaled(11.0F);
	public static final short m_buQuYOff = (short) GraphicsUtil.ToScaled(73.0F);
	public static final short m_buQuXOff2 = (short) GraphicsUtil.ToScaled(12.0F);
	public static final short m_buQuYOff2 = (short) GraphicsUtil.ToScaled(79.0F);
	public static final short m_buttonOff = (short) GraphicsUtil.ToScaled(340.0F);
}
