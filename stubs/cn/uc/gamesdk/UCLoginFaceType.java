// Stand-in for the channel sign-in/billing SDK: login UI kinds.
package cn.uc.gamesdk;

public enum UCLoginFaceType { USE_WIDGET, USE_STANDARD }
