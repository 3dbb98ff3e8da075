// Stand-in for the channel sign-in/billing SDK: result of IGameUserLogin (0 = signed in, with its session id).
package cn.uc.gamesdk;

public class GameUserLoginResult {
	int loginResult;
	String sid;

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
