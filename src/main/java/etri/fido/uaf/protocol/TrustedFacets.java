package etri.fido.uaf.protocol;

import etri.fido.uaf.util.Util;

/**
 * The trusted facet list of an AppID: {"trustedFacets":[{"version":{...},"ids":[...]}]}.
 */
public class TrustedFacets {
    private TrustedFacetList[] trustedFacets;

    static class TrustedFacetList {
        Version version;
        String[] ids;
    }

    public static TrustedFacets fromJSON(String json) {
        return Util.gson.fromJson(json, TrustedFacets.class);
    }

    public boolean verifyFacetID(String facetID) {
        if (trustedFacets != null) {
            for (TrustedFacetList list : trustedFacets) {
                if (list.ids != null) {
                    for (String id : list.ids) {
                        if (id.equals(facetID)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
