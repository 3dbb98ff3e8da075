/*
 * Two-column chooser placed in a dialog. The left list shows the warriors passed to setWarriors,
 * and tapping one fills the right list through setSpells with that warrior's spells, leaving out
 * emperor and limit spells. Tapping a spell builds a spell-option reply for spell 135 holding
 * warrior id, spell id and the warrior's country, then packs it into bytes, sends it with code
 * 21220 and dismisses the dialog. Each list row is a HashMap keyed by the K_ constants. Spell rows
 * carry their own warrior id, so the second click needs no other stored selection.
 */
package com.bf.sgs.spellui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.GraphicsUtil;
import com.bf.sgs.Spell;
import com.bf.sgs.msg.MsgRoleSpellOptRep;
import com.bf.sgs.xml.XmlWarriorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class HuaShenView extends LinearLayout {
	/**
	 * Keys of the row maps; only the NAME keys are bound to the displayed text, the ID keys ride
	 * along for the click handlers.
	 */
	final String K_WARR_ID = "K_WARR_ID";
	final String K_WARR_NAME = "K_WARR_NAME";
	final String K_SPELL_ID = "K_SPELL_ID";
	final String K_SPELL_NAME = "K_SPELL_NAME";
	final String K_SPELL_WARR_ID = "K_SPELL_WARR_ID";
	
	AdapterView.OnItemClickListener mWarrOnItemSelListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
			if(map != null){
				// The value is the Integer put by setWarriors, unboxed here.
				int warrId = (Integer) map.get(K_WARR_ID);
				setSpells(warrId);
			}
		}
	};
	
	AdapterView.OnItemClickListener mSepllOnItemSelListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {			
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
			if(map != null){
				int spId = (Integer) map.get(K_SPELL_ID);
				int warrId = (Integer) map.get(K_SPELL_WARR_ID);
				
				MsgRoleSpellOptRep msg = new MsgRoleSpellOptRep();
				msg.seatId = GameTable.GetMySeatId();
				msg.SpellId = 135;
				msg.optType = 0;
				msg.dataCnt = 3;
				msg.data = new short[msg.dataCnt];
				msg.data[0] = (short)warrId;
				msg.data[1] = (short)spId;
				// The third data value is the warrior's country, looked up again by id.
				msg.data[2] = (short)XmlWarriorHandler.getCharacter(warrId).getCountry();
				
				// seat, 0, spell id, data length, data
				byte pack[] = new byte[5 + msg.data.length * 2];
				// val is the write offset; the return of insertShortToPack is taken as the next
				// offset, so the length byte follows the two spell id bytes and the shorts come
				// after it, 11 bytes in all for three values.
				int val = 0;
				pack[val++] = msg.seatId;
				pack[val++] = 0;
				val = GraphicsUtil.insertShortToPack(msg.SpellId, pack, val);
				pack[val++] = (byte)msg.data.length;
				// Its return offset is not needed because nothing is written after the data.
				GraphicsUtil.insertShortArray(msg.data, pack, val);
				
				// The msg object only collects the values; the hand-built byte array is what is
				// sent.
				GameTable.SendPacket(pack, 21220);
				
				mDlg.dismiss();
			}
		}
	};
	
	ArrayList<Integer> mWarrList;
	Dialog mDlg;
	ListView mSpinnerWarrs;
	ListView mSpinnerSpells;
	
	public HuaShenView(Context context, int w, int h, Dialog dlg) {
		super(context);
		
		mDlg = dlg;
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
				
		mSpinnerWarrs = new ListView(context);
		mSpinnerSpells = new ListView(context);
		
		LinearLayout l = new LinearLayout(context);
		LinearLayout r = new LinearLayout(context);
		l.addView(mSpinnerWarrs);
		r.addView(mSpinnerSpells);
		
		mSpinnerWarrs.setOnItemClickListener(mWarrOnItemSelListener);
		mSpinnerSpells.setOnItemClickListener(mSepllOnItemSelListener);
		
		layout.addView(l);
		layout.addView(r);
		
		// Each column gets half of w, e.g. w = 800 gives two 400 px columns.
		l.setLayoutParams(new LayoutParams(w >> 1, LayoutParams.WRAP_CONTENT));
		r.setLayoutParams(new LayoutParams(w >> 1, LayoutParams.WRAP_CONTENT));
		
		addView(layout);
	}
	
	/**
	 * Replaces the warrior list's adapter on each call; ids of 0 or less are skipped, and a null
	 * list leaves the view unchanged.
	 */
	public void setWarriors(List<Integer> list){
		if(mSpinnerWarrs == null || list == null) return;

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();		
        for(Integer i : list) {
        	if(i > 0){
	        	HashMap<String, Object> map = new HashMap<String, Object>();
	        	map.put(K_WARR_ID, i);
	        	map.put(K_WARR_NAME, XmlWarriorHandler.getCharacter(i).getName());
	        	
	        	data.add(map);
        	}
        }
		
		SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
				android.R.layout.simple_list_item_1,
				new String[]{K_WARR_NAME},
				new int[]{android.R.id.text1});
		
		mSpinnerWarrs.setAdapter(adapter);
	}
	
	private void setSpells(int chrId){
		if(mSpinnerSpells == null) return;
		
		CharacterCard cc = XmlWarriorHandler.getCharacter(chrId);
		ArrayList<Spell> spells = new ArrayList<Spell>();
		// Emperor and limit spells are filtered out, so they cannot be chosen here.
		for(Spell i : cc.m_spell){
			if(i != null && !i.isEmperorSpell() && !i.isLimitSpell()) spells.add(i);
		}
		
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        
        for(Spell i : spells){
	        	if(i != null){
	        	HashMap<String, Object> map = new HashMap<String, Object>();
	        	map.put(K_SPELL_ID, i.GetSpellId());
	        	map.put(K_SPELL_NAME, i.GetName());
	        	// Stores the owning warrior in each spell row so the spell click handler can read
	        	// it back.
	        	map.put(K_SPELL_WARR_ID, chrId);
	        	
	        	data.add(map);
        	}
        }
		
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
				android.R.layout.simple_list_item_1,
				new String[]{K_SPELL_NAME},
				new int[]{android.R.id.text1});
		
		mSpinnerSpells.setAdapter(adapter);
	}
}
