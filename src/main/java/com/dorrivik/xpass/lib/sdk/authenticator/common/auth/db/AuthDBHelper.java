/*
 * Keeps a device-local software authenticator's data in one SQLite file, through a single shared
 * helper that holds one writable connection. Registration takes a metadata statement and key
 * material, builds an Authenticator, then writes its authenticatortbl row, its attestation
 * certificates (only for full basic attestation) and its PNG descriptors with their palette
 * entries. Reads map cursor rows back into model objects through static DAO column readers. Key
 * records and a single config row are read and updated separately. insertAuthenticatorInfo opens
 * no transaction itself, so callers wanting all-or-nothing writes wrap it in beginTransaction,
 * setTransactionSuccessful and endTransaction.
 */
package com.dorrivik.xpass.lib.sdk.authenticator.common.auth.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrivik.xpass.lib.sdk.authenticator.common.LogUtil;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.constant.AuthException;
import com.dorrivik.xpass.lib.sdk.authenticator.common.auth.utility.ByteHelper;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.DisplayPNGCharacteristicsDescriptor;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.MetadataStatement;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.Registry;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.metadata.rgbPalletteEntry;
import com.dorrivik.xpass.lib.sdk.authenticator.common.uaf.utility.FIDODebug;

import java.util.ArrayList;

public class AuthDBHelper extends SQLiteOpenHelper { // 단말이 가지고 유지할 소프트웨어 인증장치 DB


    private static final String TAG = AuthDBHelper.class.getSimpleName();
    private static final String DB_NAME = "auth_sw.db";
    private static final int DB_VERSION = 1;
    /**
     * Process-wide instance, created on the first getInstance call with the context given then;
     * later calls return it and ignore their context argument.
     */
    private static AuthDBHelper dbHelper = null;
    /**
     * The one connection that every public method uses, opened writable in the constructor; the
     * private insert helpers also receive it as a parameter.
     */
    private SQLiteDatabase m_db = null;

    /**
     * Synchronized so two threads calling first at the same moment still build only one helper and
     * one connection.
     */
    public static synchronized AuthDBHelper getInstance(Context context)
    {
        if ( dbHelper == null )
        {
            dbHelper = new AuthDBHelper(context);
        }
        return dbHelper;
    }

    private AuthDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Opening the writable database here runs onCreate on first use, or onUpgrade when
        // DB_VERSION is higher than the stored version, before any query can run.
        m_db = getWritableDatabase();
        m_db.execSQL("PRAGMA foreign_keys=ON;"); // 외래 키 제약 활성화
    }

    public static String getDBName()
    {
        return DB_NAME;
    }

    /**
     * Starts a transaction on the shared connection so a caller can group several calls, such as
     * the multi-table insertAuthenticatorInfo, into one unit.
     */
    public void beginTransaction()
    {
        m_db.beginTransaction();
    }

    /**
     * Marks the open transaction to commit; without this call, endTransaction rolls back every
     * write made since beginTransaction.
     */
    public void setTransactionSuccessful()
    {
        m_db.setTransactionSuccessful();
    }

    /**
     * Closes the transaction, committing only if setTransactionSuccessful was called after
     * beginTransaction, otherwise rolling back.
     */
    public void endTransaction()
    {
        m_db.endTransaction();
    }

    /**
     * Closes only the held connection; the static instance stays set, so getInstance keeps
     * returning this same helper.
     */
    @Override
    public void close()
    {
        m_db.close();
    }


    /**
     * Writes one certtble row per certificate, with seq set to its position in the array so
     * getAttestationCerts can rebuild the same order. An empty array inserts nothing and returns
     * true. On the first failing insert it returns false, and rows already written stay unless a
     * surrounding transaction is rolled back.
     */
    private boolean insertAttestationCerts(SQLiteDatabase m_db, byte[] aaid, byte[][] attestationCerts)
    {
        for ( int seq = 0; seq < attestationCerts.length; seq++ )
        {
            ContentValues values = new ContentValues();
            values.put("aaid", aaid);
            values.put("seq", seq);
            values.put("cert", attestationCerts[seq]);

            try
            {
                // insertOrThrow signals failure by throwing SQLException, caught below; the -1
                // check covers a failed insert reported by return value instead.
                long rid = m_db.insertOrThrow("certtble", null, values);

                if( rid == -1)
                {
                    return false;
                }
            }
            catch (SQLException e)
            {
                LogUtil.e(TAG, "SQLException : " + e.getMessage());
                return false;
            }
            catch ( Exception e )
            {
                LogUtil.e(TAG, e.getMessage() );
                return false;
            }
        }
        return true;
    }


    /**
     * Turns one Authenticator into an authenticatortbl row. Single-byte fields go in as one-byte
     * blobs so later lookups can match them with hex blob literals, and the two attestation flags
     * go in as integers 1 or 0, which getAuthenticator(Cursor) reads back with 1 meaning true.
     */
    private boolean insertAuthenticator(SQLiteDatabase m_db, Authenticator info)
    {
        ContentValues values = new ContentValues();
        values.put("aaid", info.getAAID());
        // Stored as a one-byte blob, not an integer, because getAuthenticator(byte) compares this
        // column against an x'..' blob literal built from the same single byte.
        values.put("authenticatorindex", new byte[] {info.getAuthenticatorIndex()});
        values.put("attestprivkey", info.getAttestPrivKey());
        values.put("wrapkey", info.getWrapKey());
        values.put("regcounter", info.getRegCounter());
        values.put("authenticatorversion", info.getAuthenticatorVersion()  );
        values.put("authenticatortype", info.getAuthenticatorType());
        values.put("maxkeyhandles", new byte[] {info.getMaxKeyHandles()} );
        // The short is widened to int for ContentValues, which stores it as an SQLite integer.
        values.put("userverification", (int) info.getUserVerification() );
        values.put("keyprotection", info.getKeyProtection());
        values.put("matcherprotection", info.getMatcherProtection());
        values.put("tcdisplay", info.getTCDisplay());
        values.put("authenticationalg", info.getAuthenticationAlg());
        values.put("publickeyalg", info.getPublicKeyAlgandEncoding());
        values.put("contenttype", info.getContentType());
        // Each flag is written explicitly as 1 or 0 rather than left out, so the read side always
        // finds a value to compare with 1.
        if ( info.isAttestationFull() )
        {
            values.put("attestfull", 1);
        }
        else
        {
            values.put("attestfull", 0);
        }

        if ( info.isAttestationSurrogate() )
        {
            values.put("attestsurrogate", 1);
        }
        else
        {
            values.put("attestsurrogate", 0);
        }
        try
        {
            long rid = m_db.insertOrThrow("authenticatortbl", null, values);

            if( rid == -1)
            {
                return false;
            }
        }
        catch (SQLException e)
        {
            LogUtil.e(TAG, "SQLException : " + e.getMessage());
            return false;
        }
        catch ( Exception e )
        {
            LogUtil.e(TAG, e.getMessage() );
            return false;
        }
        return true;
    }



    /**
     * For descriptor i, writes one pngtbl row with seq i, then each of its palette entries into
     * pallettetbl with the same aaid and seq i, which is how getPallettes(aaid, i) finds them
     * again. Palette rows carry no position of their own. Any failing insert returns false at
     * once, leaving earlier rows in place unless a transaction rolls back.
     */
    private boolean insertPNGs(SQLiteDatabase m_db, byte[] aaid, DisplayPNGCharacteristicsDescriptor[] tc_display_png_characteristics)
    {
        for ( int i = 0; i < tc_display_png_characteristics.length; i++ )
        {

            ContentValues values = new ContentValues();
            values.put("aaid", aaid);
            values.put("seq", i);
            values.put("width", tc_display_png_characteristics[i].getWidth());
            values.put("height", tc_display_png_characteristics[i].getHeight());
            // The byte-sized PNG header fields are each stored as a one-byte blob, like the byte
            // fields of authenticatortbl.
            values.put("bitdepth", new byte[] {tc_display_png_characteristics[i].getBitDepth()});
            values.put("colortype", new byte[] {tc_display_png_characteristics[i].getColorType()});
            values.put("compression", new byte[] {tc_display_png_characteristics[i].getCompression()});
            values.put("filter", new byte[] {tc_display_png_characteristics[i].getFilter()});
            values.put("interlace", new byte[] {tc_display_png_characteristics[i].getInterlace()});

            try
            {
                long rid = m_db.insertOrThrow("pngtbl", null, values);

                if( rid == -1)
                {
                    return false;
                }
            }
            catch (SQLException e)
            {
                LogUtil.e(TAG, "SQLException : " + e.getMessage());
                return false;
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, e.getMessage() );
                return false;
            }

            // A descriptor with no palette array gets only its pngtbl row; an empty array behaves
            // the same.
            rgbPalletteEntry[] pallettes = tc_display_png_characteristics[i].getPallettes();
            if ( pallettes != null )
            {
                for ( int j = 0; j < pallettes.length; j++ )
                {
                    ContentValues values_pallette = new ContentValues();
                    values_pallette.put("aaid", aaid);
                    values_pallette.put("seq", i);
                    values_pallette.put("r", pallettes[j].getR());
                    values_pallette.put("g", pallettes[j].getG());
                    values_pallette.put("b", pallettes[j].getB());

                    try
                    {
                        long rid = m_db.insertOrThrow("pallettetbl", null, values_pallette);

                        if( rid == -1)
                        {
                            return false;
                        }
                    }
                    catch (SQLException e)
                    {
                        LogUtil.e(TAG, "SQLException : " + e.getMessage());
                        return false;
                    }
                    catch (Exception e)
                    {
                        LogUtil.e(TAG, e.getMessage() );
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * Builds the Authenticator to register from the statement plus the caller's keys. The
     * registration counter starts at 0, and the authenticator index is not set here, so the row is
     * inserted with whatever value Authenticator holds by default until updateAuthenticatorIndex
     * changes it.
     */
    private Authenticator createAuthenticator(MetadataStatement statement, byte[] attestPrivKey, byte[] wrapKey, short authenticatorType, byte maxKeyHandles, short userVerification)
    {
        Authenticator info = new Authenticator();
        // String.getBytes() encodes with the platform default charset; every later aaid lookup
        // compares against these exact bytes.
        info.setAAID(statement.getAaid().getBytes());
        info.setAttestPrivKey(attestPrivKey);
        info.setWrapKey(wrapKey);
        info.setRegCounter(0);
        info.setAuthenticatorType(authenticatorType);
        info.setMaxKeyHandles(maxKeyHandles);
        info.setUserVerification(userVerification);
        info.setKeyProtection(statement.getKeyProtection());
        info.setMatcherProtection(statement.getMatcherProtection());
        info.setAuthenticatorVersion(statement.getAuthenticatorVersion());
        info.setTCDisplay(statement.getTcDisplay());
        info.setAuthenticationAlg(statement.getAuthenticationAlgorithm());
        info.setPublicKeyAlgandEncoding(statement.getPublicKeyAlgAndEncoding());
        info.setContentType(statement.getTcDisplayContentType().getBytes());

        short[] attestationType = statement.getAttestationTypes();

        // A statement without attestation types yields null, so insertAuthenticatorInfo returns
        // false before any row is written.
        if ( attestationType == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "createAuthenticator : AttestationType이 null임");
            }
            return null;
        }

        // Each listed type must be basic full or basic surrogate, and both may appear: {Full,
        // Surrogate} sets both flags, while {Full, any other tag} returns null and nothing is
        // stored. An empty array leaves both flags false.
        for ( int i = 0; i < attestationType.length; i++ )
        {
            if ( attestationType[i] == Registry.Tag_Attestation_Basic_Full )
            {
                info.setAttestationFull(true);
            }
            else if ( attestationType[i] == Registry.Tag_Attestation_Basic_Surrogate )
            {
                info.setAttestationSurrogate(true);
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "createAuthenticator : AttestationType이 정의되지 않은 값임 : " + attestationType[i]);
                }
                return null;
            }
        }

        return info;
    }


    /**
     * Registers one authenticator in a fixed order: the authenticatortbl row first, then
     * attestation certificates only when full attestation is flagged, then PNG descriptors and
     * palettes when the statement has any. It returns false at the first failed step but does not
     * undo earlier inserts itself; wrapping the call in this helper's transaction methods makes a
     * failure roll everything back.
     */
    public boolean insertAuthenticatorInfo(MetadataStatement statement, byte[] attestPrivKey, byte[][] attestCerts, byte[] wrapKey, short authenticatorType, byte maxKeyHandles, short userVerification)
    {
        Authenticator info = createAuthenticator(statement, attestPrivKey, wrapKey, authenticatorType, maxKeyHandles, userVerification);

        if ( info == null )
        {
            return false;
        }

        if ( !insertAuthenticator(m_db, info) )
        {
            return false;
        }

        byte[] aaid = info.getAAID();

        if ( info.isAttestationFull() )
        {
            // Full attestation requires certificates, yet the authenticator row is already
            // inserted at this point, so without a transaction that row remains after this false.
            // Surrogate-only authenticators never read attestCerts.
            if ( attestCerts == null )
            {
                return false;
            }

            if ( !insertAttestationCerts(m_db, aaid, attestCerts) )
            {
                return false;
            }
        }

        if ( statement.getTcDisplayPNGCharacteristics() != null )
        {
            if ( !insertPNGs(m_db, aaid, statement.getTcDisplayPNGCharacteristics()) )
            {
                return false;
            }
        }

        return true;
    }


    /**
     * Returns every authenticatortbl row ordered by aaid. An empty table or any exception gives
     * null, never an empty array, so callers must check for null.
     */
    public Authenticator[] getAllAuthenticators()
    {
        Cursor cursor = null;
        try
        {
            cursor = m_db.query("authenticatortbl", null, null, null, null, null, "aaid");

            int count = cursor.getCount();

            if ( count > 0 )
            {
                ArrayList<Authenticator> list = new ArrayList<Authenticator>();
                // The do-while reads the first row without a prior moveToNext, which is only valid
                // because count is known to be above zero here.
                cursor.moveToFirst();

                do
                {
                    list.add(getAuthenticator(cursor));
                }
                while ( cursor.moveToNext() );

                return list.toArray(new Authenticator[count]);
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "getAllAuthenticators : 인증장치가 조회되지 않음");
                }
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Looks up one authenticator by its aaid bytes. A null aaid, no match, more than one match or
     * an exception all give null; only a single matching row is returned.
     */
    public Authenticator getAuthenticator(byte[] aaid)
    {
        if ( aaid == null )
        {
            return null;
        }

        Cursor cursor = null;
        try
        {
            // The x'..' hex literal makes SQLite compare the blob column with raw bytes; a quoted
            // text value would not match a blob.
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";
            cursor = m_db.query("authenticatortbl", null, whereClause, null, null, null, null);

            if ( cursor.getCount() == 1 )
            {
                cursor.moveToFirst();
                return getAuthenticator(cursor);
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Looks up by the one-byte index, matched as a one-byte blob literal the same way
     * insertAuthenticator stored it. Only a single matching row is returned; zero or several give
     * null.
     */
    public Authenticator getAuthenticator(byte authenticatorIndex)
    {
        Cursor cursor = null;
        try
        {
            String whereClause = "authenticatorindex = x'" + ByteHelper.byteArrayToHexString(new byte[] {authenticatorIndex}) + "'";
            cursor = m_db.query("authenticatortbl", null, whereClause, null, null, null, null);

            if ( cursor.getCount() == 1 )
            {
                cursor.moveToFirst();
                return getAuthenticator(cursor);
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "getAuthenticator : " + authenticatorIndex + "인덱스 인증장치가 조회되지 않음");
                }
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }



    /**
     * Reports success only when exactly one row changed, so an unknown aaid gives false even
     * though no exception occurred.
     */
    public boolean updateAuthenticatorIndex(byte[] aaid, byte authenticatorIndex)
    {
        String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";

        int count = 0;
        try
        {
            ContentValues values = new ContentValues();
            values.put("authenticatorindex", new byte[] {authenticatorIndex});
            count = m_db.update("authenticatortbl", values, whereClause, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return count == 1;
    }



    /**
     * Writes the value given by the caller as the new counter; no increment happens here. Success
     * again means exactly one row changed.
     */
    public boolean updateRegCounter(byte[] aaid, int regCounter)
    {
        String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";

        int count = 0;
        try
        {
            ContentValues values = new ContentValues();
            values.put("regcounter", regCounter);
            count = m_db.update("authenticatortbl", values, whereClause, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return count == 1;
    }



    /**
     * Returns true whenever the delete runs without an exception, including when no row matched
     * the aaid.
     */
    public boolean deleteAuthenticator(byte[] aaid)
    {
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";
            m_db.delete("authenticatortbl", whereClause, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }



    /**
     * Reads an authenticator's certificate chain ordered by seq, so it comes back in the order
     * insertAttestationCerts wrote it: a chain of three stored with seq 0, 1 and 2 becomes
     * cert[0], cert[1] and cert[2]. A null aaid, no rows or an exception give null.
     */
    public byte[][] getAttestationCerts(byte[] aaid)
    {
        if ( aaid == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "getAttestationCerts : aaid가 null임");
            }
            return null;
        }

        Cursor cursor = null;
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";
            cursor = m_db.query("certtble", null, whereClause, null, null, null, "seq");
            int count = cursor.getCount();

            if ( count > 0 )
            {
                byte[][] cert = new byte[count][];
                cursor.moveToFirst();

                int i = 0;
                do
                {
                    cert[i++] = AttestationCertDAO.getCert(cursor);
                }
                while ( cursor.moveToNext() );
                return cert;
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "getAttestationCerts : " + ByteHelper.byteArrayToHexString(aaid) + " 인증장치가 없음");
                }
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Builds an Authenticator from the row the cursor points at now; callers must move the cursor
     * to a valid row first and close it afterwards. Only a stored 1 counts as true for either
     * attestation flag, so 0 or any other integer reads back as false.
     */
    private Authenticator getAuthenticator(Cursor cursor)
    {
        Authenticator info = new Authenticator();
        info.setAAID(AuthenticatorDAO.getAAID(cursor));
        info.setAttestPrivKey(AuthenticatorDAO.getAttestPrivKey(cursor));
        info.setWrapKey(AuthenticatorDAO.getWrapKey(cursor));
        info.setRegCounter(AuthenticatorDAO.getRegCounter(cursor));
        info.setAuthenticatorIndex(AuthenticatorDAO.getAuthenticatorIndex(cursor));
        info.setAuthenticatorVersion(AuthenticatorDAO.getAuthenticatorVersion(cursor));
        info.setAuthenticatorType(AuthenticatorDAO.getAuthenticatorType(cursor));
        info.setMaxKeyHandles(AuthenticatorDAO.getMaxKeyHandles(cursor));
        info.setUserVerification(AuthenticatorDAO.getUserVerification(cursor));
        info.setKeyProtection(AuthenticatorDAO.getKeyProtection(cursor));
        info.setMatcherProtection(AuthenticatorDAO.getMatcherProtection(cursor));
        info.setTCDisplay(AuthenticatorDAO.getTCDisplay(cursor));
        info.setAuthenticationAlg(AuthenticatorDAO.getAuthenticationAlg(cursor));
        info.setPublicKeyAlgandEncoding(AuthenticatorDAO.getPublicKeyAlg(cursor));
        info.setContentType(AuthenticatorDAO.getContentType(cursor));
        if ( AuthenticatorDAO.getAttestationFull(cursor) == 1 )
        {
            info.setAttestationFull(true);
        }
        else
        {
            info.setAttestationFull(false);
        }

        if ( AuthenticatorDAO.getAttestationSurrogate(cursor) == 1 )
        {
            info.setAttestationSurrogate(true);
        }
        else
        {
            info.setAttestationSurrogate(false);
        }
        return info;
    }

    /**
     * Unlike the lookups above, this throws AuthException for a null aaid or a query failure, yet
     * still returns null when no PNG rows exist. Results follow the seq order from insertPNGs, and
     * each PNG takes its aaid from the argument rather than from the cursor.
     */
    public PNG[] getPNGs(byte[] aaid) throws AuthException
    {
        if ( aaid == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "getPNGs : aaid가 null임");
            }
            throw new AuthException("aaid가 null임");
        }

        Cursor cursor = null;
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "'";
            cursor = m_db.query("pngtbl", null, whereClause, null, null, null, "seq");
            int count = cursor.getCount();
            if ( count > 0 )
            {
                PNG[] png = new PNG[count];
                cursor.moveToFirst();

                int i = 0;
                do
                {
                    PNG pngInfo = new PNG();
                    pngInfo.setAAID(aaid);
                    pngInfo.setSeq(PNGDAO.getSeq(cursor));
                    pngInfo.setWidth(PNGDAO.getWidth(cursor));
                    pngInfo.setHeight(PNGDAO.getHeight(cursor));
                    pngInfo.setBitDepth(PNGDAO.getBitDepth(cursor));
                    pngInfo.setColorType(PNGDAO.getColorType(cursor));
                    pngInfo.setCompression(PNGDAO.getCompression(cursor));
                    pngInfo.setFilter(PNGDAO.getFilter(cursor));
                    pngInfo.setInterlace(PNGDAO.getInterlace(cursor));
                    png[i++] = pngInfo;
                }
                while ( cursor.moveToNext() );
                return png;
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            throw new AuthException("에러가 발생함");
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Returns the palette entries written for PNG number seq of this authenticator, the same seq
     * that insertPNGs gave to both the pngtbl row and its palette rows. It throws AuthException
     * for a null aaid or a query failure and returns null when none are stored.
     */
    public Pallette[] getPallettes(byte[] aaid, int seq) throws AuthException
    {
        if ( aaid == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "getPallettes : aaid가 null임");
            }
            throw new AuthException("aaid가 null임");
        }

        Cursor cursor = null;
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "' and seq = " + seq;
            cursor = m_db.query("pallettetbl", null, whereClause, null, null, null, "seq");
            int count = cursor.getCount();

            if ( count > 0 )
            {
                Pallette[] pallette = new Pallette[count];
                cursor.moveToFirst();

                int i = 0;

                do
                {
                    Pallette pallettes = new Pallette();
                    pallettes.setAAID(aaid);
                    pallettes.setSeq(PalletteDAO.getSeq(cursor));
                    pallettes.setR(PalletteDAO.getR(cursor));
                    pallettes.setG(PalletteDAO.getG(cursor));
                    pallettes.setB(PalletteDAO.getB(cursor));
                    pallette[i++] = pallettes;

                }
                while ( cursor.moveToNext() );
                return pallette;
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            throw new AuthException("에러가 발생함");
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Adds one key record. An SQLException, such as a violated table constraint, returns false
     * without logging; other exceptions are logged before returning false.
     */
    public boolean insertKeyInfo(KeyInfo keyInfo)
    {
        ContentValues values = new ContentValues();
        values.put("aaid", keyInfo.getAAID());
        values.put("keyid", keyInfo.getKeyId());
        values.put("khaccesstoken", keyInfo.getkHAccessToken());
        values.put("signcounter", keyInfo.getSignCounter());

        long rid = -1;
        try
        {
            rid = m_db.insertOrThrow("keyinfotbl", null, values);
        }
        catch (SQLException e)
        {
            return false;
        }
        catch ( Exception e )
        {
            LogUtil.e(TAG, e.getMessage() );
            return false;
        }
        return (rid != -1);
    }


    /**
     * Rewrites all four columns of the record matched by both aaid and keyid, with aaid and keyid
     * set to the values they are matched on. It is true only when exactly one row changed, so a
     * missing record gives false and adds nothing.
     */
    public boolean updateKeyInfo(KeyInfo keyInfo)
    {
        String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(keyInfo.getAAID()) + "' and keyid = x'" + ByteHelper.byteArrayToHexString(keyInfo.getKeyId()) + "'";
        int count = 0;
        try
        {
            ContentValues values = new ContentValues();
            values.put("aaid", keyInfo.getAAID());
            values.put("keyid", keyInfo.getKeyId());
            values.put("khaccesstoken", keyInfo.getkHAccessToken());
            values.put("signcounter", keyInfo.getSignCounter());
            count = m_db.update("keyinfotbl", values, whereClause, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return count == 1;
    }


    /**
     * Both identifiers must be non-null, and exactly one stored record must match, otherwise the
     * result is null. aaid and keyId in the result come from the arguments; only the access token
     * and sign counter are read from the row.
     */
    public KeyInfo getKeyInfo(byte[] aaid, byte[] keyId)
    {
        if ( aaid == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "getKeyInfo : aaid가 null임");
            }
            return null;
        }

        if ( keyId == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "getKeyInfo : keyId가 null임");
            }
            return null;
        }

        Cursor cursor = null;
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "' and keyid = x'" + ByteHelper.byteArrayToHexString(keyId) + "'";
            cursor = m_db.query("keyinfotbl", null, whereClause, null, null, null, null);
            if ( cursor.getCount() == 1 )
            {
                KeyInfo keyInfo = new KeyInfo();
                cursor.moveToFirst();
                keyInfo.setAAID(aaid);
                keyInfo.setKeyId(keyId);
                keyInfo.setkHAccessToken(KeyInfoDAO.getKHAccessToken(cursor));
                keyInfo.setSignCounter(KeyInfoDAO.getSignCounter(cursor));
                return keyInfo;
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "getKeyInfo : " +
                            " AAID (" + ByteHelper.byteArrayToHexString(aaid) +
                            "), KeyId (" + ByteHelper.byteArrayToHexString(keyId) +
                            ")에 해당하는 KeyInfo가 없거나 또는 2개 이상임");
                }
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * Any matching row, one or several, gives true. If the query throws, control falls through to
     * the final return, so the id is also reported as existing.
     */
    public boolean isKeyIdAlreadlyExist(byte[] aaid, byte[] keyId)
    {
        Cursor cursor = null;
        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "' and keyid = x'" + ByteHelper.byteArrayToHexString(keyId) + "'";
            cursor = m_db.query("keyinfotbl", null, whereClause, null, null, null, null);
            int count = cursor.getCount();
            if ( count == 0 )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }
        return true;
    }


    /**
     * Null identifiers give false before any query. Otherwise true means only that the delete
     * raised no exception, whether or not a row was removed.
     */
    public boolean deleteKeyInfo(byte[] aaid, byte[] keyId)
    {
        if ( aaid == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "deleteKeyInfo : aaid가 null임");
            }
            return false;
        }

        if ( keyId == null )
        {
            if ( FIDODebug.Debug )
            {
                LogUtil.e(TAG, "deleteKeyInfo : keyId가 null임");
            }
            return false;
        }

        try
        {
            String whereClause = "aaid = x'" + ByteHelper.byteArrayToHexString(aaid) + "' and keyid = x'" + ByteHelper.byteArrayToHexString(keyId) + "'";
            m_db.delete("keyinfotbl", whereClause, null);
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }


    /**
     * Config is kept as a single row, seeded by onCreate's default insert. Anything other than
     * exactly one row, or an exception, gives null.
     */
    public AuthConfig getAuthConfig()
    {
        Cursor cursor = null;
        try
        {
            cursor = m_db.query("configtble", null, null, null, null, null, null);
            if ( cursor.getCount() == 1 )
            {
                AuthConfig config = new AuthConfig();
                cursor.moveToFirst();
                config.setUserVerify(AuthConfigDAO.getUserVerify(cursor));
                config.setTokenLifeTime(AuthConfigDAO.getTokenLifeTime(cursor));
                config.setPassCode(AuthConfigDAO.getPassCode(cursor));
                config.setTokenCreationTime(AuthConfigDAO.getTokenCreationTime(cursor));
                config.setTokenValue(AuthConfigDAO.getTokenValue(cursor));
                return config;
            }
            else
            {
                if ( FIDODebug.Debug )
                {
                    LogUtil.e(TAG, "getAuthConfig : authconfig 정보가 없음" );
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
        }
        finally
        {
            if ( cursor != null )
            {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * The update has no where clause and so touches every config row; the count check turns
     * success into exactly one row being present and changed.
     */
    public boolean updateAuthConfig(AuthConfig config)
    {
        int count = 0;
        try
        {
            ContentValues values = new ContentValues();
            values.put("userverify", config.getUserVerify());
            values.put("tokenlifetime", config.getTokenLifeTime());
            values.put("passcode", config.getPassCode());
            values.put("tokencreationtime", config.getTokenCreationTime());
            values.put("tokenvalue", config.getTokenValue());
            count = m_db.update("configtble", values, null, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return (count == 1);
    }


    /**
     * The flag is stored as integer 1 or 0; like the other config updates, it succeeds only when
     * exactly one row is updated.
     */
    public boolean updateUserVerify(boolean bUserVerify)
    {
        int count = 0;
        try
        {
            ContentValues values = new ContentValues();

            if ( bUserVerify )
            {
                values.put("userverify", 1);
            }
            else
            {
                values.put("userverify", 0);
            }
            count = m_db.update("configtble", values, null, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return (count == 1);
    }


    /**
     * Replaces only the token lifetime column of the single config row and leaves the other config
     * values as they are.
     */
    public boolean updateTokenLifeTime(int tokenLifeTime)
    {
        int count = 0;
        try
        {
            ContentValues values = new ContentValues();
            values.put("tokenlifetime", tokenLifeTime);
            count = m_db.update("configtble", values, null, null);
        }
        catch ( Exception e)
        {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
        return (count == 1);
    }


    /**
     * Runs only when the database file is first created: it makes the six tables from each DAO's
     * statement, then inserts the default config row that getAuthConfig and the config updates
     * rely on to find exactly one row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        if ( FIDODebug.Debug )
        {
            LogUtil.i(TAG, "SW Auth DB onCreate");
        }

        db.execSQL(AuthenticatorDAO.getCreateStatement());
        db.execSQL(AttestationCertDAO.getCreateStatement());
        db.execSQL(PNGDAO.getCreateStatement());
        db.execSQL(PalletteDAO.getCreateStatement());
        db.execSQL(KeyInfoDAO.getCreateStatement());
        db.execSQL(AuthConfigDAO.getCreateStatement());
        db.execSQL(AuthConfigDAO.getInsertDefaultConfig());
    }

    /**
     * Any version increase drops all six tables and rebuilds them through onCreate, so stored
     * authenticators, keys, certificates and config are lost and config goes back to its default
     * row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS authenticatortbl");
        db.execSQL("DROP TABLE IF EXISTS certtble");
        db.execSQL("DROP TABLE IF EXISTS pngtbl");
        db.execSQL("DROP TABLE IF EXISTS pallettetbl");
        db.execSQL("DROP TABLE IF EXISTS keyinfotbl");
        db.execSQL("DROP TABLE IF EXISTS configtble");
        onCreate(db);
    }
}
