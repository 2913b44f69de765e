package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;

/**
 * For a profile refresh: GetMyInfoTask_V32 stores the reply itself, so only the usual failure
 * and error toasts remain.
 */
public class GetMyInfoTaskCallback_V32 extends MyAppServerGetTaskCallback<GetMyInfoTask_V32.QueryParams, GetMyInfoTask_V32.ResJO> {
}
