// Stand-in for the channel sign-in/billing SDK: thrown when a required callback is null.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends RuntimeException {
}
