// Stand-in for the channel sign-in/billing SDK: log levels.
package cn.uc.gamesdk;

public enum UCLogLevel { DEBUG, WARN, ERROR }
