/*
 * Feedback screen with three entry points, whose visibility depends on whether the discovery
 * feature is enabled. Tapping the complaint entry fetches app init data under a blocking dialog,
 * then opens a public-account chat with the returned secretary. Either phone entry logs statistics
 * events and dials one or several service numbers. The suggestion entry opens a topic publisher,
 * prefilled with a tag plus the app version, device model and Android release. The blocking dialog
 * is created in init and shared by all three request callbacks, so init must run before any click.
 */
package cn.obnotra.iov.app.setting;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.config.ProductConfigs;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.service.AddSaPromptMessageService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.StatisticsUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.Tools;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.GetAppInitDataCallback;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity {

    /**
     * Shown only when the discovery feature is enabled, together with mBottomPhoneTv. Otherwise
     * mTelephoneLayout is shown instead.
     */
    @BindView(R.id.function_suggestion_layout)
    LinearLayout mSuggestLayout;
    @BindView(R.id.telephone_consulting_layout)
    LinearLayout mTelephoneLayout;
    @BindView(R.id.bottom_phone)
    TextView mBottomPhoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        // The content view must be set before ButterKnife binds, because the binding looks views
        // up under the window's decor view.
        bindHeaderView();
        ButterKnife.bind(this);
        // Runs after binding because init reads the bound layout fields.
        init();
    }

    private void init() {
        setLeftTitle();
        setPageInfoStatic();
        // The two branches are exclusive: either suggestion plus bottom phone, or the telephone
        // consulting layout alone.
        if (ProductConfigs.getInstance().funcEnabledDiscovery()) {
            ViewUtils.gone(mTelephoneLayout);
            ViewUtils.visible(mSuggestLayout, mBottomPhoneTv);
        } else {
            ViewUtils.gone(mSuggestLayout, mBottomPhoneTv);
            ViewUtils.visible(mTelephoneLayout);
        }
        // The complaint request shows and dismisses this dialog, so it must exist before
        // feedbackClick can run.
        mBlockDialog = new BlockDialog(mActivity);
    }

    @OnClick(R.id.complaint_layout)
    void feedbackClick() {
        // Shown before the request starts. Each of the three callbacks below dismisses it, so
        // every outcome closes it.
        mBlockDialog.show();
        CommonDataWebService.getInstance().getAppInitData(true, new GetAppInitDataCallback() {
            @Override
            public void onSuccess(GetAppInitDataTask.QueryParams requestValues, Void resultMsg,
                                  GetAppInitDataTask.ResJO resJO) {
                super.onSuccess(requestValues, resultMsg, resJO);
                mBlockDialog.dismiss();
                // With no result or no secretary, the method returns after dismissing the dialog
                // and the user sees no message.
                if (resJO.result == null || resJO.result.secretary == null) {
                    return;
                }
                GetAppInitDataTask.ResJO.Secretary secretary =
                        resJO.result.secretary;
                // The HELP prompt is posted even when the group id is empty and no chat opens.
                AddSaPromptMessageService.actionDo(mActivity,
                        AddSaPromptMessageService.MessageType.HELP);
                // The chat opens only when a group id is present. The id, gid and name all come
                // from the server's secretary record.
                if (MyTextUtils.isNotEmpty(secretary.gid)) {
                    ActivityNav.publicAccount().startPublicChatActivity(mActivity, secretary.id,
                            secretary.gid, secretary.name, null);
                }
            }

            @Override
            public void onFailure(GetAppInitDataTask.QueryParams requestValues, Void resultMsg,
                                  GetAppInitDataTask.ResJO resJO) {
                super.onFailure(requestValues, resultMsg, resJO);
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resJO);
            }

            @Override
            public void onError(Throwable err) {
                super.onError(err);
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                // Responses are dropped once the activity is destroyed, so none of the callbacks
                // above touch a dead screen.
                return !isDestroyedCompat();
            }
        });
    }

    @OnClick({
            R.id.telephone_consulting_layout,
            R.id.bottom_phone
    })
    void call() {
        // Both events are logged on every tap, before any number is dialled.
        StatisticsUtils.onEvent(mActivity, "user_service_tel");
        KartorStatsCommonAgent.onEvent(mActivity, "1900001013");

        final ArrayList<ServiceTelData.Item> serviceTel = CustomizedHelper.getServiceTel();
        // A null list falls to the single-dial branch with the default number. Exactly one item
        // dials that item. Zero items, or two or more, go to the multi-number picker; for example,
        // 3 configured numbers open multiPhoneDail.
        if (serviceTel != null && serviceTel.size() != 1) {
            Tools.multiPhoneDail(mActivity, serviceTel, new Tools.OnCallBack() {
                @Override
                public void onSuccess() {
                    KartorStatsCommonAgent.onEvent(mActivity, "350306");
                }

                @Override
                public void onFailed() {
                }
            });
        } else {
            final String defaultTel = getString(R.string.my_menu_telephone);
            // Example: with a null list the string resource number is dialled; with one item its
            // tel field is dialled and the default is ignored.
            String tel = (serviceTel != null) ? serviceTel.get(0).tel : defaultTel;
            Tools.dail(mActivity, tel, new Tools.OnCallBack() {
                @Override
                public void onSuccess() {
                    KartorStatsCommonAgent.onEvent(mActivity, "350306");
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.function_suggestion_layout)
    void startTofind() {
        // The topic text is the tag followed by getInfo's device details. The same page info this
        // screen set statically is passed along.
        ActivityNav.discovery()
                .startPublishTopic(mActivity, "#意见反馈#" + getInfo(), 5, getPageInfo());
    }

    private String getInfo() {
        String versonName =
                getVersonName() + phoneVerson() + systemVerson();
        // Joins version, model and release. For example, "App x" + "，Pixel" + "，Android9" becomes
        // "(App x，Pixel，Android9）".
        return MyTextUtils.isEmpty(versonName) ? "" : "(" + versonName + "）";
    }

    /**
     * 系统版本
     *
     * @return 系统版本
     */
    private String systemVerson() {
        String release = android.os.Build.VERSION.RELEASE;
        // The leading full-width comma separates this part from the model when the pieces are
        // concatenated.
        return MyTextUtils.isEmpty(release) ? "" : "，Android" + release;
    }

    /**
     * 手机型号
     *
     * @return 型号
     */
    private String phoneVerson() {
        String s_model = android.os.Build.MODEL;
        // Empty model text is dropped rather than leaving a stray separator.
        return MyTextUtils.isEmpty(s_model) ? "" : "，" + s_model;
    }

    /**
     * 版本号
     *
     * @return 版本号
     */
    private String getVersonName() {
        // Fallback for any environment type not listed in the switch below.
        String appVersion = getAppHelper().getVersionName() + "unknown";
        switch (EnvConfig.getEnvType()) {
            case DEV:
                appVersion = getAppHelper().getVersionName() + " dev";
                break;

            case TEST_D_IP:
                appVersion = getAppHelper().getVersionName() + " test_d_ip";
                break;

            case TEST_D_DOMAIN:
                appVersion = getAppHelper().getVersionName() + " test_d_domain";
                break;

            case PRE_RELEASE:
                appVersion = getAppHelper().getVersionName() + " pre_release";
                break;

            case PRE_RELEASE_DOMAIN:
                appVersion = getAppHelper().getVersionName() + " pre_release_domain";
                break;

            case RELEASE:
                // Only the release environment uses the release version name, with no environment
                // suffix.
                appVersion = getAppHelper().getReleaseVersionName();
                break;
        }

        // The result always starts with "App ", followed by the version and a localized version
        // word.
        return "App " + appVersion + getString(R.string.common_text_version);

    }
}
