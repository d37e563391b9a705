package com.soltato.mobile.MagicMRSPhone;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * RAS 서버와 통신하여 인증서 및 개인키의 가져오기/내보내기를 수행합니다.
 */
public class MagicMRSPhone {

	/**
	 * Magic MRS Mobile의 성공코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_OK				= 0;		

	/**
	 * Magic MRS Mobile의 실패코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_FAIL				= -1;  

	/**
	 * Magic MRS Mobile의 잘못된 입력값 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_INPUT		= 101;

	/**
	 * Magic MRS Mobile의 잘못된 출력값 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_OUTPUT	= 102;

	/**
	 * Magic MRS Mobile의 메모리 할당 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_ALLOC_MEMORY		= 103;

	/**
	 * Magic MRS Mobile의 SDK 종료 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_STOPAPI			= 104;

	/**
	 * Magic MRS Mobile의 이미 SDK가 초기화 되어있는 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_ALREADY_INITIALIZED = 105;

	/**
	 * Magic MRS Mobile의 미 초기화 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_NOT_INITIALIZED	= 106;

	/**
	 * Magic MRS Mobile의 RAS 서버와의 타임아웃 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_TIMEOUT			= 107;

	/**
	 * Magic MRS Mobile의 잘못된 RAS 서버 입력 정보 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_INPUT_SET	= 108;

	/**
	 * Magic MRS Mobile의 저장된 인증서가 없을 경우 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_USAGE_NOT_CERT	= 109;
	
	/**
	 * Magic MRS Mobile의 저장된 전자서명 개인키가 없을 경우 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_USAGE_NOT_PRI		= 110;
	
	/**
	 * Magic MRS Mobile의 전자서명 인증서 및 개인키가 잘못되었을 경우 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_INPUT_SIGN = 111;
	
	/**
	 * Magic MRS Mobile의 키 관리 인증서 및 개인키가 잘못되었을 경우 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_INPUT_KM	= 112;
	
	/**
	 * Magic MRS Mobile의 입력 ASN1포멧 에러에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INPUT_ASN1		= 301;

	/**
	 * Magic MRS Mobile의 출력 ASN1포멧 에러에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_OUTPUT_ASN1		= 302;

	/**
	 * Magic MRS Mobile의 잘못된 AppCode에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_OPCODE	= 303;

	/**
	 * Magic MRS Mobile의 AppCode Hash 검증 시 hash 값이 잘못된 경우에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_HASH		= 304;

	/**
	 * Magic MRS Mobile의 AppCode Hash 검증 시 ras 서버에서 알수 없는 오류에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_NOT_EXIST_SERVER_ERR = 305;

	/**
	 * Magic MRS Mobile의 AppCode Hash 검증 시 파싱단계 오류에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_PARSING_SERVER_ERR = 306;

	/**
	 * Magic MRS Mobile의 AppCode Hash 검증 시 잘못된 AppCode 오류에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_APP_HASH	= 307;

	/**
	 * Magic MRS Mobile의 AppCode Hash 검증 시 AppCode 값이 없는 경우에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_EMPTY_APP_HASH	= 308;

	/**
	 * Magic MRS Mobile의 잘못된 AppCode에 대한 오류코드 값 입니다.
	 */
	static public final int 	MAGICMRSPHONE_SEND_QH9000		= 309;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 잘못된 서비스타입 값에 대한 오류코드 값 입니다.
	 */
	static public final int 	MAGICMRSPHONE_INVALID_SVC_TYPE	= 310;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 잘못된 AppCode 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_INVALID_APPID		= 311;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 잘못된 모듈 발생에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_READ_MODULE		= 312;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 서비스를 제공하지 않음에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_NOT_SUPPORT_SERVICETYPE = 313;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 가져오기 서비스를 제공하지 않음에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_SERVICETYPE_PC_IMPORTCERT = 314;

	/**
	 * Magic MRS Mobile의 RAS 전송 시 내보내기 서비스를 제공하지 않음에 대한 오류코드 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_SERVICETYPE_PC_EXPORTCERT = 315;

	/**
	 * Magic MRS Mobile의 서비스 타입 내보내기 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_SERVICETYPE_EXPORT = 10000;

	/**
	 * Magic MRS Mobile의 서비스 타입 가져오기 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_SERVICETYPE_IMPORT = 10001;

	/**
	 * Magic MRS Mobile의 서비스 타입 서명 값 입니다.
	 */
	static public final int		MAGICMRSPHONE_SERVICETYPE_SIGNED = 10002;
	

	/**
	 * Magic MRS Mobile의 Module을 사용할 수 없습니다.
	 */
	static public final int		MAGICMRSPHONE_NOT_SUPORTED		= 999;

	/**
	 * Magic MRS Mobile의 전자서명 사용할 수 있습니다.
	 */
	static public final int		MAGICMRSPHONE_USAGE_SIGN		= 1;
	
	/**
	 * Magic MRS Mobile의 키 관리 사용할 수 있습니다.
	 */
	static public final int		MAGICMRSPHONE_USAGE_KM			= 2;
	
	/**
	 * Magic MRS Mobile의 전자서명/키관리 모두 사용할 수 있습니다.
	 */
	static public final int		MAGICMRSPHONE_USAGE_ALL			= 3;
	
	/************************************************** Net Errcode ***********************************************************/
	/**
	 * Magic MRS Mobile의 접속실패 (넷웍 OOO)
	 */
	static public final int		MAGICMRS_NET_ERR_CONNECT		= 71100;
	/**
	 * Magic MRS Mobile의 접속실패 (호스트명 오류)
	 */
	static public final int		MAGICMRS_NET_ERR_CONNECT_UNKNOWNHOST = 71200;
	/**
	 * Magic MRS Mobile의 패킷 Send 실패
	 */
	static public final int		MAGICMRS_NET_ERR_SEND			= 71400;
	/**
	 * Magic MRS Mobile의 패킷 Recv Timeout
	 */
	static public final int		MAGICMRS_NET_ERR_TIMEOUT		= 71500;
	/**
	 * Magic MRS Mobile의 SSL Handshake 실패
	 */
	static public final int		MAGICMRS_NET_ERR_TMV2_HANDSHAKE = 72100;
	/**
	 * Magic MRS Mobile의 SSL Send 실패
	 */
	static public final int		MAGICMRS_NET_ERR_TMV2_ENCRYPT	= 72200;
	/**
	 * Magic MRS Mobile의 SSL Recv 실패
	 */
	static public final int		MAGICMRS_NET_ERR_TMV2_DECRYPT	= 72300;
	/**
	 * Magic MRS Mobile의 SSL 메시지 block size 예러
	 */
	static public final int		MAGICMRS_NET_ERR_TMV2_RECV_WRONGSIZE = 72400;

	private long				handle							= 0; 
	private Context			context							= null; 
	private String				hostName						= null; 
	private int				port							= 0;    
	private String				appId							= null; 
	private String				appHash							= null;
	private String				serviceKey						= null;
	private String				clientCert						= null; 
	private String				clientKey						= null;
	private String				deviceId						= null; 
	private String				userToken						= null; 
	private boolean				enabled							= false;
	
	private String				userName						= null; 
	private String				userId							= null;
	private int					serviceType						= MAGICMRSPHONE_SERVICETYPE_IMPORT;
	private String				authKey							= null;
	private String				authCode						= null;
	
	private int					certType						= 1;	// 0: 내보내기, 1: 가져오기
	
	private byte[]				signCert						= null;
	private byte[]				signPrivateKey					= null;
	private byte[]				kmCert							= null;
	private byte[]				kmPrivateKey					= null;
	private int					usage							= 0;
	
	private int					errCode							= 0;
	private boolean				stopped							= false;

	private SocketClient socket;

	// 라이브러리 추가시 라이브러리 목록 추가 
	static
	{
		System.loadLibrary("DSToolkitV30Jni");
		System.loadLibrary("MagicMRSPhone");
	}

	/**
	 * 전역변수 들의 값을 초기화 합니다.
	 */
	private void resetState()
	{
		stopped	= false;
		errCode = MagicMRSPhone.MAGICMRSPHONE_OK;
	}
	
	//jni 관련 함수 목록 선언 및 추가
	private native long	MagicMRSPhone_JInit(Context context);
	private native void MagicMRSPhone_JUnInit(long handle);
	private native int	MagicMRSPhone_JGetInfo(byte[] info);
	private native byte[]	MagicMRSPhone_JReadyMove(long handle, byte[] userName, byte[] userId, int serviceType, byte[] authKey, byte[] mac);
	private native int MagicMRSPhone_JWhatKindOfService(long handle, byte[] input, int inLen, byte[] svcType);
	private native int	MagicMRSPhone_JImportCertUsage(long handle);
	private native byte[] MagicMRSPhone_JIsPrintAuthCode(long handle, byte[] input, int inLen, byte[] authCode, byte[] rand, byte[] flag);
	private native byte[] MagicMRSPhone_JImportSignCert(long handle);
	private native byte[] MagicMRSPhone_JImportSignPri(long handle);
	private native byte[] MagicMRSPhone_JImportKmCert(long handle);
	private native byte[] MagicMRSPhone_JImportKmPri(long handle);
	private native byte[] MagicMRSPhone_JExportCertificate(long handle, byte[] sign_cert, int sign_cert_len, byte[] sign_prikey, int sign_prikey_len, byte[] enc_cert, int enc_cert_len, byte[] enc_prikey, int enc_prikey_len, int cert_flag);
	private native int MagicMRSPhone_JExportResult(long handle, byte[] input, int inLen);
	private native byte[] MagicMRSPhone_JImportResult(long handle, int status);
	private native int	MagicMRSPhone_JGetErrCode(long handle);

	private native byte[]	MagicMRSPhone_JDummyPacket(long handle);
	
	/**
	 * Socket connect 및 통신을 수행할 수 있는 준비를 합니다.
	 * 
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	private int prepareAuth()
	{
		int				res		= 0;

		byte[]			send	= null;
		
		resetState();

		if (handle == 0) {
			return MagicMRSPhone.MAGICMRSPHONE_NOT_INITIALIZED;
		}
			
		if (hostName == null || port <= 0 || serviceType < 0 || authKey == null) {
			return MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_SET;
		}
		
		if (userName == null) {
			userName = new String("");
		}
		if (userId == null) {
			userId = new String("");
		}

		socket = new SocketClient(hostName, port);
		res = socket.connect2();
		if (res != MagicMRSPhone.MAGICMRSPHONE_OK) {
			return res;
		}
		socket.setTimeout(5000);
		
		// get local MAC address
		String macAddr = "";
		try {
			WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			boolean tempEnabled = false;
			if (!(wifi.isWifiEnabled())) {
				wifi.setWifiEnabled(true);
				tempEnabled = true;
			}
			macAddr = wifi.getConnectionInfo().getMacAddress();
			if (tempEnabled) {
				wifi.setWifiEnabled(false);
			}
		} catch (Exception e) {
		}

		if (macAddr == null) {
			send = MagicMRSPhone_JReadyMove(handle, this.userName.getBytes(), userId.getBytes(), serviceType, authKey.getBytes(), null);
		} else {
			send = MagicMRSPhone_JReadyMove(handle, this.userName.getBytes(), userId.getBytes(), serviceType, authKey.getBytes(), macAddr.getBytes());
		}
		
		res = MagicMRSPhone_JGetErrCode(handle);
		if (res != MagicMRSPhone.MAGICMRSPHONE_OK) {
			if (stopped) {
				res = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
			}
			socket.close();
			return res;
		}	
		
		res = socket.send(send);
		if (res != MagicMRSPhone.MAGICMRSPHONE_OK) {
			if (stopped) {
				res = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
			}
			socket.close();
			return res;
		}
		return res;
	}

	/**
	 * 수신된 데이터를 이용해서 서비스 타입 값을 추출하여 저장합니다.
	 * 
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	private int receiveServiceType()
	{
		int					res		= MagicMRSPhone.MAGICMRSPHONE_OK;
		byte[]				resultSvc = new byte[4];
		boolean				retErr	= true;
		byte[]				dummy	= null;
		byte[]				recv	= null;

		resetState();

		if (handle == 0) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_NOT_INITIALIZED;
			return errCode;
		}

		socket.setTimeout(5000);

		for (int i = 0; i < 62; i++) {
			recv = socket.receive();
			if (recv != null) {
				retErr = false;
				break;
			}
			else {
				if (socket.getErrCode() != MagicMRSPhone.MAGICMRS_NET_ERR_TIMEOUT) {
					errCode = socket.getErrCode();
					socket.close();
					if (stopped) {
						errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
					}
					return errCode;
				} else {
					dummy = MagicMRSPhone_JDummyPacket(handle);
					socket.send(dummy);
				}
			}
		}

		if (retErr) {
			socket.close();
			errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
			if (stopped == false) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_TIMEOUT;
			}
			return errCode;
		}
		
		res = MagicMRSPhone_JWhatKindOfService(handle, recv, recv.length, resultSvc);
		if (res != MagicMRSPhone.MAGICMRSPHONE_OK) {
			socket.close();
			errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
			if (stopped == false) {
				errCode = res;
			}
			return errCode;
		}
		certType = Integer.parseInt(new String(resultSvc));
		return errCode;
	}

	/**
	 * Socket 환경을 초기화 합니다.
	 * 
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	public int MagicMRSPhone_Init(Context context)
	{
		resetState();
		this.context = context;

		if (handle != 0) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_ALREADY_INITIALIZED;
			return errCode;
		}
		handle = MagicMRSPhone_JInit(context);
		if (handle != 0) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_OK;
		} else {
			errCode = MagicMRSPhone.MAGICMRSPHONE_ALLOC_MEMORY;
			return errCode;
		}
		return errCode;
	}
	
	/**
	 * Socket 환경을 종료 합니다.
	 * 
	 */
	public void MagicMRSPhone_UnInit()
	{
		resetState();
		if (socket != null) {
			socket.close();
			socket = null;
		}
		MagicMRSPhone_JUnInit(handle);
		handle = 0;
	}

	/**
	 * 동작하고 있는 다른 함수들을 종료 및 중지 시킵니다.
	 * 
	 * @param timeout : 소켓을 닫기 전 대기 시간(ms)
	 */
	public void MagicMRSPhone_StopAPI(int timeout)
	{
		if (socket != null) {
			stopped = true;
			SocketClient.sleep(timeout);
			socket.close();
		}
	}

	/**
	 * Socket 환경 연결에 필요한 설정 정보들을 설정합니다.
	 * 
	 * @param hostName : 서버정보 또는 주소
	 * @param port : 서버와 통신할 Port
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	public int MagicMRSPhone_SetHostInfo(String hostName, int port)
	{
		resetState();
		if (hostName == null || port <= 0) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_SET;
			return errCode;
		}
		this.hostName = hostName;	
		this.port = port;	
		return errCode;
	}
	
	/**
	 * RAS에서 수행할 서비스의 설정 정보 설정합니다.
	 * 
	 * @param userName : 사용자의 이름
	 * @param userId : 사용자의 아이디
	 * @param serviceType : 서비스 타입
	 * @param authKey : 인증 키
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	public int MagicMRSPhone_SetUserInfo(String userName, String userId, int serviceType, String authKey)
	{
		resetState();

		if (authKey == null) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT;
			return errCode;
		}
		if (serviceType == MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_SIGNED) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_NOT_SUPPORT_SERVICETYPE;
			return errCode;
		}
		
		if (userName == null) {
			this.userName = new String("");
		} else {
			this.userName = userName;
		}
		if (userId == null) {
			this.userId = new String("");
		} else {
			this.userId = userId;
		}
		if (serviceType >= MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_EXPORT) {
			switch(serviceType){
			case MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_EXPORT:
				this.serviceType = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_EXPORT;
				break;
			case MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_IMPORT:
				this.serviceType = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_IMPORT;
				break;
			case MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_SIGNED:
				this.serviceType = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_SIGNED;
				break;
			case 40001:
				this.serviceType = 40001;
				break;
			default:
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_SVC_TYPE;
				return errCode;
			}
		} else {	
			this.serviceType = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_IMPORT;	
		}
		this.authKey = authKey;

		return errCode;
	}

	/**
	 * 현재 기기에 설치된 모듈의 버전 정보를 조회합니다.
	 * 
	 * @param version : 버전 정보
	 */
	public void MagicMRSPhone_GetVersion(StringBuffer version)
	{
		byte[] byteBuf = new byte[11];;

		resetState();
		if (version == null) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT;
			return;
		}
	
		errCode = MagicMRSPhone_JGetInfo(byteBuf);
		if( errCode != MagicMRSPhone.MAGICMRSPHONE_OK)
			return;

		version.append(new String(byteBuf));
	}
	
	/**
	 * 인증서와 개인키의 가져오기를 수행하고 사용 가능한 인증서 용도를 확인합니다.
	 * 
	 * @return : 인증서 용도 값, 실패 시 MAGICMRSPHONE_FAIL을 리턴합니다.
	 */
	public int MagicMRSPhone_GetCertUsage()
	{
		resetState();
		da:try {

			errCode = receiveServiceType();
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				break da;
			}

			switch(certType) {
			case 0:	// Export
				errCode = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_PC_IMPORTCERT;
				socket.close();
				break da;
			case 1:	// Import
				break;
			default:
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_SVC_TYPE;
				socket.close();
				break da;
			}

			errCode = MagicMRSPhone.MAGICMRSPHONE_OK;
			if (handle == 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_NOT_INITIALIZED;
				break da;
			}
			
			usage = MagicMRSPhone_JImportCertUsage(handle);
			errCode = MagicMRSPhone_JGetErrCode(handle);
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				socket.close();
				if (stopped) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				}
				break da;
			}

			// 0: 인증서와 개인키를 모두 받음, 1: 받지 못함
			int status = 1;
			if (usage == MagicMRSPhone.MAGICMRSPHONE_USAGE_SIGN || usage == MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
				signCert = MagicMRSPhone_JImportSignCert(handle);
				signPrivateKey = MagicMRSPhone_JImportSignPri(handle);
				status = (signCert != null && signPrivateKey != null) ? 0 : 1;
			}
			if (usage == MagicMRSPhone.MAGICMRSPHONE_USAGE_KM || usage == MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
				kmCert = MagicMRSPhone_JImportKmCert(handle);
				kmPrivateKey = MagicMRSPhone_JImportKmPri(handle);
				status = (kmCert != null && kmPrivateKey != null && (status == 0 || usage == MagicMRSPhone.MAGICMRSPHONE_USAGE_KM)) ? 0 : 1;
			}
			
			byte[] send = MagicMRSPhone_JImportResult(handle, status);
			errCode = socket.send(send);
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				socket.close();
				if (stopped) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				}
				break da;
			}

			SocketClient.sleep(2000);
			socket.close();
		} finally {
		}

		if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
			return MagicMRSPhone.MAGICMRSPHONE_FAIL;
		}

		return usage;
	}

	/**
	 * 마지막으로 발생한 에러코드를 조회합니다.
	 * 
	 * @return : 에러코드를 리턴합니다.
	 */
	public int MagicMRSPhone_GetErrCode()
	{
		if (stopped) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
		}
		return errCode;
	}

	/**
	 * 서버와 연결하여 인증 코드를 받아옵니다.
	 * 
	 * @return : 인증 코드, 실패 시 null을 리턴합니다.
	 */
	public String MagicMRSPhone_GetAuthCode()
	{
		byte[]				resultSvc = new byte[4];
		byte[]				authCodeBuf = new byte[12];
		byte[]				resultStr = new byte[1];
		boolean				retErr	= true;
		int					i		= 0;
		byte[]				send	= null;
		byte[]				dummy	= null;
		byte[]				recv	= null;

		errCode = prepareAuth();
		if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
			return null;
		}
		da:try {

			resetState();
			if (handle == 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_NOT_INITIALIZED;
				break da;
			}

			socket.setTimeout(5000);

			for (i = 0; i < 12; i++) {
				recv = socket.receive();
				if (recv != null) {
					retErr = false;
					break;
				}
				else {
					if (socket.getErrCode() != MagicMRSPhone.MAGICMRS_NET_ERR_TIMEOUT) {
						errCode = socket.getErrCode();
						socket.close();
						if (stopped) {
							errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
						}
						break da;
					} else {
						dummy = MagicMRSPhone_JDummyPacket(handle);
						socket.send(dummy);
					}
				}
			}

			if (retErr) {
				socket.close();
				errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				if (stopped == false) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_TIMEOUT;
				}
				break da;
			}

			send = MagicMRSPhone_JIsPrintAuthCode(handle, recv, recv.length, resultSvc, authCodeBuf, resultStr);
			errCode = MagicMRSPhone_JGetErrCode(handle);	
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				socket.close();
				if (stopped) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				}
				break da;
			}

			errCode = socket.send(send);
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				socket.close();
				if (stopped) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				}
				break da;
			}

			this.authCode	= new String(authCodeBuf);
			Integer.parseInt(new String(resultSvc));
			new String(resultStr).equals("1");
		} finally {
		}

		if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK)
			return null;

		return authCode;
	}
	
	/**
	 * 전자서명 인증서를 return합니다.
	 * 
	 * @return : 전자서명 인증서, 사용할 수 없으면 null을 리턴합니다.
	 */
	public byte[] MagicMRSPhone_GetSignCert()
	{
		if (usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_SIGN && usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_USAGE_NOT_CERT;
			return null;
		}
		return signCert;
	}
	
	/**
	 * 전자서명 개인키를 return합니다.
	 * 
	 * @return : 전자서명 개인키, 사용할 수 없으면 null을 리턴합니다.
	 */
	public byte[] MagicMRSPhone_GetSignPri()
	{
		if (usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_SIGN && usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_USAGE_NOT_PRI;
			return null;
		}
		return signPrivateKey;
	}
	
	/**
	 * 키 관리 인증서를 return합니다.
	 * 
	 * @return : 키 관리 인증서, 사용할 수 없으면 null을 리턴합니다.
	 */
	public byte[] MagicMRSPhone_GetKmCert()
	{
		if (usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_KM && usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_USAGE_NOT_CERT;
			return null;
		}
		return kmCert;
	}
	
	/**
	 * 키 관리 개인키를 return합니다.
	 * 
	 * @return : 키 관리 개인키, 사용할 수 없으면 null을 리턴합니다.
	 */
	public byte[] MagicMRSPhone_GetKmPri()
	{
		if (usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_KM && usage != MagicMRSPhone.MAGICMRSPHONE_USAGE_ALL) {
			errCode = MagicMRSPhone.MAGICMRSPHONE_USAGE_NOT_PRI;
			return null;
		}
		return kmPrivateKey;
	}
		
	/**
	 * 인증서와 개인키의 내보내기를 수행합니다.
	 * 
	 * @param SIGN_CERT : 전자서명 인증서
	 * @param SIGN_PRIKEY : 전자서명 개인키
	 * @param KM_CERT : 키 관리 인증서
	 * @param KM_PRIKEY : 키 관리 개인키
	 * @return : 작업의 결과값 (에러코드)를 리턴합니다.
	 */
	public int MagicMRSPhone_ExportCertificate(	byte[]	SIGN_CERT, byte[] SIGN_PRIKEY, byte[] KM_CERT, byte[] KM_PRIKEY)
	{
		int					res		= MagicMRSPhone.MAGICMRSPHONE_OK;
		int					sign_cert_len	= (SIGN_CERT == null) ? 0:SIGN_CERT.length;
		int					sign_prikey_len	= (SIGN_PRIKEY == null) ? 0:SIGN_PRIKEY.length;
		int					enc_cert_len	= (KM_CERT == null) ? 0:KM_CERT.length;
		int					enc_prikey_len	= (KM_PRIKEY == null) ? 0:KM_PRIKEY.length;
		boolean				retErr	= true;
		byte[]				dummy	= null;
		byte[]				send	= null;
		byte[]				recv	= null;

		resetState();
		da:
		{

			errCode = receiveServiceType();
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				break da;
			}

			switch(certType) {
			case 0:	// Export
				break;
			case 1:	// Import
				errCode = MagicMRSPhone.MAGICMRSPHONE_SERVICETYPE_PC_EXPORTCERT;
				break da;
			default:
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_SVC_TYPE;
				break da;
			}
			
			if (sign_cert_len <= 0 && sign_prikey_len > 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_SIGN;
				break da;
			}
			if (sign_cert_len > 0 && sign_prikey_len <= 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_SIGN;
				break da;
			}
			if (enc_cert_len <= 0 && enc_prikey_len > 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_KM;
				break da;
			}
			if (enc_cert_len > 0 && enc_prikey_len <= 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT_KM;
				break da;
			}
			if (sign_cert_len <= 0 && sign_prikey_len <= 0 && enc_cert_len <= 0 && enc_prikey_len <= 0) {
				errCode = MagicMRSPhone.MAGICMRSPHONE_INVALID_INPUT;
				break da;
			}

			int flag = 0;
			if (sign_cert_len > 0)	flag += MagicMRSPhone.MAGICMRSPHONE_USAGE_SIGN;
			if (enc_cert_len > 0)	flag += MagicMRSPhone.MAGICMRSPHONE_USAGE_KM;

			send = MagicMRSPhone_JExportCertificate(handle, SIGN_CERT, sign_cert_len, SIGN_PRIKEY, sign_prikey_len, KM_CERT, enc_cert_len, KM_PRIKEY, enc_prikey_len, flag);
			if (send == null) {
				errCode = MagicMRSPhone_JGetErrCode(handle);
				break da;
			}

			errCode = socket.send(send);
			if (errCode != MagicMRSPhone.MAGICMRSPHONE_OK) {
				socket.close();
				if (stopped) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				}
				break da;
			}

			socket.setTimeout(5000);

			for (int i = 0; i < 12; i++) {
				recv = socket.receive();
				if (recv != null) {
					retErr = false;
					break;
				}
				else {
					if (socket.getErrCode() != MagicMRSPhone.MAGICMRS_NET_ERR_TIMEOUT) {
						errCode = socket.getErrCode();
						socket.close();
						if (stopped) {
							errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
						}
						break da;
					} else {
						dummy = MagicMRSPhone_JDummyPacket(handle);
						socket.send(dummy);
					}
				}
			}

			if (retErr) {
				socket.close();
				errCode = MagicMRSPhone.MAGICMRSPHONE_STOPAPI;
				if (stopped == false) {
					errCode = MagicMRSPhone.MAGICMRSPHONE_TIMEOUT;
				}
				break da;
			}

			res = MagicMRSPhone_JExportResult(handle, recv, recv.length);
			errCode = res;
		}

		if (socket != null) {
			socket.close();
		}
		return errCode;
	}
}
