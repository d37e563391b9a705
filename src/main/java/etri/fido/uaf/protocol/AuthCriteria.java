/*
 * Wraps an ordered list of MatchCriteria whose JSON form is a bare array of those criteria,
 * written by toJSON and read back by fromJSON.
 */
package etri.fido.uaf.protocol;

import etri.fido.uaf.util.Util;

import java.util.ArrayList;

public class AuthCriteria {

	private ArrayList<MatchCriteria> criteria;
	
	public AuthCriteria(){
		criteria = new ArrayList<MatchCriteria>();
	}
	
	/**
	 * Stores the given list itself, so later changes by the caller show here and the reverse.
	 */
	public AuthCriteria(ArrayList<MatchCriteria> criteria){
		this.criteria = criteria;
	}

    public AuthCriteria(MatchCriteria[] matchCriterias){
        this.criteria = new ArrayList<MatchCriteria>();

        for( MatchCriteria criteria : matchCriterias){
            this.criteria.add(criteria);
        }

    }

	public void addMatchCriteria(MatchCriteria criteria){
		this.criteria.add(criteria);
	}

    public void removeAuthPolicy(MatchCriteria criteria){
        this.criteria.remove(criteria);
    }



	
	public MatchCriteria getMatchCriteria(int i) {
		return this.criteria.get(i);
	} 
	
	public int size() {
		return this.criteria.size();
	}
	
	public boolean isEmpty() {
		return this.criteria.isEmpty();
	}

	public MatchCriteria[] toArray() {
        return (MatchCriteria[]) this.criteria.toArray(new MatchCriteria[this.criteria.size()]);
	}

    /**
     * Returns the live internal list, not a copy.
     */
    public ArrayList<MatchCriteria> getAuthCriteria(){
        return this.criteria;
    }
		
	/**
	 * Serializes the array rather than this object, so the JSON has no wrapping field name.
	 */
	public String toJSON(){
        MatchCriteria[] mc =  this.toArray();
		return Util.gson.toJson(mc);
	}
    public static AuthCriteria fromJSON(String json){

        MatchCriteria[] criteria = Util.gson.fromJson(json, MatchCriteria[].class);
        return new AuthCriteria(criteria);
    }
}
