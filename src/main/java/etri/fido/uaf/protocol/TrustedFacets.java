package etri.fido.uaf.protocol;

import etri.fido.uaf.application.StatusCode;
import etri.fido.uaf.exception.UAFException;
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

    public static TrustedFacets fromJSON(String json) throws UAFException {
        try {
            return Util.gson.fromJson(json, TrustedFacets.class);
        } catch (Exception e) {
            throw new UAFException(StatusCode.E1400, e.getMessage());
        }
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
