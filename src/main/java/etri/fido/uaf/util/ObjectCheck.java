/*
 * Holds one value and a field name, and runs checks on the value that throw InvalidException
 * carrying that name. setObject must be called before the checks, since the constructor leaves the
 * value null. Codes used are -10 for null, -8 for empty, -11 for a length bound and -12 for format
 * or match failures.
 */
package etri.fido.uaf.util;

import etri.fido.uaf.exception.InvalidException;

public class ObjectCheck {
	private Object obj;
	private String className;
	
	public ObjectCheck(String className) {
		this.className = className;
	}
	
	public String getClassName() {
		return className;
	}
	
	public Object getObject() {
		return this.obj;
	}
	
	public void setObject(Object obj) {
		this.obj = obj;
	}
	
	public void nullCheck() throws InvalidException {
		if(obj == null)
			throw new InvalidException(-10, className);
	}
	
	public void emptyCheck() throws InvalidException {
		// Only String and Short values are examined; null and every other type pass, and Short 0
		// counts as empty.
		if(obj instanceof String) {
			if(((String) obj).isEmpty())
				throw new InvalidException(-8, className);
		} else if(obj instanceof Short) {
			if((Short) obj == 0x00)
				throw new InvalidException(-8, className);
		}	
	}		
	
	public void bufferMaxCheck(int size) throws InvalidException {
		if(obj instanceof String) {
			// Length is counted in bytes of the platform default charset, so with UTF-8 "한" counts
			// as 3, not 1.
			if(((String) obj).getBytes().length > size)
				throw new InvalidException(-11, className);
		}
	}
	
	public void bufferMinCheck(int size) throws InvalidException {
		if(obj instanceof String) {
			if(((String) obj).getBytes().length < size)
				throw new InvalidException(-11, className);
		}	
	}
	
	public void httpUriCheck() throws InvalidException {
		if(obj instanceof String) {
			if(!(((String) obj).startsWith("https")))
				throw new InvalidException(-12, className);
		}
	}
	
	public void strMatchCheck(String strURL) throws InvalidException {
		if(obj instanceof String) {
			if(!obj.equals(strURL))
				throw new InvalidException(-12, className);
		}
	}
	
	/**
	 * Checks the argument, not the stored value. "0013#0001" splits into two 4-byte parts and
	 * passes; "0013#0001#1" has three parts and "0013#" has one after trailing empty parts are
	 * dropped, so both throw -12.
	 */
	public void aaidCheck(String aaid) throws InvalidException {
		String[] tmpAaid = aaid.split("#");
		
		if(tmpAaid == null || tmpAaid.length != 2)
			throw new InvalidException(-12, className);
		
		if(tmpAaid.length == 2) {
			if (tmpAaid[0].getBytes().length != 4){
				throw new InvalidException(-12, className);
			}
			
			if (tmpAaid[1].getBytes().length != 4){
				throw new InvalidException(-12, className);
			}
		}
				
	}
	
}
