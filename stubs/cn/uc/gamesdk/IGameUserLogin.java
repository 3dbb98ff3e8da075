// Stand-in for the channel sign-in/billing SDK: the game's own account check for the login prompt.
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String user, String password);
}
