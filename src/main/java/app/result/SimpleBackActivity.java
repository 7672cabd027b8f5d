/*
 * Shows the simple_back layout under a title bar whose left icon closes the activity.
 */
package app.result;

import android.view.View;

import org.brilaria.template.tools.R;

import app.main.BaseActivity;

public final class SimpleBackActivity extends BaseActivity {

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_back;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initData() {
        // Only the left icon gets a listener; the other title bar actions are left unset.
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleBackActivity.this.finish();
            }
        });
    }

    @Override
    public void initExtras() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
