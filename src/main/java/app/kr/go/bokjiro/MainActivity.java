package app.kr.go.bokjiro;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.kr.go.bokjiro.databinding.ActivityMainBinding;

import com.dorrivik.xecurepass.xpass.ClearActivity;
import com.dorrivik.xecurepass.xpass.ModifyUrlActivity;
import com.dorrivik.xecurepass.xpass.OptionActivity;
import com.dorrivik.xecurepass.xpass.SetActivity;
import com.dorrivik.xecurepass.xpass.SetAppDataActivity;
import com.dorrivik.xecurepass.xpass.VerifyActivity;
import com.nortevia.xecure.ui.StartScreen;

import m.client.push.library.PushHandler;

/**
 * The app's menu: listview1 opens the app's own screens, listview2 the security modules (FIDO
 * register, verify, clear, options and its server and app settings, given this device's ID; then the
 * certificate browser and manager). On start it registers the device for push messages and asks
 * RootCheckerService whether the device is tampered, and closes the app if it is.
 */
public class MainActivity extends Activity {
    private final ServiceConnection rootCheck = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (RootChecker.Stub.asInterface(service).isDeviceTampered()) {
                    Toast.makeText(MainActivity.this, R.string.rooting_detect_confirm_message, Toast.LENGTH_LONG).show();
                    finishAffinity();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindList(binding.listview1, new Intent[]{
                new Intent(this, InappBrowser.class).putExtra("url", getString(R.string.home_url)),
                new Intent(this, CertListManager.class),
                new Intent(this, CertGet.class),
                new Intent(this, CertListActivity.class),
        });
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        bindList(binding.listview2, new Intent[]{
                new Intent(this, SetActivity.class).putExtra("deviceId", deviceId),
                new Intent(this, VerifyActivity.class).putExtra("deviceId", deviceId),
                new Intent(this, ClearActivity.class).putExtra("deviceId", deviceId),
                new Intent(this, OptionActivity.class),
                new Intent(this, ModifyUrlActivity.class),
                new Intent(this, SetAppDataActivity.class),
                new Intent(this, StartScreen.class),
        });
        bindService(new Intent(this, RootCheckerService.class), rootCheck, BIND_AUTO_CREATE);
        PushHandler.getInstance().registerPushService(this);
    }

    @Override
    protected void onDestroy() {
        unbindService(rootCheck);
        super.onDestroy();
    }

    private void bindList(ListView list, Intent[] targets) {
        String[] labels = new String[targets.length];
        for (int i = 0; i < targets.length; i++) {
            String name = targets[i].getComponent().getClassName();
            labels[i] = name.substring(name.lastIndexOf('.') + 1);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(targets[position]));
    }
}
