/*
 * Keeps an ordered, growable list of AAID strings, filled from an array or one at a time, and
 * gives it back by index or as a fresh String array.
 */
package etri.fido.uaf.protocol;

import java.util.ArrayList;

public class AAIDList {

	private ArrayList<String> aaidList;
	
	public AAIDList() {
		aaidList = new ArrayList<String>();
	}
	
	public AAIDList(String[] list) {
		aaidList = new ArrayList<String>();
		for(int i = 0; i < list.length; i++) {
			aaidList.add(list[i]);
		}
	}
	
	public void addAAID(String aaid) {
		aaidList.add(aaid);
	}
	
	public void addAAIDs(String[] aaids) {
		for(int i = 0; i < aaids.length; i++) {
			addAAID(aaids[i]);
		}
	}
	
	
	
	/**
	 * Removes only the first equal entry, so any duplicates stay in the list.
	 */
	public void removeAAID(String aaid) {
		aaidList.remove(aaid);
	}
	
	public String getAAID(int i) {
		return aaidList.get(i);
	}
	
	public int size() {
		return aaidList.size();
	}
	
	public boolean isEmpty() {
		return aaidList.isEmpty();
	}

	public String[] toArray() {
		return (String[]) aaidList.toArray(new String[aaidList.size()]);
	} 
}
