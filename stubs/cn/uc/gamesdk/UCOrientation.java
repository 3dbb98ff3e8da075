// Stand-in for the channel sign-in/billing SDK: screen orientations.
package cn.uc.gamesdk;

public enum UCOrientation { PORTRAIT, LANDSCAPE }
