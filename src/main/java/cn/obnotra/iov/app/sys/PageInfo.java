package cn.obnotra.iov.app.sys;

import java.io.Serializable;

/**
 * What a screen tells the screens it opens about itself (intent extra "pageInfo"): its title and
 * whether that title is fixed. A page opened from it shows a fixed title on its back button and
 * "返回" otherwise (BaseActivity.setLeftTitle).
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * 1 when the title is the screen's fixed name, 0 when it changes with the content.
     */
    private int staticTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStaticTitle() {
        return staticTitle;
    }

    public void setStaticTitle(int staticTitle) {
        this.staticTitle = staticTitle;
    }
}
