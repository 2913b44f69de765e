package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.webapi.task.CheckVersionUpdateTask;

/**
 * Answer of the version check; the reply has already been saved when it arrives.
 */
public abstract class CheckVersionUpdateTaskCallback
        extends MyAppServerGetTaskCallback<CheckVersionUpdateTask.QueryParams, CheckVersionUpdateTask.ResJO> {
}
