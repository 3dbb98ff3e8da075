// Stand-in for the channel sign-in/billing SDK: thrown when the float button cannot be made.
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends RuntimeException {
}
