package app.kr.go.bokjiro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.kr.go.bokjiro.databinding.ActivityMainBinding;

/**
 * The app's menu: listview1 opens the app's own screens, listview2 the security modules.
 */
public class MainActivity extends Activity {
    static final Class<?>[] SCREENS = {};
    static final Class<?>[] MODULES = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindList(binding.listview1, SCREENS);
        bindList(binding.listview2, MODULES);
    }

    private void bindList(ListView list, Class<?>[] targets) {
        String[] labels = new String[targets.length];
        for (int i = 0; i < targets.length; i++) {
            labels[i] = targets[i].getSimpleName();
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, targets[position])));
    }
}
