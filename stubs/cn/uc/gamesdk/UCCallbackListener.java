// Stand-in for the channel sign-in/billing SDK: the callback every SDK call answers through.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
