/*
 * Groups documented endpoints under one tag. The tests reach these groups through
 * Constant.yamlEntityMap, keyed by tag, and iterate subEntityList in stored order.
 */
package com.gitee.weltalor.apitool.entity;

import java.util.List;

/**
 * 按标签分组的接口文档
 */
public class YamlEntity {
    // 标签
    private String tag;
    // 该标签下的接口
    private List<SubEntity> subEntityList;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<SubEntity> getSubEntityList() {
        return subEntityList;
    }

    public void setSubEntityList(List<SubEntity> subEntityList) {
        this.subEntityList = subEntityList;
    }
}
