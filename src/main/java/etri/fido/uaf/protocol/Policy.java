package etri.fido.uaf.protocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import etri.fido.uaf.exception.InvalidException;

/**
 * The authenticators a relying party accepts: each entry of accepted is a combination of
 * criteria that must all be met by distinct authenticators; disallowed lists what it refuses.
 * authenticatorPolicyItemArrayList holds the local PIN policy items (code/value) the passcode
 * authenticator applies; it is empty unless the app adds items.
 */
public class Policy {
    public static List<AuthenticatorPolicyItem> authenticatorPolicyItemArrayList = new ArrayList<AuthenticatorPolicyItem>();

    private MatchCriteria[][] accepted;
    private MatchCriteria[] disallowed;

    public MatchCriteria[][] getAccepted() {
        return accepted;
    }

    public void setAccepted(MatchCriteria[][] accepted) {
        this.accepted = accepted;
    }

    /**
     * The first accepted criteria that names the AAID, or null.
     */
    public MatchCriteria findAAID(String aaid) {
        if (accepted == null) {
            return null;
        }
        for (MatchCriteria[] combination : accepted) {
            for (MatchCriteria criteria : combination) {
                if (criteria.getAAIDs() != null && criteria.matchesAAID(aaid)) {
                    return criteria;
                }
            }
        }
        return null;
    }

    /**
     * For each accepted combination whose every criteria some authenticator meets (and no
     * disallowed criteria names it), the authenticators that meet it, in criteria order.
     */
    public AuthenticatorInfo[][] findMatches(AuthenticatorInfo[] authInfos) {
        List<AuthenticatorInfo[]> matches = new ArrayList<AuthenticatorInfo[]>();
        for (MatchCriteria[] combination : accepted) {
            AuthenticatorInfo[] chosen = new AuthenticatorInfo[combination.length];
            boolean all = true;
            for (int i = 0; i < combination.length && all; i++) {
                for (AuthenticatorInfo info : authInfos) {
                    if (matches(combination[i], info) && !isDisallowed(info) && !Arrays.asList(chosen).contains(info)) {
                        chosen[i] = info;
                        break;
                    }
                }
                all = chosen[i] != null;
            }
            if (all) {
                matches.add(chosen);
            }
        }
        return matches.toArray(new AuthenticatorInfo[matches.size()][]);
    }

    private boolean isDisallowed(AuthenticatorInfo info) {
        if (disallowed != null) {
            for (MatchCriteria criteria : disallowed) {
                if (matches(criteria, info)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(MatchCriteria criteria, AuthenticatorInfo info) {
        if (criteria.getAAIDs() != null && !criteria.matchesAAID(info.getAAID())) {
            return false;
        }
        return criteria.getAssertionSchemes() == null || criteria.matchesAssertionSchemes(info.getAssertionScheme());
    }

    /**
     * An empty policy ({}) accepts every authenticator.
     */
    public boolean isEmpty() {
        return accepted == null || accepted.length == 0;
    }

    public void validate() throws InvalidException {
        if (accepted == null) {
            throw new InvalidException(-10, getClass().getName());
        }
    }
}
