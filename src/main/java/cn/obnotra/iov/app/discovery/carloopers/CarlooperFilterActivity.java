package cn.obnotra.iov.app.discovery.carloopers;

import android.os.Bundle;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

/**
 * The screen of the carloopers' "more" filter conditions is not part of this app: it says so and
 * closes, leaving the filter as it was.
 */
public class CarlooperFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.show(this, getString(R.string.function_unavailable));
        finish();
    }
}
