/*
 * An example model: the documentation lists each of its three annotated fields as a property, and
 * price is the one marked required = false.
 */
package com.gitee.weltalor.apitool.example.web;

import com.gitee.weltalor.apitool.annotation.ApiModel;
import com.gitee.weltalor.apitool.annotation.ApiModelProperty;

@ApiModel
public class Book {
    @ApiModelProperty(desc = "book id", example = "1")
    private long id;

    @ApiModelProperty(desc = "title", example = "The Little Prince")
    private String title;

    @ApiModelProperty(desc = "price", required = false, example = "9.90")
    private double price;
}
