package com.soltato.mobile.MagicMRSPhone;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {
	private String host;					//서버 정보 또는 주소
	private int port;						//서버와 통신할 Port

	private Socket socket;					//Socket Client
	private InputStream input;				//연결된 Socket Client에서 데이터를 전송 받을때 사용
	private OutputStream output;			//연결된 Socket Client에 데이터를 전송할때 사용
	private TmV2Session session;			//사용한 보안 모듈에 대해 암호화와, 복호화를 수행
	private int errorCode;					//각 상황마다 발생한 에러값에 대해 저장
	private int timeoutMs;					//지정한 타임아웃을 저장

	public static void sleep(int t) {
		try { Thread.sleep(t);	
		} catch (Exception e) {}
	}	

	public SocketClient(){
	}

	public SocketClient(String host, int port) { 
		this.host = host;
		this.port = port;
		this.socket = null;
		this.input = null;
		this.output = null;
		this.session = null;

		// default socket read/write timeout.
		timeoutMs = 30000;
	}

	public int connect2()
	{
		try {
			if (socket == null) {
				InetAddress ip = InetAddress.getByName(host);
				InetSocketAddress isa = new InetSocketAddress(ip, port);
				socket = new Socket();
				socket.connect(isa, 20000);
	
				input = socket.getInputStream();
				output = socket.getOutputStream();
			}
		} catch (UnknownHostException e) { 
			return MagicMRSPhone.MAGICMRS_NET_ERR_CONNECT_UNKNOWNHOST;
		} catch (Exception e) {
			close();
			socket = null;
			return MagicMRSPhone.MAGICMRS_NET_ERR_CONNECT;
		}
		// creates a tm2 protocol handler.
		session = new TmV2Session();
		try {
			session.setStreams(input, output);
			session.getHandshaker().handshake();
		} catch (Exception e) {
			return MagicMRSPhone.MAGICMRS_NET_ERR_TMV2_HANDSHAKE;
		}
		return MagicMRSPhone.MAGICMRSPHONE_OK;
	}


	public int send(byte[] reqpdu)
	{
		byte[] bytesReq;
		try {
			bytesReq = session.encrypt(reqpdu);
		} catch (Exception e) {
			return MagicMRSPhone.MAGICMRS_NET_ERR_TMV2_ENCRYPT;
		}

		try {
			socket.setSoTimeout(timeoutMs);
			output.write(bytesReq, 0, bytesReq.length);
			output.flush();
		} catch (InterruptedIOException e) {
			return MagicMRSPhone.MAGICMRS_NET_ERR_TIMEOUT;
		} catch (Exception e) {
			return MagicMRSPhone.MAGICMRS_NET_ERR_SEND;
		}
		return MagicMRSPhone.MAGICMRSPHONE_OK;
	}

	public void setTimeout(int t)
	{
		timeoutMs = t;
	}

	public void close() 
	{
		try {
			if (output != null) {
				output.close();
			}
		} catch (Exception e) { }
		try {
			if (input != null) {
				input.close();
			}
		} catch (Exception e) { }
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {	}
	}

	// 서버에서 단문으로 받았을 경우엔 Blocking mode 사용
	// 장문 및 모듈 처리 시간이 오래 걸릴 경우는 Timeout 설정하여 Poll 방식으로 수신
	public byte[] receive()
	{
		byte[] pdu = null;
		try {
			socket.setSoTimeout(timeoutMs);
			pdu = RecordCodec.readRecord(input);
		} catch (InterruptedIOException e) {
			errorCode = MagicMRSPhone.MAGICMRS_NET_ERR_TIMEOUT;
			return null;
		} catch (Exception e) {
			errorCode = MagicMRSPhone.MAGICMRS_NET_ERR_TMV2_RECV_WRONGSIZE;
			return null;
		}

		try {
			pdu = session.decrypt(pdu);
		} catch (Exception e) {
			errorCode = MagicMRSPhone.MAGICMRS_NET_ERR_TMV2_DECRYPT;
			return null;
		}
		errorCode = MagicMRSPhone.MAGICMRSPHONE_OK;
		return pdu;
	}

	public int getErrCode()
	{
		return this.errorCode;
	}
}
