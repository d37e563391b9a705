package internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

/**
 * Runs a keypad: finds its view (the caller's, or the screen's by its hidden name), sizes its keys
 * to the screen and binds them. A key types the text it shows, the delete key (found by its hidden
 * name) takes the last character back. The input is kept encrypted in the process (NFilterUtils);
 * after each key the listener (the caller's, or the keypad screen) gets its length, the input
 * encrypted for the process (plain data), for the server with the public key or key file the caller
 * set (enc data), and, when asked for, as it is (plain normal data).
 */
public abstract class Controller implements View.OnClickListener {
    protected final Context context;
    protected final String packageName;
    protected final StringTable table;
    protected View keypad;
    private byte[] input = new byte[0];

    protected Controller(Context context, String packageName, StringTable table) {
        this.context = context;
        this.packageName = packageName;
        this.table = table;
    }

    public boolean configure(DeviceInfo info) {
        if (keypad == null) {
            keypad = table.getNFilterView();
        }
        if (keypad == null && context instanceof Activity) {
            keypad = ((Activity) context).findViewById(idOf(StringTable.decode("")));
        }
        if (keypad == null) {
            return false;
        }
        if (info != null) {
            KeypadLayout.sizeKeys(keypad, info.getLayoutSpec());
        }
        return true;
    }

    public boolean applyDeviceInfo(DeviceInfo info) {
        return configure(info);
    }

    public boolean initialize(DeviceInfo info) {
        return configure(info);
    }

    public void start() {
        bind(keypad, this);
        keypad.setVisibility(View.VISIBLE);
    }

    public void show() {
        start();
    }

    protected int idOf(String name) {
        return context.getResources().getIdentifier(name, StringTable.decode(""), packageName);
    }

    protected static void bind(View view, View.OnClickListener listener) {
        KeypadLayout.eachKey(view, key -> key.setOnClickListener(listener));
    }

    @Override
    public void onClick(View key) {
        int deleteId = idOf(StringTable.decode(""));
        byte[] plain = plain();
        if (deleteId != 0 && key.getId() == deleteId) {
            if (plain.length > 0) {
                keep(Arrays.copyOf(plain, plain.length - 1), true);
            }
        } else {
            byte[] typed = ((Button) key).getText().toString().getBytes();
            if (plain.length + typed.length <= table.getMaxLength()) {
                byte[] longer = Arrays.copyOf(plain, plain.length + typed.length);
                System.arraycopy(typed, 0, longer, plain.length, typed.length);
                keep(longer, false);
            }
        }
        Arrays.fill(plain, (byte) 0);
    }

    public void clear() {
        keep(new byte[0], true);
    }

    // Forgets the input without a word to the listener
    protected void forget() {
        input = new byte[0];
    }

    private byte[] plain() {
        return NFilterUtils.getInstance().nSaferDecrypt(input);
    }

    private void keep(byte[] plain, boolean deleting) {
        input = NFilterUtils.getInstance().nSaferEncrypt(plain);
        NFilterTO to = new NFilterTO();
        to.setPlainLength(plain.length);
        to.setDeleting(deleting);
        to.setFieldName(table.getFieldName());
        to.setKeyPadType(table.getKeypadType());
        if (table.isPlainDataEnable()) {
            to.setPlainData(NFilterUtils.getInstance().nSaferEncryptWithBase64(plain));
        }
        if (table.isPlainNormalDataEnable()) {
            to.setPlainNormalData(new String(plain));
        }
        to.setEncData(encryptForServer(plain));
        Arrays.fill(plain, (byte) 0);
        NFilterOnClickListener listener = table.getOnClickListener();
        if (listener == null && context instanceof NFilterOnClickListener) {
            listener = (NFilterOnClickListener) context;
        }
        if (listener != null) {
            listener.onNFilterClick(to);
        }
    }

    private String encryptForServer(byte[] plain) {
        EncryptionEngine engine = new EncryptionEngine(null);
        if (table.getXmlUrl() != null && !table.getXmlUrl().equals("")) {
            if (!engine.loadPublicKeyFromUrl(table.getXmlUrl())) {
                return "";
            }
        } else if (table.getPublicKey() != null) {
            engine.setPublicKey(new String(table.getPublicKey()));
        } else {
            return "";
        }
        engine.initialize();
        return engine.getKeyHeader() + engine.encrypt(plain);
    }
}
