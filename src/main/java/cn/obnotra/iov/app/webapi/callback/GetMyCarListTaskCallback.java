package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.webapi.task.GetMyCarListTask;

/**
 * For a car list refresh: GetMyCarListTask stores the reply and announces it itself, so only the
 * usual failure and error toasts remain.
 */
public class GetMyCarListTaskCallback extends MyAppServerGetTaskCallback<GetMyCarListTask.QueryParams, GetMyCarListTask.ResJO> {
}
