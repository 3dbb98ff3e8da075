/*
 * Button that paints one of two texture sets for each state, chosen by beSelect, and keeps every
 * texture aligned with the module. The constructors load the first set and size the button from
 * its normal texture. setSelectPic loads the alternate set. onAnimationRun copies the module's
 * position and opacity onto every texture, so tweens on the module show up when it is drawn.
 */
package com.bf.sgs.module;

/**
 * 按钮图片切换类
 * 
 * 
 */
public abstract class ChangePicButton extends ButtonModule
{

	protected TextureModule normalPic;
	protected TextureModule pressPic;
	protected TextureModule forbidPic;

	protected TextureModule normalSelectPic;
	protected TextureModule pressSelectPic;
	protected TextureModule forbidSelectPic;

	protected boolean beSelect;

	public ChangePicButton(int nUnselectPicId)
	{
		// Single-id form: normal uses the id, press uses id + 1, and the forbid texture gets id
		// -1.
		init(nUnselectPicId, nUnselectPicId + 1, -1);
	}

	public ChangePicButton(int nNormalPicId, int nPressPicId, int nForbidPicId)
	{
		init(nNormalPicId, nPressPicId, nForbidPicId);
	}

	public ChangePicButton(int nNormalPicId, int nPressPicId, int nForbidPicId,
			int nPosX, int nPosY)
	{
		init(nNormalPicId, nPressPicId, nForbidPicId);
		initPos(nPosX, nPosY);
	}

	private void init(int nNormalPicId, int nPressPicId, int nForbidPicId)
	{
		normalPic = new TextureModule(nNormalPicId);
		pressPic = new TextureModule(nPressPicId);
		forbidPic = new TextureModule(nForbidPicId);
		setBounds(normalPic.getWidth(), normalPic.getHeight());

		// beSelect starts true, so the first set is painted until it is toggled.
		beSelect = true;
	}

	public void initPos(int x, int y)
	{
		setButtonPos(x, y);
		normalPic.setPos(x, y);
		pressPic.setPos(x, y);
		forbidPic.setPos(x, y);

		// Only normalSelectPic is checked, because both setSelectPic forms create all three
		// together.
		if (normalSelectPic != null)
		{
			normalSelectPic.setPos(x, y);
			pressSelectPic.setPos(x, y);
			forbidSelectPic.setPos(x, y);
		}
	}

	public void setSelectPic(int nNormalPicId, int nPressPicId, int nForbidPicId)
	{
		normalSelectPic = new TextureModule(nNormalPicId);
		pressSelectPic = new TextureModule(nPressPicId);
		forbidSelectPic = new TextureModule(nForbidPicId);
	}

	/**
	 * Same id pattern as the single-id constructor: the id, id + 1, then -1 for forbid.
	 */
	public void setSelectPic(int nPicId)
	{
		normalSelectPic = new TextureModule(nPicId);
		pressSelectPic = new TextureModule(nPicId + 1);
		forbidSelectPic = new TextureModule(-1);
	}

	public boolean isBeSelect()
	{
		return beSelect;
	}

	public void setBeSelect(boolean beSelect)
	{
		this.beSelect = beSelect;
	}

	public void setBeSelect()
	{
		beSelect = !beSelect;
	}

	@Override
	protected void paintNormalState()
	{
		// The alternate set is drawn without a null check, so setSelectPic must run before
		// beSelect turns false.
		if (beSelect)
			normalPic.drawIt();
		else
			normalSelectPic.drawIt();
	}

	@Override
	protected void paintPressState()
	{
		if (beSelect)
			pressPic.drawIt();
		else
			pressSelectPic.drawIt();
	}

	@Override
	protected void paintForbidState()
	{
		if (beSelect)
			forbidPic.drawIt();
		else
			forbidSelectPic.drawIt();
	}

	@Override
	protected void setToNormalState()
	{

	}

	@Override
	protected void setToPressState()
	{

	}

	@Override
	protected void setToForbidState()
	{

	}

	@Override
	protected void onKeyDownEvent()
	{

	}

	@Override
	public void onAnimationRun()
	{
		// Re-runs initPos from the module's current position so the textures follow any movement
		// of the module itself.
		initPos(getX(), getY());
		normalPic.setOpacity(getOpacity());
		pressPic.setOpacity(getOpacity());
		forbidPic.setOpacity(getOpacity());

		if (normalSelectPic != null)
		{
			normalSelectPic.setOpacity(getOpacity());
			pressSelectPic.setOpacity(getOpacity());
			forbidSelectPic.setOpacity(getOpacity());
		}
	}
}
