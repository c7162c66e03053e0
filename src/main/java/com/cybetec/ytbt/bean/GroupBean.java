/*
 * Plain holder for one group from a public-group search. Only the name, ID and creation date have
 * getters, and those are what GroupAdapter reads; the type, permission, avatar and declaration are
 * stored only.
 */
package com.cybetec.ytbt.bean;

/**
 * 群组：查找公开群组的结果。
 */
public class GroupBean {
    private String groupName;
    private String groupId;
    private String groupType;
    private String groupPermission;
    private String groupAvatar;
    private String groupDeclared;
    /**
     * Shown unformatted by GroupAdapter.
     */
    private String dateCreate;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupPermission(String groupPermission) {
        this.groupPermission = groupPermission;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupDeclared(String groupDeclared) {
        this.groupDeclared = groupDeclared;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }
}
