// Stand-in for the channel sign-in/billing SDK: feature flags passed at init.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public final boolean payHistory, logout;

	public FeatureSwitch(boolean payHistory, boolean logout) {
		this.payHistory = payHistory;
		this.logout = logout;
	}
}
