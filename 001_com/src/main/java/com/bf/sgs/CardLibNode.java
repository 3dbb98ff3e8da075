/*
 * Groups card ids under one spell id and draws that spell's label, with the card count when
 * enabled. Setting the spell id resolves an image id by reflection and picks the count style and
 * check type. draw, getWidth and getHeight all branch the same way: an image plus digit glyphs
 * when an image id exists, otherwise the spell name as text. A layout change in draw must
 * therefore be mirrored in the two size methods.
 */
package com.bf.sgs;

import com.bf.sgs.xml.SpellDatParser;

import java.util.ArrayList;

import library.opengles.ImageInfo;

public class CardLibNode {
	public static final byte K_CHECK_TYPE_ONLY_SHOW = 0x00;
	public static final byte K_CHECK_TYPE_ONLY_ME   = 0x01;
	public static final byte K_CHECK_TYPE_ALL       = 0x02;

	private byte checkType = K_CHECK_TYPE_ONLY_SHOW;
	
	private int cardArr[];
	/**
	 * getCardCnt reports this count in place of the array length when checkType is ONLY_ME. It is
	 * set separately through setCardNumOnlyShow.
	 */
	private int cardNumOnlyShow;
	private int spellId;
	/**
	 * Zero or less means no matching ImageInfo field was found, which switches drawing to the text
	 * path.
	 */
	private int spellImgId;
	private boolean bShowDigit;

	public CardLibNode(int spellId, int[] cardIdArr) {
		super();
		setSpellId(spellId);
		addCardIds(cardIdArr);
	}
	public int getSpellId() {
		return spellId;
	}
	public void setSpellId(int spellId) {
		this.spellId = spellId;
		// Must come after the spellId assignment, because getImgId builds its field name from
		// spellId.
		spellImgId = getImgId();
		// Ids not listed keep the current bShowDigit and checkType, which start as false and
		// ONLY_SHOW. Ids 425 and 406 only turn the count off and leave checkType as it was.
		switch (spellId) {
		case 123:
		case 228:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 307:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ONLY_ME;
			break;
		case 234:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ONLY_ME;
			break;
		case 219:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 449:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 432:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 77:
		case 466:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 438:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ALL;
			break;
		case 425:
			bShowDigit = false;
			break;
		case 406:
			bShowDigit = false;
			break;
		case 724:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ONLY_ME;
			break;
		case 715:
			bShowDigit = true;
			checkType = K_CHECK_TYPE_ONLY_ME;
			break;
		case 212:
			bShowDigit = false;
			checkType = K_CHECK_TYPE_ONLY_SHOW;
			break;
		case 223:
			bShowDigit = false;
			checkType = K_CHECK_TYPE_ALL;
			break;
			

		default:
			break;
		}
	}

	public boolean isShowDigit() {
		return bShowDigit;
	}
	public void setShowDigit(boolean bShowDigit) {
		this.bShowDigit = bShowDigit;
	}
	/**
	 * Appends the id only if it is absent, copying into an array one element longer. A null array
	 * becomes a one-element array.
	 */
	public void addCardId(int cardId) {
		if (null != cardArr) {
			boolean bFound = false;
			for (int cid : cardArr) {
				if (cid == cardId) {
					bFound = true;
					break;
				}
			}
			if (!bFound) {
				int newArr[] = new int[cardArr.length + 1];
				System.arraycopy(cardArr, 0, newArr, 0, cardArr.length);
				newArr[newArr.length - 1] = cardId;
				cardArr = newArr;
			}
		}else{
			cardArr = new int[]{cardId};
		}
	}
	public void addCardIds(int[] cardIdArr) {
		if (null != cardIdArr && cardIdArr.length > 0) {
			for (int cid : cardIdArr) {
				addCardId(cid);
			}
		}
	}
	/**
	 * Drops every occurrence of cardId. Removing the last id leaves an empty array rather than
	 * null.
	 */
	public void removeCardId(int cardId) {
		if (null != cardArr) {
			ArrayList<Integer> lst = new ArrayList<Integer>();
			for (int i = 0; i < cardArr.length; i++) {
				if (cardArr[i] != cardId) {
					lst.add(cardArr[i]);
				}
			}
			cardArr = new int[lst.size()];
			for (int i = 0; i < cardArr.length; i++) {
				cardArr[i] = lst.get(i);
			}
		}
	}
	public void removeCardIds(int[] cardIdArr) {
		if (null != cardIdArr) {
			for (int cid : cardIdArr) {
				removeCardId(cid);
			}
		}
	}
	/**
	 * Stores the given array as is, with no copy and no duplicate removal.
	 */
	public void setCardIds(int[] cardIds){
		cardArr = cardIds;
	}
	public int getCardCnt() {
		// ONLY_ME nodes report cardNumOnlyShow even when cardArr holds ids. Other types count
		// cardArr, and a null array counts as zero.
		return checkType == K_CHECK_TYPE_ONLY_ME ? cardNumOnlyShow : (null == cardArr ? 0 : cardArr.length);
	}
	
	public final int[] getCardArr() {
		return cardArr;
	}
	private int getImgId() {
		int imgId = 0;
		try {
			// Reads a static int field named from the spell id padded to four digits, e.g. spellId
			// 77 gives ID_txt0077. Any failure leaves 0.
			imgId = ImageInfo.class.getField(String.format("ID_txt%04d", spellId)).getInt(null);
		} catch (Exception e) {
		}
		return imgId;
	}
	public void draw(int x, int y) {
		try {
			if (spellImgId <= 0) {
				/*
				 * 结构体里没有这个图片id, 采用文字方式处理
				 */
				String s = SpellDatParser.getSpell(spellId).GetName();
				// On the text path the count is appended in brackets only when positive, so a name
				// with 3 cards becomes name[3].
				if (bShowDigit && getCardCnt() > 0) {
					s += "[" + getCardCnt() + "]";
				}
				int w = GameTable.getTextWidth(s);
				int h = GameTable.getFontHeight();
				GraphicsUtil.fillRect(null, 0xFF000000, x, y, w, h);
				GameTable.drawString(s, x, y, 0xFFFFFFFF);
			}else{
				int txtw = GraphicsUtil.getWidth(spellImgId);
				int txth = GraphicsUtil.getHeight(spellImgId);
				int numw = GraphicsUtil.getWidth(786);
				int numh = GraphicsUtil.getHeight(786);
				int px = 0;
				GraphicsUtil.drawImage(spellImgId, x, y);
				if (bShowDigit) {
					px = x + txtw;
					int n = getCardCnt();
					// Clamps the shown number to 0..99. For a count of 150 the digits read 99, and
					// image 575 is drawn after them.
					if (n < 0) n = 0;
					else if (n > 99) n = 99;
					String s = n + "";
					GraphicsUtil.drawNum(s, x + txtw, y + (txth - numh)/2, 786);
					if (getCardCnt() > 99) {
						GraphicsUtil.drawImage(575, px + s.length()*numw, y + (txth - GraphicsUtil.getHeight(575))/2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int getWidth() {
		int txtw = 0;
		try {
			if (spellImgId <= 0) {
				/*
				 * 结构体里没有这个图片id, 采用文字方式处理
				 */
				String s = SpellDatParser.getSpell(spellId).GetName();
				if (bShowDigit && getCardCnt() > 0) {
					s += "[" + getCardCnt() + "]";
				}
				txtw = GameTable.getTextWidth(s);
			}else{
				txtw = GraphicsUtil.getWidth(spellImgId);
				int numw = GraphicsUtil.getWidth(786);
				if (bShowDigit) {
					int n = getCardCnt();
					if (n < 0) n = 0;
					else if (n > 99) n = 99;
					String s = n + "";
					// Adds one digit-glyph width per digit. When the count exceeds 99, it adds one
					// more digit width for the trailing image.
					txtw += s.length()*numw;
					if (getCardCnt() > 99) {
						txtw += numw;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			txtw = 0;
		}
		return txtw;
	}
	
	public int getHeight() {
		int txth = 0;
		try {
			if (spellImgId <= 0) {
				/*
				 * 结构体里没有这个图片id, 采用文字方式处理
				 */
				String s = SpellDatParser.getSpell(spellId).GetName();
				if (bShowDigit && getCardCnt() > 0) {
					s += "[" + getCardCnt() + "]";
				}
				txth = GameTable.getFontHeight();
			}else{
				txth = GraphicsUtil.getHeight(spellImgId);
				int numh = GraphicsUtil.getHeight(786);
				// Height is the taller of the spell image and the digit glyphs.
				txth = txth > numh ? txth : numh;
			}
		} catch (Exception e) {
			e.printStackTrace();
			txth = 0;
		}
		return txth;
	}
	public byte getCheckType() {
		return checkType;
	}
	public void setCheckType(byte checkType) {
		this.checkType = checkType;
	}
	public int getCardNumOnlyShow() {
		return cardNumOnlyShow;
	}
	public void setCardNumOnlyShow(int cardNumOnlyShow) {
		this.cardNumOnlyShow = cardNumOnlyShow;
	}

}
