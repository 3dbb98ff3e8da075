/*
 * Bridges an action's Observable notifications to an IFailure listener. update() receives the
 * integer code posted by ActionSupport.run(): 0 reports success, while 1 and 2 both report the
 * action's resultCode and message as a failure. The action must be set, through the constructor or
 * setAction, before any notification arrives, because update reads its fields directly.
 */
package com.renvanex.woa.action;

import com.renvanex.woa.IFailure;
import com.renvanex.woa.IResult;

import java.util.Observable;
import java.util.Observer;

public class ActionObserver implements Observer {

    private ActionSupport action;
    private IFailure failureListener;

    public ActionObserver() {
    }

    public ActionObserver(ActionSupport action, IFailure failureListener) {
        this.action = action;
        this.failureListener = failureListener;
    }

    public void notifyFailure(int errorCode, String message) {
        if (null != failureListener) {
            failureListener.onFailure(errorCode, message);
        }
    }

    public void setAction(ActionSupport action) {
        this.action = action;
    }

    /**
     * The result argument is not passed on; success reaches the listener only when that listener
     * also implements IResult.
     */
    public void notifySuccess(Object result) {
        if (null != failureListener && failureListener instanceof IResult) {
            ((IResult) failureListener).onSuccess();
        }
    }

    public void forwardFailure(int resultCode, String message) {
        notifyFailure(resultCode, message);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Throws if data is not an Integer; ActionSupport.run posts only 0, 1 or 2.
        int notifyType = (Integer) data;
        switch (notifyType) {
            // 成功
            case 0:
                notifySuccess(action.result);
                break;
            // 服务器返回错误码
            case 1:
                notifyFailure(action.resultCode, action.getMessage());
                break;
            // 请求或解析失败
            case 2:
                forwardFailure(action.resultCode, action.getMessage());
                break;
            default:
                break;
        }
    }
}
