/*
 * Holds one documented parameter, request or response, as a tree. The self-referencing type
 * parameter lets each subclass keep children of its own type. ModelToEntityConvertor fills those
 * children when the parameter's type is an @ApiModel class. dataType holds a DataType constant
 * name, and isArray marks that an array or collection was unwrapped to describe its element type.
 */
package com.gitee.weltalor.apitool.entity;

import java.util.List;

/**
 * 请求参数与响应参数的共同结构，childEntityList 为 @ApiModel 类型的字段
 */
public abstract class ParamEntity<T extends ParamEntity<T>> {
    // 参数名
    private String name;
    // 描述
    private String desc;
    // 是否必填
    private boolean required;
    // 数据类型（DataType 的名称）
    private String dataType;
    // 是否数组
    private boolean isArray;
    // 示例
    private String example;
    // 模型字段
    private List<T> childEntityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * The tests read the array flag through this getIsArray name.
     */
    public boolean getIsArray() {
        return isArray;
    }

    public void setIsArray(boolean isArray) {
        this.isArray = isArray;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public List<T> getChildEntityList() {
        return childEntityList;
    }

    public void setChildEntityList(List<T> childEntityList) {
        this.childEntityList = childEntityList;
    }
}
