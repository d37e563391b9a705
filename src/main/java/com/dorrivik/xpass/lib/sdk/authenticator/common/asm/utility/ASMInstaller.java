/*
 * Turns a metadata statement plus a caller-chosen user-verification mode, title and description
 * into an ASMAuthenticator record, then stores it through the ASMDBHelper singleton. Installing
 * reads the next free authenticator index, inserts the record under it, then advances the stored
 * index by one. The index is advanced only after the insert succeeds. Uninstalling deletes by AAID
 * and leaves the stored index as it is.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.asm.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMAuthenticator;
import com.dorrivik.xpass.lib.sdk.authenticator.common.asm.db.ASMDBHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import etri.fido.uaf.protocol.Version;

public class ASMInstaller {

    /**
     * Copies the AAID, algorithm, protections, hints, transaction-confirmation display settings
     * and icon from the metadata. It fixes the rest: a single version 1.0, enrolled, no settings,
     * "UAFV1TLV" assertions, not second-factor-only, not roaming, and an empty "[]" extension
     * list. List-valued fields are stored as Gson JSON strings.
     */
    static ASMAuthenticator createAuthenticatorInfo(MetadataStatement metadata, int userVerificationMode, String title, String description) {
        ASMAuthenticator asm= new ASMAuthenticator();
        asm.setAAID(metadata.getAaid());

        Version[] arrVersion = new Version[1];
        arrVersion[0] = new Version((short) 1, (short) 0);
        Gson gson = new Gson();
        String strJsonVersion = gson.toJson(arrVersion);
        asm.setAsmVersions(strJsonVersion);

        asm.setUserEnrolled( true );
        asm.setHasSettings( false );
        asm.setAssertionscheme("UAFV1TLV");
        asm.setAuthenticationAlg( metadata.getAuthenticationAlgorithm() );

        String strJSONAuthenticatorTypes = gson.toJson( metadata.getAttestationTypes() );
        asm.setAttestationTypes( strJSONAuthenticatorTypes);

        asm.setUserVerification( userVerificationMode );
        asm.setKeyProtection( metadata.getKeyProtection() );
        asm.setMatcherProtection( metadata.getMatcherProtection() );
        asm.setAttachmentHint( metadata.getAttachmentHint() );
        asm.setSecondFactorOnly( false );
        asm.setRoamingAuthenticator( false );
        asm.setSupportedExtensionIds("[]");
        asm.setTCDisplay( metadata.getTcDisplay() );
        asm.setTCContentType( metadata.getTcDisplayContentType() );
        String strJSONPngChars = gson.toJson(metadata.getTcDisplayPNGCharacteristics());
        asm.setTCPNGs(strJSONPngChars);

        asm.setTitle(title);
        asm.setDescription( description);
        asm.setIcon( metadata.getIcon() );

        return asm;
    }

    public static boolean install(Context context, MetadataStatement metadata, int userVerificationMode, String title,String description) {

        ASMAuthenticator asm = createAuthenticatorInfo(metadata, userVerificationMode, title,description);
        if (asm == null) {
            return false;
        }

        ASMDBHelper helper = ASMDBHelper.getInstance(context);
        // Reads the index before the insert so the record carries it. If the insert fails, the
        // stored next index is never advanced and the same value is reused by the next install.
        short authIndex = helper.getAuthIndex();
        asm.setAuthenticatorIndex(authIndex);
        if (!helper.insertASMAuthenticator(asm)) {
            return false;
        }
        // The next index is the one just used plus one, cast to short. For example, 5 becomes 6,
        // and 32767 wraps to -32768.
        if (helper.updateNextAuthIndex((short) (authIndex + 1)) == false)
            return false;

        return true;
    }

    /**
     * Returns exactly what the deletion reports. No index bookkeeping is undone here.
     */
    public static boolean uninstall(Context context, String aaid) {
        ASMDBHelper helper = ASMDBHelper.getInstance(context);
		if (!helper.deleteAuthenticator(aaid)) {
			return false;
		}

        return true;
    }

}
