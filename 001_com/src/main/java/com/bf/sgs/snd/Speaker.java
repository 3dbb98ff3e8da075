/*
 * Builds asset paths under "snd/" for skill voices, card sounds, death lines, chat phrases and
 * background music, then passes each path to SoundManager.playSound. The overloads that take a
 * Player scan that player's character cards for one whose spell list holds the skill. They build a
 * file name from the character and skin, check that the asset exists by opening it, and otherwise
 * play the generic per-skill file. Music calls pass true for both playSound flags, and one-shot
 * effects pass false for both.
 */
package com.bf.sgs.snd;

import android.content.res.AssetManager;
import android.util.Log;

import com.bf.sgs.CharacterCard;
import com.bf.sgs.GameTable;
import com.bf.sgs.Player;
import com.bf.sgs.hdexp.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class Speaker
{
    
    /**
     * The in-game and HLG paths are chosen by playMusicInGame; the HLG path is also played
     * directly by playMusicHLG.
     */
    static final String PATH_MUSIC_IN_GAME  = "snd/music_in_game.ogg";
    static final String PATH_MUSIC_OUT_GAME = "snd/music_out_game.ogg";
    static final String PATH_MUSIC_HLG      = "snd/music_hlg.ogg";
    
    public static void playSkillSnd(Player player, int skillID, boolean isPrimaryVoice)
    {
        // With no player there are no cards to search, so the generic file is played at once.
        if (player == null)
            playSkillSnd(skillID, isPrimaryVoice);
        else
        {
            // Zero means "not found": if either id is still zero after the scan, the generic file
            // is played instead.
            int characterID = 0;
            int skinID = 0;
            
            try
            {
                // The break leaves only the inner loop, so when several characters list the skill,
                // the last one scanned supplies the ids.
                for (int index = 0; index < player.getCharacterCnt(); index++)
                {
                    CharacterCard cardCharacter = player.getCharacter(index);
                    if (cardCharacter == null || cardCharacter.mSpellIds == null)
                        continue;
                    
                    for (int i : cardCharacter.mSpellIds)
                    {
                        if (i == skillID)
                        {
                            characterID = cardCharacter.GetCardId();
                            // A positive avatar id takes the place of the card id in the file
                            // name.
                            if (cardCharacter.getAvatarId() > 0)
                                characterID = cardCharacter.getAvatarId();
                            skinID = cardCharacter.getSkinId();
                            break;
                        }
                    }
                }
                
                if (characterID == 0 || skinID == 0)
                    playSkillSnd(skillID, isPrimaryVoice);
                else
                {
                    // No padding here: skill 7, primary voice, character 45, skin 2 gives
                    // "snd/skill/skill_7_1_45_2.ogg".
                    String filePath = String.format("snd/skill/skill_%d_%d_%d_%d.ogg", skillID, isPrimaryVoice ? 1 : 2, characterID, skinID);
                    AssetManager mAssetManager = SoundManager.getContext().getAssets();
                    try
                    {
                        // Opening and then closing the stream only checks that the asset exists; a
                        // missing file throws IOException and goes to the generic fallback.
                        InputStream strm = mAssetManager.open(filePath);
                        strm.close();
                        
                        SoundManager.playSound(filePath, false, false);
                    }
                    catch (IOException e) // assets file not exist
                    {
                        playSkillSnd(skillID, isPrimaryVoice);
                    }
                }
                
            }
            catch (Exception e)
            {
                // Any other exception thrown during the scan or the check also falls back to the
                // generic file.
                playSkillSnd(skillID, isPrimaryVoice);
            }
        }
    }
    
    /**
     * @param skillID: 1 ~ 9999
     * @param isPrimaryVoice: true -uses primary voice resource on; false -uses seconds voice resource.
     */
    public static void playSkillSnd(int skillID, boolean isPrimaryVoice)
    {
        // Ids outside 1..9999 are logged at verbose level and nothing is played.
        if (skillID <= 0 || skillID > 9999)
            Log.v("snd", String.format("Skill id invalid: %d", skillID));
        else
        {
            // %03d pads the id: skill 7 with the primary voice gives "snd/skill/skill_007_1.ogg",
            // and the secondary voice uses 2.
            String filePath = String.format("snd/skill/skill_%03d_%d.ogg", skillID, (isPrimaryVoice ? 1 : 2));
            SoundManager.playSound(filePath, false, false);
        }
    }
    
    /**
     * Works like the boolean overload, except that the caller's voice index goes straight into
     * both the specific and the generic file names.
     */
    public static void playSkillSnd(Player player, int skillID, int voiceIndex)
    {
        if (player == null)
            playSkillSnd(skillID, voiceIndex);
        else
        {
            int characterID = 0;
            int skinID = 0;
            
            try
            {
                for (int index = 0; index < player.getCharacterCnt(); index++)
                {
                    CharacterCard cardCharacter = player.getCharacter(index);
                    if (cardCharacter == null || cardCharacter.mSpellIds == null)
                        continue;
                    
                    for (int i : cardCharacter.mSpellIds)
                    {
                        if (i == skillID)
                        {
                            characterID = cardCharacter.GetCardId();
                            if (cardCharacter.getAvatarId() > 0)
                                characterID = cardCharacter.getAvatarId();
                            skinID = cardCharacter.getSkinId();
                            break;
                        }
                    }
                }
                
                if (characterID == 0 || skinID == 0)
                    playSkillSnd(skillID, voiceIndex);
                else
                {
                    String filePath = String.format("snd/skill/skill_%d_%d_%d_%d.ogg", skillID, voiceIndex, characterID, skinID);
                    AssetManager mAssetManager = SoundManager.getContext().getAssets();
                    try
                    {
                        InputStream strm = mAssetManager.open(filePath);
                        strm.close();
                        
                        SoundManager.playSound(filePath, false, false);
                    }
                    catch (IOException e) // assets file not exist
                    {
                        playSkillSnd(skillID, voiceIndex);
                    }
                }
                
            }
            catch (Exception e)
            {
                playSkillSnd(skillID, voiceIndex);
            }
        }
    }
    
    /**
     * Unlike the other player overloads, this one stops at the first matching character and falls
     * back to the avatar-specific generic file; an exception here is swallowed and nothing plays.
     */
    public static void playSkillSnd(Player player, int skillID, int voiceIndex, int avatarID)
    {
        if (player == null) {
        	playSkillSnd(skillID, voiceIndex, avatarID);
        }else{
        	int characterID = 0;
            int skinID = 0;
            
            try
            {
// The label lets the match leave both loops, so the first matching character wins.
EXIT:           for (int index = 0; index < player.getCharacterCnt(); index++)
                {
                    CharacterCard cardCharacter = player.getCharacter(index);
                    if (cardCharacter == null || cardCharacter.mSpellIds == null)
                        continue;
                    
                    for (int i : cardCharacter.mSpellIds)
                    {
                        if (i == skillID)
                        {
                            characterID = cardCharacter.GetCardId();
                            if (cardCharacter.getAvatarId() > 0)
                                characterID = cardCharacter.getAvatarId();
                            skinID = cardCharacter.getSkinId();
                            // Breaking to EXIT skips every remaining character card.
                            break EXIT;
                        }
                    }
                }
                
                if (characterID == 0 || skinID == 0){
                	playSkillSnd(skillID, voiceIndex, avatarID);
                }else{
                	  String filePath = String.format("snd/skill/skill_%d_%d_%d_%d.ogg", skillID, voiceIndex, characterID, skinID);
                      AssetManager mAssetManager = SoundManager.getContext().getAssets();
                      try
                      {
                          InputStream strm = mAssetManager.open(filePath);
                          strm.close();
                          
                          SoundManager.playSound(filePath, false, false);
                      }
                      catch (IOException e) // assets file not exist
                      {
                    	  playSkillSnd(skillID, voiceIndex, avatarID);
                      }
                }
            }
            catch (Exception e)
            {
            	
            }
        }
    }
    
    /**
     * 
     * @param skillID: 1 ~ 9999
     * @param voiceIndex: 1, 2, 3 ...
     */
    public static void playSkillSnd(int skillID, int voiceIndex)
    {
        if (skillID <= 0 || skillID > 9999)
            Log.v("snd", String.format("Skill id invalid: %d", skillID));
        else
        {
            // Skill 12 with voice index 3 gives "snd/skill/skill_012_3.ogg".
            String filePath = String.format("snd/skill/skill_%03d_%d.ogg", skillID, voiceIndex);
            SoundManager.playSound(filePath, false, false);
        }
    }
    
    public static void playSkillSnd(int skillID, int voiceIndex, int avatarID)
    {
        if (skillID <= 0 || skillID > 9999)
            Log.v("snd", String.format("Skill id invalid: %d", skillID));
        else
        {
            // Only skillID is range-checked; skill 12, voice 3, avatar 5 gives
            // "snd/skill/skill_012_3_005.ogg".
            String filePath = String.format("snd/skill/skill_%03d_%d_%03d.ogg", skillID, voiceIndex, avatarID);
            SoundManager.playSound(filePath, false, false);
        }
    }
    
    /**
     * @param cardSpellID: 1 ~ 9999
     * @param isMale: true -loads male card sound; false -loads female card sound.
     */
    public static void playCardSnd(int cardSpellID, boolean isMale)
    {
        if (cardSpellID <= 0 || cardSpellID > 9999)
            Log.v("snd", String.format("Card id invalid: %d", cardSpellID));
        else
        {
            // Card 12 gives "snd/card/card_012_m.ogg" for male and "card_012_w.ogg" otherwise.
            String filePath = String.format("snd/card/card_%03d_%s.ogg", cardSpellID, isMale ? "m" : "w");
            SoundManager.playSound(filePath, false, false);
        }
    }
    
    public static void playDeadWords(int characterID)
    {
    	// Ids outside 1..9999 are logged and skipped, like the skill and card sounds.
    	if (characterID <= 0 || characterID > 9999)
            Log.v("snd", String.format("Dead id invalid: %d", characterID));
        else
        {
            // Character 45 gives "snd/die/chr_045.ogg".
            String filePath = String.format("snd/die/chr_%03d.ogg", characterID);
            SoundManager.playSound(filePath, false, false);
        }
    }
    
    public static void playMusicInGame()
    {
        // The track depends on the table only when mode info exists and its nModel is 17; in every
        // other case the in-game track plays.
        if (MainActivity.m_CurrentInModeInfo != null && MainActivity.m_CurrentInModeInfo.nModel == 17) {
			boolean isLvBuState = false;
			// Checks seats 0 to 7 through GameTable.GetPlayer; the first player whose character
			// card id is 192 selects the HLG track.
			for (int i = 0; i < 8; i++) {
				Player player = GameTable.GetPlayer(i);
				if (player != null && player.GetCharacterCard() != null
						&& player.GetCharacterCard().GetCardId() == 192) {
					isLvBuState = true;
					break;
				}
			}

			// Both choices loop and use the same flags, so only the asset differs.
			if (isLvBuState) {
				SoundManager.playSound(PATH_MUSIC_HLG, true, true);
			} else {
				SoundManager.playSound(PATH_MUSIC_IN_GAME, true, true);
			}
		} else {
			SoundManager.playSound(PATH_MUSIC_IN_GAME, true, true);
		}
    }
    
    public static void playMusicOutGame()
    {
        // Uses the same two true flags as the in-game music.
        SoundManager.playSound(PATH_MUSIC_OUT_GAME, true, true);
    }
    
    public static void playMusicHLG()
    {
        SoundManager.playSound(PATH_MUSIC_HLG, true, true);
    }
    
    public static void playTalkSnd(int talkID, boolean isMale)
    {
        // The accepted range is 1..99, to match the two-digit field in the file name.
        if (talkID < 1 || talkID > 99)
            Log.v("snd", String.format("Talk id invalid: %d", talkID));
        else
        {
            // Talk 5 with isMale false gives "snd/talk/w_talk_05.ogg".
            String filePath = String.format("snd/talk/%s_talk_%02d.ogg", isMale ? "m" : "w", talkID);
            SoundManager.playSound(filePath, false, false);
        }
    }
}
