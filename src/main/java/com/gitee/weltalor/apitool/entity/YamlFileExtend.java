/*
 * Holds a list of YamlEntity called anno, which starts empty until setAnno replaces it.
 */
package com.gitee.weltalor.apitool.entity;

import java.util.ArrayList;
import java.util.List;

public class YamlFileExtend {
    private List<YamlEntity> anno = new ArrayList<YamlEntity>();

    public List<YamlEntity> getAnno() {
        return anno;
    }

    public void setAnno(List<YamlEntity> anno) {
        this.anno = anno;
    }
}
