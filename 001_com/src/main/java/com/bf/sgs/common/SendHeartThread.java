package com.bf.sgs.common;

/**
 * Heartbeat thread made by MsgFrame.StartService. MsgFrame's own run loop already sends 21102
 * every 15 s and checks the replies, so this thread is never started and sends nothing itself.
 */
public class SendHeartThread extends Thread {
}
