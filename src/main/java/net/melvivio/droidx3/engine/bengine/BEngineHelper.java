/*
 * Wraps a native scanning engine, reached through BEngineJNI, behind the IEngineHelper interface.
 * It keeps pattern files in app storage, starts scans and pattern updates, runs rooting checks and
 * reports results to registered observers. initialize must run first: it stores the Context that
 * the other methods use, checks the pattern directory, sets server settings, picks a CPU type from
 * the device ABI, and copies bundled asset patterns when the local pattern version is too old.
 * Scans and updates that run in the background are handed to EngineTask. That task shares static
 * flags (busy, scanAllowed, scanState, resultOk, requestPending, serverResponse) and the observer
 * list with this class through static accessors. Blocking calls such as checkRooting,
 * scanOnePackage and getCurrentLocalEngineVersion first poll busy for up to about 30 seconds
 * before they call the engine.
 */
package net.melvivio.droidx3.engine.bengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import net.melvivio.d3o.co.EngineTask;
import net.melvivio.d3o.co.ServerVersionTask;
import net.melvivio.droidx3.common.DXLog;
import net.melvivio.droidx3.common.GlobalValues;
import net.melvivio.droidx3.engine.EngineResultObserver;
import net.melvivio.droidx3.engine.IEngineHelper;
import net.melvivio.droidx3.engine.RootingResult;
import net.melvivio.droidx3.engine.ScanResult;
import net.melvivio.droidx3.moduleinterface.ServiceCallbackController;

@SuppressLint("SdCardPath")
public class BEngineHelper implements IEngineHelper
{
    // 0: 전체 검사 작업, 1: 빠른 검사 작업
    private int fastScanMode = 0;
    // 네이티브 엔진에 전달되는 검사 모드
    private int scanMode = 2;

    /**
     * CPU type codes stored in cpuType. Several share a number: codeProtected and codeElse are
     * both 5, codeGoto equals codeShort (4), codeImplements equals codeByte (1) and codeVolatile
     * equals codeCase (2). In this class only codeByte through codeBreak are assigned in
     * initialize and matched in the asset switches.
     */
    private static final int codeChar = 0;
    private static final int codeByte = 0x01;
    private static final int codeCase = 0x02;
    private static final int codeVoid = 0x03;
    private static final int codeShort = 0x04;
    private static final int codeProtected = 0x05;
    private static final int codeElse = 0x05;
    private static final int codeBreak = 0x06;
    private static final int codeGoto = 0x04;
    private static final int codeTrue = 0x07;
    private static final int codeThis = 0x08;
    private static final int codeNew = 0x0a;
    private static final int codeImplements = 0x01;
    private static final int codeVolatile = 0x02;
    /**
     * Starts as 1 (codeByte), so when initialize matches no ABI string, copyAssetPatterns and
     * syncEmbeddedPattern fall through to their default asset choice.
     */
    private int cpuType = 1;

    // engine type
    private static final String engineTypeZero = ServiceCallbackController.decode("");
    private static final String engineTypeOne = RootingResult.decode("");
    private String engineType = RootingResult.decode("");
    /**
     * Polled by initialize, which waits about ten seconds at most while this is true before it
     * carries on.
     */
    public static boolean bRunningAsynctask;
    /**
     * While true, checkRooting, scanOnePackage and getCurrentLocalEngineVersion sleep in 50 ms
     * steps before they touch the native engine; it changes only through setBusy.
     */
    private static boolean busy = false;
    /**
     * Gate for background scans: each scan starter clears it before it launches an EngineTask and
     * refuses while it is false; only setScanAllowed sets it back.
     */
    private static boolean scanAllowed = true;
    /**
     * Read through isResultOk; initialize sets it from patternVerifyResult, and any failure while
     * copying or syncing patterns clears it.
     */
    private static boolean resultOk = false;
    /**
     * actionStop refuses to cancel while this equals 1; initialize resets it to 0, and
     * setScanState is the only other writer.
     */
    private static int scanState = 0;
    private EngineTask engineTask;
    /**
     * Total from sumPatternCounts, recomputed on every update attempt that finds a network,
     * including failed ones, which yield 0.
     */
    private static int scanCount = 0;
    /**
     * 0 means patterns are usable, 101 means the pattern directory or a file in it could not be
     * read and written, and 102 means listing or copying bundled assets failed.
     */
    private static int patternVerifyResult = 0;

    private static final int defaultPort = 443;

    private String serverUrl = RootingResult.decode("");
    private int serverPort = defaultPort;
    private String serverHost = ServiceCallbackController.decode("");
    /**
     * Stored in seconds: initialize divides the GlobalValues value by 1000, so 8000 becomes 8 and
     * anything under 1000 becomes 0.
     */
    private int updateMaxTime = 8;
    /**
     * Besides enabling syncEmbeddedPattern in updateEngineInternal, the values 0 and 1 also pick
     * engineType in initialize.
     */
    private int updateMode = 0;   // 1: 업데이트 전에 내장 패턴 동기화

    /**
     * Static, so every helper instance shares one list; registerObserver and initialize keep at
     * most one observer per package name.
     */
    private static ArrayList<EngineResultObserver> observers = new ArrayList<EngineResultObserver>();

    private Context context;

    public static BEngineHelper main = null;

    /**
     * Null until initialize reaches its end; getCurrentLocalEngineVersion returns a fixed default
     * string while it is null.
     */
    private String localEngineVersion;

    /**
     * requestPending and serverResponse form a handshake with ServerVersionTask:
     * getCurrentServerEngineVersion sets the flag and polls until setRequestPending clears it,
     * then reads the response stored through setServerResponse.
     */
    private static boolean requestPending = false;
    private static String serverResponse = null;

    /**
     * The deprecation suppression covers Build.CPU_ABI, read below to choose the CPU type.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initialize(Context context, EngineResultObserver observer)
    {
        // Stored before anything else because verifyPatternDir, called next, builds its path from
        // this context.
        this.context = context;

        BEngineJNI.LoadLibrary(context);
        // If the native library fails verification, initialize stops here: the observer is not
        // registered, localEngineVersion stays null and resultOk keeps its previous value.
        if (!BEngineJNI.GetJniVerifyResult())
        {
            return;
        }

        // A pattern directory that is present but not usable stops initialization with code 101
        // before any server or version setup runs.
        if (verifyPatternDir() == false)
        {
            patternVerifyResult = 101;
            return;
        }

        // Sleeps 200 ms before each check, so initialize always waits at least once. While
        // bRunningAsynctask stays true it retries 51 times (cnt 0 to 50) and then breaks on the
        // 52nd pass, about 10.4 seconds in all, whether or not the flag cleared.
        int cnt = 0;
        while (true)
        {
            try
            {
                Thread.sleep(200);
            }
            catch (Exception ex)
            {

            }
            if ((bRunningAsynctask == true) && (cnt <= 50))
            {
                DXLog.LOGD(RootingResult.decode(""), ServiceCallbackController.decode(""));
                cnt++;
                continue;
            }
            break;
        }

        serverUrl = RootingResult.decode("");
        // The host defaults to the observer's package name; the callback override and the ABI
        // suffixes below may change it.
        serverHost = observer.getPackagename();
        serverPort = defaultPort;
        updateMaxTime = GlobalValues.getUpdateMaxTime() / 1000;
        updateMode = GlobalValues.getUpdateMode();
        if (updateMode == 0)
        {
            engineType = ServiceCallbackController.decode("");
        }
        else if (updateMode == 1)
        {
            engineType = RootingResult.decode("");
        }

        // ServiceCallbackController 콜백 설정 시 해당 값 반영
        if (ServiceCallbackController.getServiceCallback() != null)
        {
            // An override applies only when the callback returns exactly three entries (URL, host,
            // port). Null or empty entries keep the defaults, and a port that does not parse is
            // logged and leaves serverPort at defaultPort.
            String[] urlStrings = ServiceCallbackController.getServiceCallback().onBEngineHelperInitializeSetUrl();
            if ((urlStrings != null) && (urlStrings.length == 3))
            {
                // url,host,port
                if ((urlStrings[0] != null) && (urlStrings[0].length() > 0))
                    serverUrl = urlStrings[0];
                if ((urlStrings[1] != null) && (urlStrings[1].length() > 0))
                    serverHost = urlStrings[1];
                try
                {
                    if ((urlStrings[2] != null) && (urlStrings[2].length() > 0))
                        serverPort = Integer.parseInt(urlStrings[2]);
                } catch (NumberFormatException e)
                {
                    DXLog.LOGE(ServiceCallbackController.decode(""), RootingResult.decode("") + e.getMessage());
                }
            }
        }

        // Each recognised ABI string maps to one CPU code, and every branch after the first also
        // appends a suffix to serverHost. The first branch accepts two ABI strings and leaves the
        // host alone, as does an ABI that matches nothing.
        String cpuAbi = Build.CPU_ABI.trim();
        DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode("") + cpuAbi);
        if ((ServiceCallbackController.decode("").equals(cpuAbi)) || (RootingResult.decode("").equals(cpuAbi)))
        {
            cpuType = codeByte;
        }
        else if (ServiceCallbackController.decode("").equals(cpuAbi))
        {
            cpuType = codeCase;
            serverHost += RootingResult.decode("");
        }
        else if (ServiceCallbackController.decode("").equals(cpuAbi))
        {
            cpuType = codeVoid;
            serverHost += RootingResult.decode("");
        }
        else if (ServiceCallbackController.decode("").equals(cpuAbi))
        {
            cpuType = codeShort;
            serverHost += RootingResult.decode("");
        }
        else if (ServiceCallbackController.decode("").equals(cpuAbi))
        {
            cpuType = codeProtected;
            serverHost += RootingResult.decode("");
        }
        else if (ServiceCallbackController.decode("").equals(cpuAbi))
        {
            cpuType = codeBreak;
            serverHost += RootingResult.decode("");
        }

        // Read before the possible asset copy so the age check below sees the patterns already on
        // disk.
        String localversion = BEngineJNI.GetVersion(engineType, 0);
        String embeddedVersion = readEmbeddedVersion(context);
        // readEmbeddedVersion returns either an empty string or an 11-character string, so the
        // version is stored whenever the asset read did not throw.
        if (embeddedVersion.length() != 0)
        {
            GlobalValues.setEmbeddedPatternVersion(embeddedVersion);
        }
        DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode("") + localversion);
        DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode("") + embeddedVersion);

        int localVersionUpdated = 0;
        try
        {
            // The first eight characters are parsed as a number. Any exception, including a
            // version shorter than eight characters, leaves 0, which always triggers the copy
            // below. For example, "20170101…" parses to 20170101, which is below 20170102, so the
            // bundled patterns are copied.
            localVersionUpdated = Integer.parseInt(localversion.substring(0, 8));
        }catch(Exception e){
        }

        if ((localVersionUpdated) < 20170102)
        {
            DXLog.LOGD(ServiceCallbackController.decode(""), (localVersionUpdated) + RootingResult.decode(""));
            // Reset before copying so that only a copy failure (102) decides resultOk; the version
            // is then re-read so localEngineVersion reflects the copied files.
            patternVerifyResult = 0;
            copyAssetPatterns(context);
            localversion = BEngineJNI.GetVersion(engineType, 0);
        }

        localEngineVersion = localversion;
        // Drops any earlier observer with the same package name. The break right after remove is
        // required, because continuing the for-each over a modified ArrayList would throw
        // ConcurrentModificationException.
        for (EngineResultObserver o : observers)
        {
            if (observer.getPackagename().equals(o.getPackagename()))
            {
                observers.remove(o);
                break;
            }
        }
        observers.add(observer);
        scanState = 0;
        if (patternVerifyResult > 0)
        {
            resultOk = false;
        }else
        {
            resultOk = true;
        }
        DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode(""));
    }

    private String readEmbeddedVersion(Context context)
    {
        AssetManager am = context.getAssets();
        InputStream is = null;
        try
        {
            is = am.open(RootingResult.decode(""));
        }catch (IOException e)
        {
            e.printStackTrace();
        }

        char[] versionBuffer = new char[11];

        InputStreamReader isr = new InputStreamReader(is);

        try
        {
            isr.read(versionBuffer, 0, 11);
        }catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return "";
        } catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }

        String result = String.valueOf(versionBuffer);
        return result;
    }

    /**
     *  엔진 파일들을 Android 단말 내부 영역에 저장한다.
     *
     * @param context 안드로이드 컨텍스트
     */
    private void copyAssetPatterns(Context context)
    {
        // Copies bundled pattern assets into app storage. If the asset directory cannot be listed,
        // it records 102 and copies nothing. Otherwise each file is handled on its own: a failure
        // sets 102 and clears resultOk, and the loop goes on with the next name.
        AssetManager am = context.getAssets();
        String[] files = null;

        try
        {
            files = am.list(RootingResult.decode(""));
        }
        catch (Exception e)
        {
            resultOk = false;
            DXLog.LOGE(ServiceCallbackController.decode(""), e.getMessage());
            patternVerifyResult = 102;
            return;
        }

        for (int i = 0; i < files.length; i++)
        {
            DXLog.LOGD(RootingResult.decode(""), ServiceCallbackController.decode("") + files[i]);
            try
            {
                // Five asset names are never copied. Of the rest, four names take CPU-specific
                // variants from a folder chosen by cpuType, and all others come from one shared
                // asset folder.
                if (!files[i].equals(RootingResult.decode("")))
                    if (!files[i].equals(ServiceCallbackController.decode("")))
                        if (!files[i].equals(RootingResult.decode("")))
                            if (!files[i].equals(ServiceCallbackController.decode("")))
                                if (!files[i].equals(RootingResult.decode("")))
                                {
                                    InputStream is = null;

                                    if (files[i].equals(ServiceCallbackController.decode(""))
                                            || files[i].equals(RootingResult.decode(""))
                                            || files[i].equals(ServiceCallbackController.decode(""))
                                            || files[i].equals(RootingResult.decode("")))
                                    {
                                        // CPU 종류에 맞는 엔진 파일을 사용한다
                                        switch (cpuType)
                                        {
                                            case codeVoid:
                                                is = am.open(RootingResult.decode("") + files[i]);
                                                break;
                                            case codeShort:
                                                is = am.open(ServiceCallbackController.decode("") + files[i]);
                                                break;
                                            case codeProtected:
                                                is = am.open(RootingResult.decode("") + files[i]);
                                                break;
                                            case codeBreak:
                                                is = am.open(ServiceCallbackController.decode("") + files[i]);
                                                break;
                                            case codeCase:
                                                is = am.open(ServiceCallbackController.decode("") + files[i]);
                                                break;
                                            case codeByte:
                                            default:
                                                is = am.open(RootingResult.decode("") + files[i]);
                                                break;
                                        }
                                    }
                                    else
                                    {
                                        is = am.open(ServiceCallbackController.decode("") + files[i]);
                                    }


                                    // The destination name is the asset's own name under a fixed
                                    // suffix of getFilesDir(), so each run overwrites the previous
                                    // copy.
                                    String saveFile = context.getFilesDir() + RootingResult.decode("") + files[i];
                                    OutputStream os = new FileOutputStream(saveFile);

                                    // copyStream does not close anything, so both streams are
                                    // closed here after a successful copy.
                                    copyStream(is, os);
                                    is.close();
                                    os.flush();
                                    os.close();
                                }
            }
            catch (Exception e)
            {
                DXLog.LOGE(ServiceCallbackController.decode(""), e.getMessage());
                resultOk = false;
                patternVerifyResult = 102;
            }
        }
    }

    /**
     * 패턴 디렉토리와 그 안의 파일들을 읽고 쓸 수 있는지를 확인한다.
     *
     * @return 읽고 쓸 수 있거나 디렉토리가 없으면 true 반환
     */
    public boolean verifyPatternDir()
    {
        // Returns true when the directory does not exist yet, because copyAssetPatterns can create
        // its files later. It returns false when the path is not a readable and writable
        // directory, or when any entry in it is not both readable and writable.
        File files = new File(context.getFilesDir() + ServiceCallbackController.decode(""));
        if (files.exists())
        {
            if (!files.canRead() || !files.canWrite() || !files.isDirectory())
            {
                return false;
            }
            File[] ff = files.listFiles();
            for(File f : ff)
            {
                if( ! f.canRead() || ! f.canWrite() )
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return true;
        }
    }

    @Override
    public void removeObserver(EngineResultObserver observer)
    {
        // Removal uses the observer's equals, unlike registration, which matches on package name.
        observers.remove(observer);
    }

    @Override
    public void registerObserver(EngineResultObserver observer)
    {

        // Same replace-by-package-name rule as in initialize; the break after remove keeps the
        // for-each from failing on the changed list.
        for (EngineResultObserver o : observers)
        {
            if (observer.getPackagename().equals(o.getPackagename()))
            {
                observers.remove(o);
                break;
            }
        }
        observers.add(observer);
    }

    public static int getScanCount()
    {
        return scanCount;
    }

    /**
     * Setters in this group return their argument so callers can assign and test a flag in one
     * expression.
     */
    public static int setScanState(int state)
    {
        scanState = state;
        return state;
    }

    /**
     * Static bridges that let code holding a helper reach the private updateMaxTime and
     * updateEngineInternal; runEngineUpdate runs the update synchronously on the caller's thread.
     */
    public static int getUpdateMaxTime(BEngineHelper helper)
    {
        return helper.updateMaxTime;
    }

    public static int runEngineUpdate(BEngineHelper helper, Context context)
    {
        return helper.updateEngineInternal(context);
    }

    public static String setServerResponse(String response)
    {
        serverResponse = response;
        return response;
    }

    /**
     * Returns the live shared list as a raw ArrayList, so changes made by a caller change the
     * registrations themselves.
     */
    public static ArrayList getObservers()
    {
        return observers;
    }

    public static boolean isResultOk()
    {
        return resultOk;
    }

    public static boolean setScanAllowed(boolean allowed)
    {
        scanAllowed = allowed;
        return allowed;
    }

    public static boolean setBusy(boolean isBusy)
    {
        busy = isBusy;
        return isBusy;
    }

    public static int getScanState()
    {
        return scanState;
    }

    public static boolean isScanAllowed()
    {
        return scanAllowed;
    }

    public static boolean setRequestPending(boolean pending)
    {
        requestPending = pending;
        return pending;
    }

    public static int GetPatternVerifyResult()
    {
        return patternVerifyResult;
    }

    /**
     * 파일을 복사한다.
     *
     * @param is 입력 스트림
     * @param os 출력 스트림
     * @throws IOException IO 예외 발생 시
     */
    private void copyStream(InputStream is, OutputStream os)
            throws IOException
    {
        // Copies in 1024-byte chunks until read returns -1 and writes only the bytes actually
        // read; closing the streams is left to the caller.
        byte[] buf = new byte[1024];

        while (true)
        {
            int read = is.read(buf);
            if (read == -1)
            {
                return;
            }
            os.write(buf, 0, read);
        }
    }

    /**
     * 파일 내용을 문자열로 반환한다.
     *
     * @param fis 파일 입력 스트림 객체
     * @return 파일 내용의 문자열
     */
    public String getFileContent(FileInputStream fis)
    {
        StringBuilder sb = new StringBuilder();
        InputStreamReader  reader = null;

        try
        {
            // The charset name is decoded at run time. The stream is read in 1024-character chunks
            // until read returns -1, and neither the reader nor fis is closed here;
            // sumPatternCounts closes fis.
            reader = new InputStreamReader(fis, ServiceCallbackController.decode(""));
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        char[] buf = new char[1024];
        int numRead = 0;

        try
        {
            numRead = reader.read(buf);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        while(numRead > 0)
        {
            sb.append(buf, 0, numRead);

            try
            {
                numRead = reader.read(buf);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 패턴 정보 파일의 각 항목에서 세 번째 값을 합산한다.
     */
    private int sumPatternCounts(Context context, String updateResult){
        int patternCnt = 0;
        // Returns 0 without reading the file when the update result is null, empty or starts with
        // '*', the same failure marker that updateEngineInternal tests.
        if (updateResult == null || updateResult.length() < 1 || updateResult.charAt(0) == '*') {
            return patternCnt;
        }
        String pattern_info = null;
        // The pattern info file is read from the app's data directory, not from getFilesDir()
        // where copyAssetPatterns writes.
        File internal_storage = new File( context.getApplicationInfo().dataDir, RootingResult.decode(""));
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(internal_storage);
            pattern_info = getFileContent(fis);
        }catch (FileNotFoundException e1){
            e1.printStackTrace();
        }finally{
            if( fis != null ){
                try{
                    fis.close();
                }catch( IOException e ){
                    e.printStackTrace();
                }
            }
        }

        if( pattern_info == null ){
            return patternCnt;
        }


        String list[] = pattern_info.split(ServiceCallbackController.decode(""));
        try
        {
            for( String s : list )
           {
                // Only entries that contain the marker after their first character count. Each
                // such entry is split into fields, and its third field is trimmed and added;
                // entries with fewer than three fields are skipped. For example, third fields "12"
                // and " 30" give 42.
                if (s.indexOf(RootingResult.decode("")) >= 1) {
                    String[] elements = s.split(ServiceCallbackController.decode(""));
                    if (elements.length >= 3) {
                        int report = Integer.parseInt(elements[2].trim());
                        patternCnt += report;
                    }
                }
            }
        }catch (Exception e){

        }

        return patternCnt;
    }

    /**
     * Used only when updateMode is 1. It compares the digest of the CPU-specific bundled pattern
     * with the copy in app storage and overwrites the stored file when they differ. Any exception,
     * including a missing stored file, is logged and clears resultOk without copying.
     */
    private void syncEmbeddedPattern()
    {
        if (this.context == null)
        {
            return;
        }
        AssetManager am = this.context.getAssets();
        try
        {
            String ghost = "";
            switch (cpuType)
            {
                case codeVoid:
                    ghost = RootingResult.decode("");
                    break;
                case codeShort:
                    ghost = ServiceCallbackController.decode("");
                    break;
                case codeProtected:
                    ghost = RootingResult.decode("");
                    break;
                case codeBreak:
                    ghost = ServiceCallbackController.decode("");
                    break;
                case codeCase:
                    ghost = ServiceCallbackController.decode("");
                    break;
                case codeByte:
                default:
                    ghost = RootingResult.decode("");
                    break;
            }

            // Both streams are consumed by hashing and closed, so the asset is opened again below
            // if it has to be copied.
            InputStream isApk = am.open(ghost);
            File fileOnFs = new File(this.context.getFilesDir() + ServiceCallbackController.decode(""));
            FileInputStream is = new FileInputStream(fileOnFs);
            String digestOfApk = digestStreamHex(isApk);
            String digestOfFs = digestStreamHex(is);
            is.close();
            isApk.close();
            if (!digestOfApk.equals(digestOfFs))
            {
                isApk = am.open(ghost);
                OutputStream os = new FileOutputStream(fileOnFs);
                copyStream(isApk, os);
                os.flush();
                os.close();
                isApk.close();
                DXLog.LOGI(RootingResult.decode(""), ServiceCallbackController.decode(""));
            }
        }
        catch (Exception e)
        {
            DXLog.LOGE(RootingResult.decode(""), ServiceCallbackController.decode(""));
            resultOk = false;
            return;
        }
    }

    @Override
    public String getCurrentServerEngineVersion()
    {
        // Set before the task starts so a fast response cannot be missed. The loop below ends
        // early only when requestPending is cleared, which in the shown code happens only through
        // setRequestPending.
        requestPending = true;
        new ServerVersionTask(this).execute(new String[]{serverUrl + ServiceCallbackController.decode("") + serverHost + RootingResult.decode("")});
        int cnt;
        // Polls every 20 ms for at most 200 rounds, blocking the calling thread for about 4
        // seconds when there is no reply.
        for (cnt = 0; (requestPending) && (cnt < 200); cnt++) {
            try {
                Thread.sleep(20L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        if (cnt >= 200) {
            return ServiceCallbackController.decode("");
        }
        if (serverResponse == null) {
            return ServiceCallbackController.decode("");
        }
        // Only the first field of the response is considered; if it lacks the expected prefix, a
        // fixed default string is returned instead.
        String[] resultValues = serverResponse.split(RootingResult.decode(""));
        if (resultValues[0].startsWith(ServiceCallbackController.decode("")))
        {
            return resultValues[0];
        }
        return RootingResult.decode("");
    }

    /**
     *  엔진 업데이트를 실시한다
     *
     * @param context 안드로이드 Context
     * @return 업데이트 결과 (1. 최신, 0. 업데이트, 2. 업데이트 실패)
     */
    private int updateEngineInternal(Context context)
    {
        // Starts at 2 (failure) and stays there when there is no network or the engine returns
        // null, an empty string or a string starting with '*'.
        int result = 2;
        if (isNetworkAvailable(context))
        {
            if (updateMode == 1)
            {
                syncEmbeddedPattern();
            }

            String srcServerURL = serverUrl;
            int srcServerPort = serverPort;
            String srcServerDomain = serverHost;
            // replaceFirst treats its first argument as a regular expression and removes only the
            // first match, so the URL keeps any later occurrences.
            if (srcServerURL.startsWith(ServiceCallbackController.decode("")))
            {
                srcServerURL = srcServerURL.replaceFirst(RootingResult.decode(""), "");
            }
            DXLog.LOGI(ServiceCallbackController.decode(""), RootingResult.decode("") + srcServerURL + ServiceCallbackController.decode("") + srcServerPort);
            DXLog.LOGI(RootingResult.decode(""), ServiceCallbackController.decode("") + srcServerDomain + RootingResult.decode("") + updateMaxTime);
            // Read before UpdateEngine so the two versions can be compared. Equal versions give 1
            // (already current) and different ones give 0 (updated).
            String localVersion = BEngineJNI.GetVersion(engineType, 0);
            String serverVersion = BEngineJNI.UpdateEngine(this, srcServerDomain,
                    srcServerURL, srcServerPort, engineType, updateMaxTime);
            DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode("") + localVersion + ServiceCallbackController.decode("") + serverVersion);
            scanCount = sumPatternCounts( context, serverVersion );
            if ((serverVersion != null) && (serverVersion.length() >= 1) && (serverVersion.charAt(0) != '*'))
            {
                if (localVersion.equals(serverVersion))
                {
                    DXLog.LOGD(ServiceCallbackController.decode(""), localVersion + RootingResult.decode("") + serverVersion + 
                             ServiceCallbackController.decode(""));
                    result = 1;
                }
                else
                {
                    DXLog.LOGD(RootingResult.decode(""), localVersion + ServiceCallbackController.decode("") + serverVersion + RootingResult.decode(""));
                    result = 0;
                }
            }
            else
            {
                DXLog.LOGD(RootingResult.decode(""), serverVersion);
            }
            // Stores the version read before the update, not the server version;
            // getCurrentLocalEngineVersion re-reads the engine when it is not busy.
            localEngineVersion = localVersion;
        }
        else
        {
            DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode(""));
            result = 2;
        }

        return result;
    }

    @Override
    public boolean checkRooting()
    {
        // wait until current scan task complete.
        int loop = 0;
        boolean isTimeOut = true;
        // Waits up to 600 × 50 ms, about 30 seconds, for busy to clear and logs once a second
        // (every 20 rounds). On timeout, observers get an empty list and false is returned without
        // calling the engine.
        while (loop < 600) {
            if (busy == false) {
                isTimeOut = false;
                break;
            }
            try {
                Thread.sleep(50);
            } catch (Exception ex) {
            }
            if ((loop % 20) == 0) {
                DXLog.LOGI(RootingResult.decode(""), ServiceCallbackController.decode("") + loop);
            }
            ++loop;
        }
        if (isTimeOut == true) {
            ArrayList<RootingResult> rootingResultList = new ArrayList<RootingResult>();
            for (EngineResultObserver o : observers) {
                o.onRootingCheckComplete(rootingResultList);
            }
            return false;
        }
        String result = BEngineJNI.RootingCheck(0);
        boolean rootingFound = false;
        ArrayList<RootingResult> rootingResultList = new ArrayList<RootingResult>();
        if ((result != null) && (result.length() > 0)) {
            String[] list = result.split(RootingResult.decode(""));
            for (String s : list)
            {
                // Only entries with the expected prefix are parsed. One with fewer than four
                // fields stops parsing entirely, but the results already collected are still
                // reported.
                if (s.startsWith(ServiceCallbackController.decode(""))) {
                    String[] elements = s.split(RootingResult.decode(""));
                    if (elements.length < 4) {
                        break;
                    }
                    RootingResult rootingResult = new RootingResult();
                    rootingResult.setType(elements[0]);
                    rootingResult.setPath(elements[1]);
                    rootingResult.setDescription(elements[2]);
                    rootingResult.setDetailDescription(elements[3]);
                    rootingResultList.add(rootingResult);
                    rootingFound = true;
                }
            }
        }
        // Observers are notified on every path that reaches the engine, even when nothing is
        // found; the return value says whether at least one result was added.
        for (EngineResultObserver o : observers) {
            o.onRootingCheckComplete(rootingResultList);
        }
        return rootingFound;
    }

    @Override
    public ScanResult scanOnePackage(String packageName, boolean isEvereything)
    {
        // Returns null for an unknown package, a filtered system path, a busy timeout, a malformed
        // or empty engine reply and a clean result, so a non-null value always means something was
        // detected.
        ScanResult result = new ScanResult();
        result.setPackageName(packageName);
        result.setType(0);


        String targetPath = null;
        PackageManager pm = this.context.getPackageManager();
        PackageInfo packageInfo;
        try
        {
            packageInfo = pm.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // couldn't get Application Source Directory
            DXLog.LOGD(RootingResult.decode(""), ServiceCallbackController.decode(""));
            return null;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        targetPath = applicationInfo.sourceDir;

        // Unless isEvereything is true, packages whose source path starts with a fixed prefix are
        // skipped before any waiting or scanning.
        if (isEvereything == false)
        {
            if ((targetPath != null) && (targetPath.startsWith(RootingResult.decode(""))))
            {
                return null;
            }
        }

        result.setTargetPath(targetPath);

        // Thread suspend(wait)
        int loop = 0;
        boolean isTimeOut = true;
        // Same 30-second busy wait as checkRooting; on timeout this method returns null rather
        // than notifying observers.
        while (loop < 600) {
            if (busy == false) {
                isTimeOut = false;
                break;
            }
            try {
                Thread.sleep(50);
            }
            catch (Exception ex)
            {

            }
            if (loop % 20 == 0) {
                DXLog.LOGI(ServiceCallbackController.decode(""), RootingResult.decode("") + loop);
            }
            loop++;
        }
        if (isTimeOut)
        {
            result = null;
            return result;
        }

        String scanResult = BEngineJNI.ScanPackage(targetPath, scanMode);
        DXLog.LOGD(ServiceCallbackController.decode(""), packageName + RootingResult.decode("") + targetPath + ServiceCallbackController.decode("") + scanResult);

        int nType;
        if (scanResult.length() > 0)
        {
            // The reply must split into exactly two parts. The second part is a number: 0 maps to
            // code 0, any value below 10 to 1 and 10 or more to 2. For example, a second part of
            // "7" gives 1, and "12" gives 2. A non-numeric second part throws
            // NumberFormatException out of this method.
            String[] parts = scanResult.split(RootingResult.decode(""));
            if (parts.length != 2)
            {
                DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode(""));
                return null;
            }

            if (Integer.parseInt(parts[1]) == 0)
            {
                nType = 0;
            }
            else if (Integer.parseInt(parts[1]) < 10)
            {
                nType = 1;
            }
            else
            {
                nType = 2;
            }

            result.setResultCode(nType);
            result.setDescription(parts[0]);
            result.setDescription2(parts[1]);

            if (result.getResultCode() == 0)
            {
                DXLog.LOGD(ServiceCallbackController.decode(""), RootingResult.decode(""));
                result = null;
            }
        }
        else
        {
            result = null;
        }
        return result;
    }

    @Override
    public boolean scanRunningApp(boolean isIgnoreSignedPackages)
    {
        // The gate is tested and cleared without locking; the EngineTask receives the context and
        // the mode string "2".
        if (scanAllowed == false) {
            return false;
        }
        scanAllowed = false;
        (engineTask = new EngineTask(this)).execute(new Object[] { this.context, Integer.toString(2) });
        return true;
    }

    @Override
    public ScanResult scanOneFile(String targetPath)
    {
        ScanResult result = new ScanResult();

        File fileObject = new File(targetPath);
        // Files under 1000 bytes are skipped. Unlike scanOnePackage, this method does not wait for
        // busy before it calls the engine.
        if (fileObject.length() < 1000) {
            return null;
        }
        PackageInfo packageInfo;
        try
        {
            packageInfo = this.context.getPackageManager().getPackageArchiveInfo(targetPath, PackageManager.GET_ACTIVITIES);
        } catch (Exception ex) {
            return null;
        }
        // When the file cannot be parsed as an archive, the package name stays unset but the scan
        // still runs.
        if (packageInfo != null) {
            result.setPackageName(packageInfo.applicationInfo.packageName);
        }
        result.setTargetPath(targetPath);
        String scanResult = BEngineJNI.ScanPackage(targetPath, scanMode);
        DXLog.LOGD(RootingResult.decode(""), result.getPackageName() + ServiceCallbackController.decode("") + targetPath + RootingResult.decode("") + scanResult);
        int nType;

        if (scanResult.length() > 0) {
            String[] parts = scanResult.split(ServiceCallbackController.decode(""));
            if (parts.length != 2) {
                DXLog.LOGD(RootingResult.decode(""), ServiceCallbackController.decode(""));
                return null;
            }

            // Same reply format and mapping as scanOnePackage: 0 maps to code 0 and null is
            // returned, 1 to 9 map to 1, and 10 or more map to 2.
            if (Integer.parseInt(parts[1]) == 0) {
                nType = 0;
            } else if (Integer.parseInt(parts[1]) < 10) {
                nType = 1;
            } else {
                nType = 2;
            }

            result.setResultCode(nType);
            result.setDescription(parts[0]);
            result.setDescription2(parts[1]);

            if (result.getResultCode() == 0) {
                DXLog.LOGD(RootingResult.decode(""), ServiceCallbackController.decode(""));
                result = null;
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public boolean scanOneDirectory(String targetPath)
    {
        File installPathFile = new File(targetPath);

        // The path is checked before the gate so an invalid directory does not use up scanAllowed.
        if (!installPathFile.exists())
        {
            return false;
        }

        if (!installPathFile.isDirectory())
        {
            return false;
        }

        if (scanAllowed == false)
        {
            return false;
        }

        scanAllowed = false;
        (engineTask = new EngineTask(this)).execute(new Object[] { this.context, Integer.toString(4), targetPath });
        return true;
    }

    @Override
    public boolean scanDirectories(ArrayList<String> pathList)
    {
        if ((pathList == null) || (pathList.size() == 0))
        {
            return false;
        }
        ArrayList<String> checkedPathList = new ArrayList<String>();
        for (String path : pathList)
        {
            String pathToCheck = path;
            // Strips one trailing character matching the decoded suffix and keeps only paths that
            // exist; only this filtered list is passed to the task, as mode "5".
            if (pathToCheck.endsWith(ServiceCallbackController.decode("")))
            {
                pathToCheck = pathToCheck.substring(0, pathToCheck.length() - 1);
            }

            File fileObject = new File(pathToCheck);

            if (fileObject.exists())
            {
                checkedPathList.add(pathToCheck);
            }
        }

        if (checkedPathList.size() == 0)
        {
            return false;
        }

        // The gate is checked last, so a list with no existing paths returns false and leaves
        // scanAllowed untouched.
        if (scanAllowed == false)
        {
            return false;
        }

        scanAllowed = false;
        (engineTask = new EngineTask(this)).execute(new Object[] { this.context, Integer.toString(5), checkedPathList });
        return true;
    }

    /**
     * 네트워크 접속 가능 여부를 체크한다.
     *
     * @param context 안드로이드 context
     * @return 접속 가능하면 true
     */
    private boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager cmgr = (ConnectivityManager)context.getSystemService(RootingResult.decode(""));
        // Only an active network of type TYPE_WIFI (1) or TYPE_MOBILE (0) counts; other types and
        // no active network return false, and connection state is not checked.
        NetworkInfo info = cmgr.getActiveNetworkInfo();

        if (info != null)
        {
            if (info.getType() == 1) //wifi
            {
                return true;
            }
            else if (info.getType() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Not gated by scanAllowed and always returns true; the task receives mode "10".
     */
    @Override
    public boolean updateEngine()
    {
        (engineTask = new EngineTask(this)).execute(new Object[] { this.context, Integer.toString(10) });
        return true;
    }

    @Override
    public boolean actionStop()
    {
        // Cancellation is refused while scanState is 1. Otherwise only the most recently created
        // task is cancelled, with interruption allowed.
        if (scanState == 1) {
            DXLog.LOGW(ServiceCallbackController.decode(""), RootingResult.decode(""));
            return false;
        }
        if (engineTask != null) {
            engineTask.cancel(true);
        }
        return true;
    }

    /**
     * InputStream의 digest를 구한다.
     * @param dataStream 입력 스트림
     * @return 16진수 문자열 digest, 실패 시 빈 문자열
     */
    private static String digestStreamHex(InputStream dataStream)
    {
        byte[] buffer = new byte[1024];
        MessageDigest digest = null;
        try {
            // The digest algorithm name is decoded at run time. On a missing algorithm or a read
            // error the method returns "", and the stream is never closed here.
            digest = MessageDigest.getInstance(ServiceCallbackController.decode(""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        while (true)
        {
            int read = 0;
            try {
                read = dataStream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            if (read == -1)
            {
                    break;
            }
            digest.update(buffer, 0, read);
        }
        byte[] resultByte = digest.digest();

        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < resultByte.length; i++) {
            // Masking with 0xff turns a negative byte into 0–255, and a single hex digit gets a
            // leading zero. For example, 0x0a becomes "0a" and -1 becomes "ff", so every byte
            // yields two lowercase characters.
            String hex=Integer.toHexString(0xff & resultByte[i]);
            if(hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

    @Override
    public boolean scanInstalledPackages(boolean isEverything)
    {
        if (scanAllowed == false) {
            return false;
        }
        scanAllowed = false;

        // The fast-scan setting is re-read on every call: 0 sends mode "0" and 1 sends mode "8" to
        // the task, while other values start no task.
        fastScanMode = GlobalValues.getFastscanMode();
        EngineTask task = engineTask = new EngineTask(this);
        if (fastScanMode == 0)
        {
            task.execute(new Object[] { this.context, Integer.toString(0) });
        }
        else if (fastScanMode == 1)
        {
            task.execute(new Object[] { this.context, Integer.toString(8) });
        }
        return true;
    }

    @Override
    public String getCurrentLocalEngineVersion()
    {
        // Before initialize finishes there is no cached version, so a fixed default string is
        // returned.
        if (this.localEngineVersion == null) {
            return ServiceCallbackController.decode("");
        }

        // wait until current scan task complete.
        int loop = 0;
        boolean isTimeOut = true;
        while (loop < 600){
            if (busy == false){
                isTimeOut = false;
                break;
            }
            try{
                Thread.sleep(50);
            }catch(Exception ex){
            }
            if ((loop % 20) == 0){
                DXLog.LOGI(RootingResult.decode(""), ServiceCallbackController.decode("") + loop);
            }
            ++loop;
        }

        // The engine is queried again only when busy cleared within about 30 seconds; after a
        // timeout, the cached version from initialize or the last update is returned.
        if( isTimeOut == false ){
            localEngineVersion = BEngineJNI.GetVersion(engineType, 0);
        }
        return this.localEngineVersion;
    }

    @Override
    public boolean scanAllFiles()
    {
        if (scanAllowed == false) {
            return false;
        }

        // Same gate as the other scan starters; the task receives mode "7".
        scanAllowed = false;

        EngineTask task = engineTask = new EngineTask(this);
        task.execute(new Object[] { this.context, Integer.toString(7) });
        return true;
    }
}
