package cn.obnotra.iov.app.discovery.carloopers.data;

/**
 * A group as the discovery lists show it.
 */
public class GroupInfoEntity {
    public String gid;
    public String name;
    public String desc;
    public int memberCount;
    /**
     * Whether the current user is in the group.
     */
    public boolean isMember;
}
