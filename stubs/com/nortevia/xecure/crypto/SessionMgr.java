// Stand-in for the XecureSmart crypto core's session table (a native library, not served). The
// core fills it when a page opens a secure session with an XGate server; that handshake is not
// in the app, so the table holds only what the core puts there. A list is one line a session:
// address, session, user; a detail is state, connected time, server and client certificate.
package com.nortevia.xecure.crypto;

import java.util.LinkedHashMap;
import java.util.Map;

public class SessionMgr {
    private static final SessionMgr sInstance = new SessionMgr();
    private final Map<String, String[]> mSessions = new LinkedHashMap<String, String[]>();

    public static SessionMgr getInstance() {
        return sInstance;
    }

    public String getSessionList() {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String[]> session : mSessions.entrySet())
            list.append(session.getKey()).append('\t').append(session.getValue()[0]).append('\t').append(session.getValue()[1]).append('\n');
        return list.toString();
    }

    public String getSessionDetail(String xgateAddr) {
        String[] session = mSessions.get(xgateAddr);
        return session == null ? "" : String.join("\t", session[2], session[3], session[4], session[5]);
    }

    public String getSessionServerCert(String xgateAddr) {
        String[] session = mSessions.get(xgateAddr);
        return session == null ? "" : session[6];
    }

    public int deleteSession(String xgateAddr) {
        return mSessions.remove(xgateAddr) == null ? -1 : 0;
    }
}
