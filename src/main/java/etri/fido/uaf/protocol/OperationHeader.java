package etri.fido.uaf.protocol;

import com.google.gson.Gson;

import etri.fido.uaf.exception.InvalidException;
import etri.fido.uaf.util.ObjectCheck;
import etri.fido.uaf.util.UAFArray;
import etri.fido.uaf.util.Util;

/**
 *  <p>
 *  这个类描述用来当服务器调用函数时，作为一个发送给客户端的头部消息。
 *  <p>
 *  可以使用{@link #toJSON()}和{@link #fromJSON(String)}把属性转换成一个JSON格式的字符串或从一个JSON格式的字符串转化过来。
 */
public class OperationHeader implements UAFObject {

	/** 用户接口协议版本（主要和小）*/
	private Version upv;	
	/** 操作类型 */
	private String op;	
	/** AppID */
	private String appID;		
	/** 服务器数据 */
	private String serverData;		
	/** Extension list */
    private Extension[] exts;
    
    /** Application ID byte buffer maximum size check. */
	private final int appIDSize = 512;
	/** Server data byte buffer maximum size check. */
	private final int serverDataSize = 1536;   
	
	/** Extension list */
    public Extension[] getExtensions()
    {
        return this.exts;
    }
    
    
	
	/** Extension list */
    public void setExtensions(Extension[] exts)
    {
      this.exts = exts;
    }
    
    
    
    /**
     * The first extension gets a one-element array; each later one grows the array through
     * UAFArray.addObject.
     */
    public void addExtension(Extension ext){
    	
    	if(this.exts == null){
    		this.exts = new Extension[1];
    		this.exts[0] = ext;
    	}
    	else{
    		this.exts = (Extension[])UAFArray.addObject(ext, this.exts);
    	}
    	
    	
    	
    }
    

	/** Default constructor. */
	public OperationHeader() {
		super();
		// A new header starts with a Version object, so the upv null check in validate passes
		// before any parsing.
		upv = new Version();
	}

	/**
	 * <br>
	 * 把每次属性的JSON形式打印
	 *
	 * @return JSON形式的OperationHeader Class
	 */
	@Override
	public String toJSON() {
		Gson gson = Util.gson;
		String json = gson.toJson(this);

		return json;
	}

	/**
	 * <br>
	 * 设置应用程序ID
	 *
	 * @param appID 应用程序ID
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * <br>
	 * 检查应用程序ID
	 *
	 * @return 返回APP ID
	 */
	public String getAppID() {
		return this.appID;
	}

	/**
	 * <br>
	 * 把JSON转换成OperationHeader。
	 *
	 * @param val  获取属性。json。
	 * @throws etri.fido.uaf.exception.InvalidException
	 */
	@Override
	public void fromJSON(String val) throws InvalidException {
		Gson gson = Util.gson;
		OperationHeader that;
		// Copies upv, op, appID, serverData and the extension list from the parsed header.
		that = gson.fromJson(val, this.getClass());
		this.upv = that.getVersion();
		this.op = that.getOp();
		this.appID = that.getAppID();
		this.serverData = that.getServerData();
		this.exts = that.getExtensions();
	}

	/**
	 * <br>
	 * 获取Op
	 *
	 * @return 返回Op
	 */
	public String getOp() {
		return this.op;
	}

	/**
	 * <br>
	 * 设置Op
	 *
	 * @param op 操作类型
	 */
	public void setOp(String op) {
		this.op = op;
	}

	/**
	 * <br>
	 * 获取服务器数据
	 *
	 * @return 返回服务器数据
	 */
	public String getServerData() {
		return this.serverData;
	}

	/**
	 * <br>
	 * 设置服务器数据
	 *
	 * @param val 服务器数据
	 */
	public void setServerData(String val) {
		this.serverData = val;
	}

	/**
	 * <br>
	 * 获取版本信息
	 *
	 * @return 返回版本信息
	 */
	public Version getVersion() {
		return this.upv;
	}

	/**
	 * <br>
	 * 设置版本信息
	 *
	 * @param ver 版本信息
	 */
	public void setVersion(Version ver) {
		this.upv = ver;
	}

	/**
	 * <br>
	 * 验证OperationHeader的属性。 发现错误时通过抛出异常通知应用。
	 * <ul>
	 * <li>Version</li>
	 * <li>Op</li>
	 * <li>AppID</li>
	 * <li>ServerData</li>
	 * </ul>
	 *
	 *
	 * @see etri.fido.uaf.protocol.UAFObject#validate()
	 */
	@Override
	public void validate() throws InvalidException {
		ObjectCheck check = new ObjectCheck(this.getClass().getName());
		check.setObject(upv);
		check.nullCheck();
		// The version is validated after its null check, so a missing version is reported by
		// ObjectCheck rather than failing on this call.
		upv.validate();
		check.setObject(op);
		check.nullCheck();
		check.emptyCheck();
		check.setObject(appID);
		
		// appID and serverData are optional. A null value skips the size check, and a present
		// value must not exceed 512 or 1536 respectively.
		if(appID != null)
			check.bufferMaxCheck(appIDSize);
		
		check.setObject(serverData);
		if(serverData != null)
			check.bufferMaxCheck(serverDataSize);
	}
}
