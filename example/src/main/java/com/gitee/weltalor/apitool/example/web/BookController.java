/*
 * An example controller for the builder to scan. The class-level tag, path prefix and 500 status
 * code serve as defaults for its methods. So list documents GET /book/list with an optional title,
 * and add documents POST /book/add with a Book body and its own 409 code.
 */
package com.gitee.weltalor.apitool.example.web;

import com.gitee.weltalor.apitool.annotation.Api;
import com.gitee.weltalor.apitool.annotation.ApiException;
import com.gitee.weltalor.apitool.annotation.ApiParam;

import java.util.Collections;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Api(tag = "book")
@RequestMapping("/book")
@ApiException(code = "500", desc = "server error")
public class BookController {

    @Api(desc = "find books by title")
    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public List<Book> list(@ApiParam(name = "title", desc = "part of the title", required = false, example = "Prince") String title) {
        // Only the signature matters to the documentation: the List<Book> return type becomes an
        // OBJECT array response whose children are Book's fields.
        return Collections.emptyList();
    }

    @Api(desc = "add a book")
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    @ApiException(code = "409", desc = "book exists")
    public void add(@ApiParam(name = "book", desc = "the new book") Book book) {
    }
}
