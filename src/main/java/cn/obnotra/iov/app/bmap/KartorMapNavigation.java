/*
 * Starts turn-by-turn navigation in the Baidu navigation SDK between a start point and a
 * destination, and sets up that SDK's engine. startBaiduNavi checks both points and the engine
 * state. If the engine is not ready yet, it starts iniMapEngine and reports failure, so the caller
 * has to try again after initialization. When the engine is ready, it shows a blocking dialog,
 * plans the route and, on success, opens the app's map navigator screen. iniMapEngine needs
 * mounted external storage with a "kartor" folder, which initDirs creates, and it hands the TTS
 * app id to the SDK before init.
 */
package cn.obnotra.iov.app.bmap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.config.AppConfigs;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KartorMapNavigation {

    /**
     * Folder name under external storage, used by initDirs and passed to the SDK's init.
     */
    private static final String APP_FOLDER_NAME = "kartor";

    /**
     * @param startLatLng 起始点坐标
     * @param destLatLng  目的地坐标
     */
    public static void startBaiduNavi(@NonNull Activity ctx, KartorMapLatLng startLatLng, KartorMapLatLng destLatLng) {
        // Uses strategy 1 for callers that pass none.
        startBaiduNavi(ctx, startLatLng, destLatLng, 1);
    }

    public static void startBaiduNavi(@NonNull Activity ctx, KartorMapLatLng startLatLng, KartorMapLatLng destLatLng, int strategy) {

        // A missing point ends with the same init-failure toast as an engine that is not ready.
        if (startLatLng == null || destLatLng == null) {
            ToastUtils.showFailure(ctx, ctx.getString(R.string.setting_nav_init_fail));
            return;
        }

        // Init reports back through listener callbacks, so this method returns the failure right
        // away instead of waiting for it.
        if (!BaiduNaviManager.isNaviInited()) {
            // 未初始化
            iniMapEngine(ctx);
            ToastUtils.showFailure(ctx, ctx.getString(R.string.setting_nav_init_fail));
            return;
        }

        // The dialog has to be dismissed on every exit after this point; the early return below
        // and each route-plan callback do so.
        final BlockDialog blockDialog = new BlockDialog(ctx);
        blockDialog.show();

        // The node takes longitude first and then latitude, in BD09LL coordinates; swapping them
        // would misplace both points.
        BNRoutePlanNode startNode = new BNRoutePlanNode(startLatLng.lng, startLatLng.lat,
                null, null,
                BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode endNode = new BNRoutePlanNode(destLatLng.lng, destLatLng.lat,
                null, null,
                BNRoutePlanNode.CoordinateType.BD09LL);
        if (startNode == null || endNode == null) {
            blockDialog.dismiss();
            return;
        }
        List<BNRoutePlanNode> list = new ArrayList<>();
        list.add(startNode);
        list.add(endNode);

        // The route list is ordered with the start node first and the destination last.
        BaiduNaviManager.getInstance().launchNavigator(ctx,
                list,
                strategy,
                true,
                new BaiduNaviManager.RoutePlanListener() {
                    @Override
                    public void onJumpToNavigator() {
                        blockDialog.dismiss();
                        ActivityNav.chat().startMapNavigator(ctx);
                    }

                    @Override
                    public void onRoutePlanFailed() {
                        blockDialog.dismiss();
                        ToastUtils.show(ctx, ctx.getString(R.string.setting_route_fail));
                    }
                });
    }

    public static void iniMapEngine(@NonNull Activity ctx) {
        if (initDirs()) {
            // Checked again because this public method can be called while the engine is already
            // up.
            if (!BaiduNaviManager.isNaviInited()) {
                // 初始化tts
                Bundle p = new Bundle();
                // The TTS parameters are set before init is called.
                p.putString("tts_app_id", AppConfigs.getInstance().getBaiduTTSKey());
                BNaviSettingManager.setNaviSdkParam(p);
                BaiduNaviManager.getInstance().init(ctx, getSdcardDir(), APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        // Status 0 is logged as a successful key check, and any other status is
                        // logged with its message; these callbacks only log.
                        if (0 == status) {
                            Log.d(TAG, "onAuthResult()-->key校验成功!");
                        } else {
                            Log.d(TAG, "onAuthResult()-->key校验失败, " + msg);
                        }
                    }

                    @Override
                    public void initStart() {
                        Log.d(TAG, ":百度导航引擎初始化开始");
                    }

                    @Override
                    public void initSuccess() {
                        Log.d(TAG, ":百度导航引擎初始化成功");
                    }

                    @Override
                    public void initFailed() {
                        Log.d(TAG, ":百度导航引擎初始化失败");
                    }
                }, null, null, null);
            }
        }
    }

    /**
     * Returns false only when storage is not mounted or creating the folder throws; a folder that
     * already exists counts as ready.
     */
    private static boolean initDirs() {
        String sdcardPath = getSdcardDir();
        if (sdcardPath == null) {
            return false;
        }

        File f = new File(sdcardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private static String getSdcardDir() {
        // Compares the state ignoring case; any state other than mounted gives null, which makes
        // initDirs return false.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private static final String TAG = "KartorMapNavigation";
}
