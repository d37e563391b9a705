/*
 * Stand-in for the XecurePass relying party / FIDO UAF server, on 127.0.0.1. The app reaches it
 * through its own URL settings (ModifyUrlActivity: request and response URLs). It issues real UAF
 * registration, authentication and deregistration requests with the etri UAF server classes and
 * checks the responses (final challenge, policy, assertion signatures with the registered keys).
 */
package com.dorrivik.xpass.rpserver;

import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import etri.fido.uaf.application.GetUAFRequest;
import etri.fido.uaf.application.ReturnUAFRequest;
import etri.fido.uaf.application.SendUAFResponse;
import etri.fido.uaf.application.ServerResponse;
import etri.fido.uaf.application.UAFContext;
import etri.fido.uaf.application.UAFMessage;
import etri.fido.uaf.processor.AuthPubKey;
import etri.fido.uaf.processor.AuthResp;
import etri.fido.uaf.processor.RegResp;
import etri.fido.uaf.protocol.AuthenticationRequest;
import etri.fido.uaf.protocol.AuthenticatorRegistrationAssertion;
import etri.fido.uaf.protocol.FinalChallengeParams;
import etri.fido.uaf.protocol.MatchCriteria;
import etri.fido.uaf.protocol.Policy;
import etri.fido.uaf.protocol.RegistrationRequest;
import etri.fido.uaf.protocol.TrustedFacets;

public class RpServer {
    private final HttpServer server;
    private final Map<String, MetadataStatement> metadata = new HashMap<String, MetadataStatement>();
    /** user name, then AAID, to the registered key ID */
    private final Map<String, Map<String, String>> registrations = new HashMap<String, Map<String, String>>();
    private final Map<String, AuthPubKey> keys = new HashMap<String, AuthPubKey>();
    /** challenge to the user it was issued for */
    private final Map<String, String> pending = new HashMap<String, String>();
    private final Map<String, Policy> policies = new HashMap<String, Policy>();

    /**
     * Starts on a free port of 127.0.0.1 and accepts the authenticators the metadata describe.
     */
    public RpServer(String[] metadataStatements) throws IOException {
        for (String json : metadataStatements) {
            MetadataStatement statement = MetadataStatement.fromJSON(json);
            metadata.put(statement.getAaid(), statement);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/request", exchange -> answer(exchange, request(read(exchange))));
        server.createContext("/response", exchange -> answer(exchange, response(read(exchange))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The AppID, also the trusted facet, of the app's UAF messages. */
    private String appID() {
        return url() + "facets";
    }

    public void stop() {
        server.stop(0);
    }

    /** Whether the user has a key registered on the authenticator. */
    public synchronized boolean isRegistered(String user, String aaid) {
        return registrations.containsKey(user) && registrations.get(user).containsKey(aaid);
    }

    private static String read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/fido+uaf");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized String request(String body) {
        ReturnUAFRequest reply = new ReturnUAFRequest();
        try {
            GetUAFRequest get = GetUAFRequest.fromJSON(body);
            UAFContext context = new UAFContext();
            context.fromJSON(get.getContext());
            String user = context.getRpContext().getUserName();
            String message;
            if ("Reg".equals(get.getOp())) {
                RegistrationRequest reg = new RegistrationRequest();
                reg.getHeader().setAppID(appID());
                reg.setUserName(user);
                reg.setChallenge(null);
                reg.setPolicy(policy(metadata.keySet().toArray(new String[0]), null));
                pending.put(reg.getChallenge(), user);
                policies.put(reg.getChallenge(), reg.getPolicy());
                message = reg.toJSON();
            } else if ("Auth".equals(get.getOp())) {
                Map<String, String> registered = registrations.get(user);
                if (registered == null) {
                    reply.setStatusCode(1481);
                    return reply.toJSON();
                }
                AuthenticationRequest auth = new AuthenticationRequest();
                auth.setAppID(appID());
                auth.setChallenge(null);
                auth.setPolicy(policy(registered.keySet().toArray(new String[0]), registered.values().toArray(new String[0])));
                pending.put(auth.getChallenge(), user);
                message = auth.toJSON();
            } else {
                String aaid = context.getRpContext().getAaid();
                Map<String, String> registered = registrations.get(user);
                String keyID = registered == null ? null : registered.remove(aaid);
                if (keyID == null) {
                    reply.setStatusCode(1481);
                    return reply.toJSON();
                }
                keys.remove(keyID);
                message = deregistration(aaid, keyID);
            }
            UAFMessage uaf = new UAFMessage();
            uaf.setUafProtocolMessage(message);
            reply.setStatusCode(1200);
            reply.setOp(get.getOp());
            reply.setUafRequest(uaf.toJSON());
        } catch (Exception e) {
            reply.setStatusCode(1400);
        }
        return reply.toJSON();
    }

    private static Policy policy(String[] aaids, String[] keyIDs) {
        MatchCriteria[][] accepted = new MatchCriteria[aaids.length][];
        for (int i = 0; i < aaids.length; i++) {
            MatchCriteria criteria = new MatchCriteria();
            criteria.addAAID(aaids[i]);
            if (keyIDs != null) {
                criteria.addKeyID(keyIDs[i]);
            }
            accepted[i] = new MatchCriteria[] {criteria};
        }
        Policy policy = new Policy();
        policy.setAccepted(accepted);
        return policy;
    }

    private String deregistration(String aaid, String keyID) {
        JsonObject header = new JsonObject();
        JsonObject upv = new JsonObject();
        upv.addProperty("major", 1);
        upv.addProperty("minor", 0);
        header.add("upv", upv);
        header.addProperty("op", "Dereg");
        header.addProperty("appID", appID());
        JsonObject authenticator = new JsonObject();
        authenticator.addProperty("aaid", aaid);
        authenticator.addProperty("keyID", keyID);
        JsonArray authenticators = new JsonArray();
        authenticators.add(authenticator);
        JsonObject request = new JsonObject();
        request.add("header", header);
        request.add("authenticators", authenticators);
        JsonArray message = new JsonArray();
        message.add(request);
        return message.toString();
    }

    /** What the server expects back in the final challenge parameters of this challenge. */
    private FinalChallengeParams expected(String challenge) throws Exception {
        FinalChallengeParams fcp = new FinalChallengeParams();
        fcp.setAppID(appID());
        fcp.setChallenge(challenge);
        fcp.setTrustedFacets(TrustedFacets.fromJSON(
                "{\"trustedFacets\":[{\"version\":{\"major\":1,\"minor\":0},\"ids\":[\"" + appID() + "\"]}]}"));
        return fcp;
    }

    private synchronized String response(String body) {
        ServerResponse reply = new ServerResponse();
        try {
            SendUAFResponse send = SendUAFResponse.fromJSON(body);
            String message = send.getUafResponse();
            if (message.contains("\"op\":\"Reg\"")) {
                RegResp reg = new RegResp();
                reg.parseMessage(message);
                String user = pending.remove(reg.getChallenge());
                reg.setFCParams(expected(reg.getChallenge()));
                reg.setServerPolicy(policies.remove(reg.getChallenge()));
                reg.setMetadataStatements(metadata);
                AuthenticatorRegistrationAssertion[] verified = user == null ? null : reg.verify();
                if (verified == null) {
                    reply.setStatusCode(1498);
                    return reply.toJSON();
                }
                for (AuthenticatorRegistrationAssertion assertion : verified) {
                    if (!registrations.containsKey(user)) {
                        registrations.put(user, new HashMap<String, String>());
                    }
                    registrations.get(user).put(assertion.getAAID(), assertion.getKeyID());
                    keys.put(assertion.getKeyID(), new AuthPubKey(assertion.getPublicKey(),
                            assertion.getPublicKeyFormat(), assertion.getSignAlgorithm()));
                }
            } else {
                AuthResp auth = new AuthResp();
                auth.parseMessage(message);
                String user = pending.remove(auth.getChallenge());
                auth.setFCParams(expected(auth.getChallenge()));
                auth.setPublicKey(keys);
                auth.setMetadataStatements(metadata);
                if (user == null || auth.verify() == null) {
                    reply.setStatusCode(1498);
                    return reply.toJSON();
                }
            }
            reply.setStatusCode(1200);
        } catch (Exception e) {
            reply.setStatusCode(1400);
        }
        return reply.toJSON();
    }
}
