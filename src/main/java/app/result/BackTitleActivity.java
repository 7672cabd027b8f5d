package app.result;

import android.view.View;

import org.brilaria.template.tools.R;

import app.main.BaseActivity;

/** The distance tool's help page: a title bar whose back icon closes it, over the help text. */
public final class BackTitleActivity extends BaseActivity {

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.back_title;
    }

    @Override
    public void initData() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
