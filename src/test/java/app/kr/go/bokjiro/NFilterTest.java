package app.kr.go.bokjiro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.melvivio.nfilter.util.NFilterUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The secure keypad hands what is typed on encrypted with the process's keys (NFilterUtils); the
 * caller reads it back as CertListActivity.onActivityResult does. The keypad screens themselves stop
 * where they look their layout up by its hidden name.
 */
@RunWith(RobolectricTestRunner.class)
public class NFilterTest {
    @Test
    public void typedInputHandedOnEncryptedIsReadBackByTheCaller() {
        byte[] typed = "password-of-21-chars!".getBytes(); // a whole block and a shorter last one
        String handedOn = NFilterUtils.getInstance().nSaferEncryptWithBase64(typed);
        assertFalse(Arrays.equals(typed, Base64.decode(handedOn, Base64.NO_WRAP)));
        assertArrayEquals(typed, NFilterUtils.getInstance().nSaferDecryptWithBase64(handedOn));
        assertArrayEquals(new byte[0], NFilterUtils.getInstance().nSaferDecryptWithBase64(NFilterUtils.getInstance().nSaferEncryptWithBase64(new byte[0])));
    }

    @Test
    public void afterASessionResetTheOldInputCannotBeReadBack() {
        String handedOn = NFilterUtils.getInstance().nSaferEncryptWithBase64("123456".getBytes());
        NFilterUtils.getInstance().reset();
        assertNotEquals("123456", new String(NFilterUtils.getInstance().nSaferDecryptWithBase64(handedOn)));
    }
}
