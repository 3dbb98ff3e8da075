package com.bf.sgs;

//卡牌库按钮 
public class CardLibButton {
}
