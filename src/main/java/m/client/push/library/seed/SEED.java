package m.client.push.library.seed;

import android.util.Base64;

import org.spongycastle.crypto.engines.SEEDEngine;
import org.spongycastle.crypto.modes.CBCBlockCipher;
import org.spongycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * SEED-CBC with PKCS#7 padding for encrypted message fields. The key string's first 16 bytes are
 * the key and the next 16 the IV (a 16-character key is given twice).
 */
public class SEED {

    public static byte[] decryptFromBase64(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length < 32) throw new IllegalArgumentException("SEED key and IV need 32 bytes");
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new SEEDEngine()));
        cipher.init(false, new ParametersWithIV(new KeyParameter(keyBytes, 0, 16), keyBytes, 16, 16));
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int length = cipher.processBytes(in, 0, in.length, out, 0);
        length += cipher.doFinal(out, length);
        return Arrays.copyOf(out, length);
    }
}
