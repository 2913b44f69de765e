/*
 * Screen for switching the server environment: each of six buttons hands one EnvConfig constant to
 * complete, which saves it, resets and re-requests the dynamic domain config, then closes.
 */
package cn.obnotra.iov.app;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.mitenix.kartor3.R;

public class EnvConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_config);
        bindHeaderView();
        // Binding follows setContentView and bindHeaderView, since the click targets must already
        // be in the layout.
        ButterKnife.bind(this);
        setHeaderTitle(getString(R.string.setting_title_switch_net));
        setLeftTitle();
    }

    @OnClick(R.id.config_dev)
    public void devClick() {
        complete(EnvConfig.DEV);
    }

    @OnClick(R.id.config_test_ip)
    public void testIPClick() {
        complete(EnvConfig.TEST_D_IP);
    }

    @OnClick(R.id.config_test_domain)
    public void testDomainClick() {
        complete(EnvConfig.TEST_D_DOMAIN);
    }

    @OnClick(R.id.config_pre_ip)
    public void preIPClick() {
        complete(EnvConfig.PRE_RELEASE);
    }

    @OnClick(R.id.config_pre_domain)
    public void preDomainClick() {
        complete(EnvConfig.PRE_RELEASE_DOMAIN);
    }

    @OnClick(R.id.config_release)
    public void releaseClick() {
        complete(EnvConfig.RELEASE);
    }

    private void complete(EnvConfig config) {
        // Saved through the application context's preferences, so the choice outlives this screen.
        SharedPreferencesUtils.putEnvConfig(getApplicationContext(), config + "");
        // The current domain config is cleared before the new fetch is requested, in that order.
        DynamicDomainManager.configDynamicDomain(null);
        DynamicDomainManager.getDynamicDomainConfig(this, 0,true);
        finish();
    }

}
