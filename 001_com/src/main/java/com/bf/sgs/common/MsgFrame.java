/*
 * Keeps one TCP connection to the game server and moves packets over it. CreatSocket opens the
 * socket and the shared streams. StartService then starts a receive thread that calls xRecvNew
 * about every 30 ms, sends a heartbeat when one is due and checks how long ago data last arrived.
 * Outgoing payloads go through SendPacket, which adds a 12-byte header and encrypts the body, and
 * then through SendMsg, which writes to the static stream or, in single-player mode, hands the
 * bytes to SingleGame. Incoming packets are decrypted and posted to mHandler, which runs them on
 * its own thread; m_bServiceStop is true while the service runs, and whichever path first sees a
 * failure clears it.
 */
package com.bf.sgs.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bf.sgs.Def;
import com.bf.sgs.dialog.PromptDialog;
import com.bf.sgs.hdexp.MainActivity;
import com.bf.sgs.single.SingleGame;
import com.bf.sgs.view.SwitchView;
import com.bf.sgs.GraphicsUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class MsgFrame implements Runnable {

    /**
     * Static so that the static SendPacket and SendMsg can write to it; initPara on any instance
     * closes and clears it.
     */
    private static DataOutputStream dos = null;
    private DataInputStream dis = null;

    Thread thread = null;

    byte[] buffer;
    byte[] recvbuffer;

    private Socket mSocket = null;

    public String IP = Def.IP;

    public int PORT = Def.PORT;
    public boolean m_bServiceStop = false;

    /**
     * Static and replaced each time a MsgFrame is built; the static SendPacket encrypts with it
     * and xRecvNew decrypts with it.
     */
    public static AgEncrypt m_Ag;

    /**
     * Millisecond timestamps of the last heartbeat sent and the last counted packet received; they
     * are -1 until CreatSocket or StartService sets them.
     */
    long sendHeart = -1, reciveHeart = -1;

    int length = 0;
    Context mContext;
    MainActivity mActivity;
    /**
     * Makes sure the slow-network tip (what 123) is posted only once; the disconnect handler
     * clears it.
     */
    boolean bShowLowSpeed;

    public MsgFrame(Context ctx, MainActivity a) {
        mContext = ctx;
        mActivity = a;
        initPara();

        m_Ag = new AgEncrypt();
        bShowLowSpeed = false;
    }

    /**
     * Runs before each connect and on stop, so a new connection never reuses the streams of an old
     * one.
     */
    private void initPara() {
        try {

            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }

            if (dis != null) {
                dis.close();
                dis = null;
            }

            if (dos != null) {
                dos.close();
                dos = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setIPAndPort(String ip, int port) {
        IP = ip;
        PORT = port;
    }

    // 发送数据包, 将指定的包加密并封装.

    public static void SendPacket(byte pcPack[], int OPCode) {
        try {

            // A non-empty payload gets the header plus its body; a null or empty payload is sent
            // as the 12-byte header alone.
            if (pcPack != null && pcPack.length > 0) {
                byte encryPack[] = m_Ag.encrypt(pcPack);

                // The length field counts the 12 header bytes. For example, a 16-byte encrypted
                // body gives 28.
                byte[] temp = new byte[encryPack.length + 12];
                // 组合真正的包.4字节OPCODE+4字节包长度+4字节包起始次序+加密的内容

                // Opcode
                GraphicsUtil.insertIntToPack(OPCode, temp, 0);

                // 包长度，4字节, 这个包长度也包含了OPcode.
                GraphicsUtil.insertIntToPack(temp.length, temp, 4);

                // 包起始次序
                GraphicsUtil.insertIntToPack(0, temp, 8);

                // In single-player mode the plain payload is copied. The encrypted length still
                // sets the buffer size.
                if (Def.isSingleGame) {
                    System.arraycopy(pcPack, 0, temp, 12, pcPack.length);
                } else {
                    System.arraycopy(encryPack, 0, temp, 12, encryPack.length);
                }
                GraphicsUtil.pt("send OPCode=" + OPCode);
                SendMsg(temp);

            } else {
                byte[] temp = new byte[12];
                // 只有包头: 4字节OPCODE+4字节包长度+4字节包起始次序

                // Opcode
                GraphicsUtil.insertIntToPack(OPCode, temp, 0);

                // 包长度，4字节, 这个包长度也包含了OPcode.
                GraphicsUtil.insertIntToPack(temp.length, temp, 4);

                // 包起始次序
                GraphicsUtil.insertIntToPack(0, temp, 8);
                GraphicsUtil.pt("send OPCode=" + OPCode);
                SendMsg(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 when the bytes went to SingleGame or a write was tried, even a failed one. Returns
     * 0 for null input or when no stream is open.
     */
    public static int SendMsg(byte[] msgSend) {
        boolean isSingle = false;
        if (msgSend != null) {
            if (Def.isSingleGame) {
                // Reads the opcode from the first 4 bytes: 50002 and 50010 go to SingleGame.Req,
                // and every other opcode goes to SendToSrv.
                int nGetCmd = GraphicsUtil.getIntFromPack(msgSend, 0);

                if (nGetCmd == 50002 || nGetCmd == 50010) {

                    SingleGame.Req(msgSend, msgSend.length);
                } else {

                    SingleGame.SendToSrv(msgSend, msgSend.length);
                }
                isSingle = true;
            } else {
                // With no open connection the message is dropped without notice.
                if (dos == null) {

                } else {
                    try {
                        if (msgSend != null) {
                            if (msgSend.length > 0) {
                                dos.write(msgSend);
                                dos.flush();
                                GraphicsUtil.pt("send Over");
                            }

                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        GraphicsUtil.pt("4" + e.toString());

                        // Reaches the running frame through MainActivity. Clearing the flag after
                        // posting means only the first write failure brings up the disconnect
                        // dialog.
                        if (MainActivity.mSwitchView.msgframe.m_bServiceStop) {
                            MainActivity.mSwitchView.msgframe.mHandler.sendEmptyMessage(0);

                            MainActivity.mSwitchView.msgframe.m_bServiceStop = false;
                        }

                    }
                    isSingle = true;
                }
            }
        }

        return isSingle ? 1 : 0;
    }


    /**
     * Does nothing and returns true while the service is already running. Otherwise it resets the
     * connection, connects with a 30-second timeout and returns false on failure.
     */
    public boolean CreatSocket() {
        if (!m_bServiceStop) {

            initPara();
            try {
                GraphicsUtil.pt("Connect ,ip = " + IP + ",PORT = " + PORT);
                InetSocketAddress socketAddress = new InetSocketAddress(IP, PORT);//这个虚拟地址指明了要链接到的目标，在接下来的connect函数中将具体的链接要求发送到目的端。

                mSocket = new Socket();
                mSocket.connect(socketAddress, 30000);//30s 连接超时
                GraphicsUtil.pt(String.format("Client IP=%s", mSocket.getLocalAddress().getHostAddress()));

                // 初始化接受和发送的包流.
                dis = new DataInputStream(mSocket.getInputStream());
                dos = new DataOutputStream(mSocket.getOutputStream());


            } catch (UnknownHostException e) {
                e.printStackTrace();
                StopService();
                GraphicsUtil.pt(e.toString());
                return false;
            } catch (IOException e) {

                StopService();
                e.printStackTrace();
                GraphicsUtil.pt(e.toString());
                return false;
            }

            GraphicsUtil.pt("Connect success,ip = " + IP + ",PORT = " + PORT);
            // Resets both timestamps so that HeartCheck does not treat a new connection as already
            // timed out.
            sendHeart = System.currentTimeMillis();
            reciveHeart = System.currentTimeMillis();

        }
        return true;
    }

    /**
     * Call this after a successful CreatSocket. The flag is set before the thread starts because
     * run only loops while it is true.
     */
    public void StartService() {
        GraphicsUtil.pt("StartService");
        if (!m_bServiceStop) {
            m_bServiceStop = true;
            //启动接受数据的线程
            thread = new Thread(this, "MsgFrameThread");
            thread.start();
            sendHeart = System.currentTimeMillis();
            reciveHeart = System.currentTimeMillis();
            new SendHeartThread();
        }

    }

    // 结束线程.
    public void StopService() {
        // Acts only while running. Clearing the flag ends the run loop after its current pass.
        if (m_bServiceStop) {
            GraphicsUtil.pt("StopService()");
            m_bServiceStop = false;


            initPara();


        }
    }

    /**
     * Reads nothing until at least 12 bytes are available. It first reads an 8-byte header, then
     * reads the rest of the packet, skips the 4-byte sequence field and decrypts the remainder.
     * For example, nSize 28 gives a 20-byte read and a 16-byte ciphertext taken from
     * recvbuffer[4..19].
     */
    public synchronized void xRecvNew() throws Exception {
        try {
            if (dis != null) {
                length = dis.available();
            }
        } catch (Exception e) {
            e.printStackTrace();
            GraphicsUtil.pt("1" + e.toString());

            // When the stream fails, the disconnect message is posted once and the flag is cleared
            // so the receive loop stops.
            if (m_bServiceStop) {
                mHandler.sendEmptyMessage(0);

                m_bServiceStop = false;
            }
            return;
        }
        // 客户端接受数据包，处理数据包
        if (length >= 12) {
            try {

                buffer = new byte[8];

                try {
                    if (dis != null) {
                        dis.read(buffer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GraphicsUtil.pt("2" + e.toString());
                    if (m_bServiceStop) {
                        m_bServiceStop = false;
                        mHandler.sendEmptyMessage(0);
                    }
                    return;
                }

                int nCommandReceive = GraphicsUtil.getIntFromPack(buffer, 0);

                int nSize = GraphicsUtil.getIntFromPack(buffer, 4);

                GraphicsUtil.pt("cmd = " + nCommandReceive + ", len = " + nSize);

                // Only packets whose length field is at least 12 are read further.
                if (nSize >= 12) {
                    try {
                        if (dis == null) {
                            return;
                        }
                        recvbuffer = readPacketBody(nSize - 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GraphicsUtil.pt("3" + e.toString());
                        if (m_bServiceStop) {
                            mHandler.sendEmptyMessage(0);
                        }
                        return;
                    }
                    byte[] temp = new byte[nSize - 12];
                    System.arraycopy(recvbuffer, 4, temp, 0, nSize - 12);

                    byte[] TruePackage;

                    TruePackage = m_Ag.decrypt(temp);

                    // An opcode 21108 packet whose first decrypted int is 9 does not refresh
                    // reciveHeart or nCmdRecord; every other packet refreshes both.
                    if (nCommandReceive == 21108) {
                        if (GraphicsUtil.getIntFromPack(TruePackage, 0) != 9) {
                            reciveHeart = System.currentTimeMillis();
                            MainActivity.mSwitchView.mDealLogicFrame.nCmdRecord = nCommandReceive;
                        }

                    } else {
                        reciveHeart = System.currentTimeMillis();
                        MainActivity.mSwitchView.mDealLogicFrame.nCmdRecord = nCommandReceive;
                    }
                    // Posting to mHandler moves packet handling off the receive thread onto the
                    // Handler's thread.
                    Message msg = Message.obtain();
                    msg.what = nCommandReceive;
                    msg.obj = TruePackage;

                    mHandler.sendMessage(msg);

                }
            } catch (Exception e) {
                e.printStackTrace();
                GraphicsUtil.pt("receive error");

            }
        }
    }


    /**
     * Loops because read may return fewer bytes than asked for. The chunk is at most 8192 bytes,
     * so a 20000-byte body takes at least three reads. End of stream throws EOFException.
     */
    private byte[] readPacketBody(int size) throws IOException {
        int chunkSize = Math.min(size, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = size;
        while (remaining > 0) {
            int n = dis.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Def.isSingleGame) {
                reciveHeart = System.currentTimeMillis();
            }
            // Message 0 means the connection is lost. It shows the prompt, stops the service,
            // closes the open dialogs, sets currentView to -3, logs the event and returns to the
            // login screen.
            if (msg.what == 0) {
                bShowLowSpeed = false;
                m_bServiceStop = false;

                PromptDialog dlg = new PromptDialog(mContext, "网络连接中断，请重新登录", false, 1);
                dlg.showDialog();
                MainActivity.mSwitchView.msgframe.StopService();

                if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
                    MainActivity.mActivity.mGameTable.newLobbyInstance.closeDialog();
                }

                MainActivity.mSwitchView.mDealLogicFrame.currentView = -3;

                String BugMsg = "网络连接中断";
                mActivity.umengEvent("90", "用户登陆统计", BugMsg);
                mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", BugMsg);

                if (SwitchView.mRankDlg != null) {
                    SwitchView.mRankDlg.closeDialog();
                }

                if (MainActivity.mActivity.mGameTable.newLobbyInstance != null) {
                    if (MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg != null) {
                        MainActivity.mActivity.mGameTable.newLobbyInstance.activityCenterDlg.closeDialog();
                    }
                }

                MainActivity.mSwitchView.showLoginScreen(1);
                MainActivity.mSwitchView.showVisibleLoginEntry();
            } else if (msg.what == 123) {

                MainActivity.mSwitchView.mDealLogicFrame.ShowTip("您的网速过慢~", 1);
                String BugMsg = "您的网速过慢~";
                mActivity.umengEvent("90", "用户登陆统计", BugMsg);
                mActivity.talkingGameEvent("用户登陆统计", "用户登陆统计", BugMsg);
            } else {

                // Any other code is a server opcode. After handling, the message is copied into
                // SingleGame.msgBuff, except for opcode 21248.
                MainActivity.mSwitchView.mDealLogicFrame.dealPackage(msg.what, (byte[]) msg.obj);

                if ((msg.what == 21248) == false) {
                    if (SingleGame.msgBuff == null) {
                        SingleGame.msgBuff = new Message();

                    }
                    SingleGame.msgBuff.copyFrom(msg);
                }

            }
        }
    };

    /**
     * Each pass polls for data, sleeps 30 ms, sends a heartbeat if one is due and checks for
     * timeouts. Exceptions are printed and the loop keeps going.
     */
    public void run() {

        while (m_bServiceStop) {
            try {

                xRecvNew();
                Thread.sleep(30);
                Thread.yield();

                sendHeart();
                HeartCheck();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network mode only. After 30 s with no counted packet the slow tip is posted once. After 75 s
     * a running service posts a disconnect; a stopped one just resets the timer.
     */
    public void HeartCheck() {
        if (!Def.isSingleGame) {
            if (System.currentTimeMillis() - reciveHeart > 30 * 1000) {
                if (bShowLowSpeed == false) {
                    mHandler.sendEmptyMessage(123);
                    bShowLowSpeed = true;

                }
            }

            if (System.currentTimeMillis() - reciveHeart > 75 * 1000) {//75s没有接收数据则判定为网络断开
                if (m_bServiceStop) {
                    mHandler.sendEmptyMessage(0);
                    GraphicsUtil.pt("net down");
                    m_bServiceStop = false;
                } else {
                    reciveHeart = System.currentTimeMillis();
                }

            }
        }
    }

    /**
     * Every 15 s it sends opcode 21102 with a 4-byte zero payload. Because run calls this about
     * every 30 ms, the real interval overshoots 15 s by up to one loop pass.
     */
    public void sendHeart() {
        if (System.currentTimeMillis() - sendHeart > 15000) {
            byte[] packageContent = new byte[4];
            GraphicsUtil.insertIntToPack(0, packageContent, 0);
            SendPacket(packageContent, 21102);
            sendHeart = System.currentTimeMillis();
            GraphicsUtil.pt("Send Heart Package ");
        }
    }

}
