/*
 * Holds the length and transmission-ID header fields shared by packets.
 */
package com.bf.sgs;

public class PacketBase
{
	public int Len;			//发送长度4bytes
	public int TransID;		//通信ID4bytes
}
