package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the measuring tools' screens: sets the layout the subclass names, then runs its hooks in
 * a fixed order (views, extras, events, listeners, logic).
 */
public class BaseActivity extends AppCompatActivity {
    public Context context;
    public Activity hostActivity;

    /** The layout to show; 0 leaves setting the content to the subclass. */
    public int getLayoutId() {
        return 0;
    }

    /** A screen with its own title bar in the layout hides the window's action bar. */
    public boolean hasTitleBar() {
        return false;
    }

    public void initData() {
    }

    public void initExtras() {
    }

    public void initEvents() {
    }

    public void initListener() {
    }

    public void initLogic() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        hostActivity = this;
        if (hasTitleBar() && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initData();
        initExtras();
        initEvents();
        initListener();
        initLogic();
    }
}
