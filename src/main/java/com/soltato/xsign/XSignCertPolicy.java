package com.soltato.xsign;

import java.util.HashMap;
import java.util.Map;

/**
 * Readable forms of certificate fields for the certificate screens.
 */
public class XSignCertPolicy {
    private static final Map<String, String> POLICIES = new HashMap<>();

    static {
        POLICIES.put("1.2.410.200005.1.1.1", "범용(개인)");
        POLICIES.put("1.2.410.200005.1.1.4", "은행/보험용");
        POLICIES.put("1.2.410.200005.1.1.5", "범용(기업)");
    }

    /** The policy's name, or the OID itself when it is not a known one. */
    public static String parseOID(String oid) {
        String name = oid == null ? null : POLICIES.get(oid);
        return name == null ? oid : name;
    }

    /** The CN of a DN, without the "(...)" suffix; a value that is no DN is read as the name. */
    public static String parserUserName(String dn) {
        String name = field(dn, "cn");
        int suffix = name.indexOf('(');
        return suffix < 0 ? name : name.substring(0, suffix);
    }

    /** The organisation (O) of an issuer DN. */
    public static String parseISSUER(String dn) {
        return field(dn, "o");
    }

    private static String field(String dn, String key) {
        if (dn == null) {
            return "";
        }
        for (String part : dn.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(key)) {
                return part.substring(eq + 1).trim();
            }
        }
        return dn;
    }
}
