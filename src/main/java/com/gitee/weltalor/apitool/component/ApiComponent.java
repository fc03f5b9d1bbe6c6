/*
 * Builds an API description by scanning configured packages, merges it with an optional YAML file
 * and writes the result back to that file. Callers chain the with* setters and then call build,
 * which clears the shared Constant.yamlEntityMap, stamps a batch number, preloads the file when a
 * path is set, walks every class found in each package and finally saves the map. For each class,
 * class-level settings serve as defaults that an @Api method inherits where its own are empty, and
 * each method becomes one SubEntity per request method and URL, grouped by tag. Parse depth, host
 * and the YAML file name are static, so setting them on one instance affects every other.
 */
package com.gitee.weltalor.apitool.component;

import com.gitee.weltalor.apitool.annotation.Api;
import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.constant.MediaType;
import com.gitee.weltalor.apitool.entity.RequestParamEntity;
import com.gitee.weltalor.apitool.entity.ResponseParamEntity;
import com.gitee.weltalor.apitool.entity.StatusCodeEntity;
import com.gitee.weltalor.apitool.entity.SubEntity;
import com.gitee.weltalor.apitool.entity.YamlEntity;
import com.gitee.weltalor.apitool.entity.YamlFileExtend;
import com.gitee.weltalor.apitool.parser.ClassAnnotationParser;
import com.gitee.weltalor.apitool.parser.MethodAnnotationParser;
import com.gitee.weltalor.apitool.tool.ClassLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.ho.yaml.Yaml;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 接口文档配置加载类
 */
public class ApiComponent {
    private static final Logger logger = LoggerFactory.getLogger(ApiComponent.class);
    // 扫描包路径
    private List<String> packageScanList = new ArrayList<>();
    // yaml文件路径
    private String yamlFilePath;
    // yaml文件名
    private static String yamlFileName = "api_doc.yaml";
    // 批次号
    private Long batchNo = 0L;

    /**
     * 添加扫描包路径
     * @param packagePath
     * @return
     */
    public ApiComponent withScanPackage(String... packagePath){
        // Paths are appended, so repeated calls accumulate packages and a package listed twice is
        // scanned twice.
        for (String path : packagePath){
            packageScanList.add(path);
        }
        return this;
    }

    /**
     * 设置解析深度
     * 最大值：5
     * 最小值：3
     * 超出范围时不生效
     * @param depth
     * @return
     */
    public ApiComponent withParseDepth(int depth){
        // Only 3, 4 or 5 pass; for example 6 fails depth < 6 and PARSE_DEPTH keeps its current
        // value, which is static and shared by every instance.
        if (depth < 6 && depth > 2){
            Constant.PARSE_DEPTH = depth;
        }
        return this;
    }

    /**
     * 配置yaml文件输出路径
     * @param filePath
     * @return
     */
    public ApiComponent withYamlFilePath(String filePath){
        // A null or empty path disables both the preload and the save in build.
        yamlFilePath = filePath;
        return this;
    }

    /**
     * 配置yaml文件名
     * @param fileName
     * @return
     */
    public ApiComponent withYamlFileName(String fileName){
        // getYamlFile rejects any name not ending in "yaml", so a name like "api_doc.yml" silently
        // disables all file reading and writing.
        yamlFileName = fileName;
        return this;
    }

    /**
     * 设置主机地址
     * @param host
     * @return
     */
    public ApiComponent withServerHost(String host){
        // Static prefix that getRealUrl joins to every URL; set it before build, because URLs are
        // resolved while methods are loaded.
        Constant.API_HOST = host;
        return this;
    }

    /**
     * 加载扫描包下所有类
     */
    public ApiComponent build(){
        // Clearing first means a build holds only the file contents plus this scan, dropping
        // anything an earlier build left in the shared map.
        Constant.yamlEntityMap.clear();
        logger.info("Start loading api doc configuration ...");
        // Every SubEntity created in this run receives this value as generateTime, while file
        // entries not replaced by the scan keep whatever value they were loaded with.
        batchNo = System.currentTimeMillis();
        // Loading before scanning lets scanned methods replace file entries with the same URL and
        // method, while entries no scan reproduces survive into the saved file.
        if (!StringUtils.isEmpty(yamlFilePath)){
            loadYamlFileToMap();
        }
        for (String packagePath : packageScanList){
            // A package that yields a null or empty class list is skipped.
            List<String> classList = ClassLoaderUtil.getClassName(packagePath,true);
            if (CollectionUtils.isEmpty(classList)){
                continue;
            }
            for (String classPath : classList){
               loadApiClassConfig(classPath);
            }
        }
        // Saving runs after every package so the file receives the fully merged map.
        if (!StringUtils.isEmpty(yamlFilePath)){
            saveToYamlFile();
        }
        logger.info("End loading api doc configuration ...");
        return this;
    }


    /**
     * 加载单个类
     * @param classPath
     */
    private void loadApiClassConfig(String classPath){
        logger.info("-Start loading class :" + classPath);
        List<StatusCodeEntity> parentStatusCodeList = new ArrayList<>();
        List<String> parentUrlList = new ArrayList<>();
        List<RequestMethod> parentRequestMethodList = new ArrayList<>();
        // Class-level defaults start empty, with JSON UTF-8 as the media type the class parser may
        // replace.
        MediaType parentMediaType = MediaType.APPLICATION_JSON_UTF8;
        String parentTag;
        Method[] methods;
        try{
            // Class.forName initializes the class, so static initializers of scanned classes run
            // here; a class that cannot be found returns with nothing recorded.
            Class<?> apiClass = Class.forName(classPath);
            ClassAnnotationParser.parseClassStatusCodeList(apiClass, parentStatusCodeList);
            ClassAnnotationParser.parseClassUrlList(apiClass,parentUrlList);
            ClassAnnotationParser.parseClassRequestMethod(apiClass,parentRequestMethodList);
            parentTag = ClassAnnotationParser.parseClassTag(apiClass);
            parentMediaType = ClassAnnotationParser.parseClassMediaType(apiClass,parentMediaType);
            // getMethods returns public methods, inherited ones included, so a non-public @Api
            // method is never documented.
            methods = apiClass.getMethods();
        }catch (ClassNotFoundException e){
            return;
        }
        if (methods == null || methods.length <= 0){
            return;
        }
        for (Method method :methods) {
            // A class-level @Api alone does not pull in unannotated methods.
            if (!method.isAnnotationPresent(Api.class)){
                continue;
            }
            logger.info("--Start loading method :"+method.getName());
            String methodTag = MethodAnnotationParser.parseMethodTag(method);
            MediaType methodMediaType = MethodAnnotationParser.parseMethodMediaType(method);
            List<StatusCodeEntity> methodStatusCodeList = MethodAnnotationParser.parseMethodStatusCodeList(method);
            // The class URLs are passed in, so combining them is left to the parser, and URLs get
            // no fallback below.
            List<String> methodUrlList = MethodAnnotationParser.parseMethodUrlList(method,parentUrlList);
            List<RequestMethod> methodRequestMethodList = MethodAnnotationParser.parseMethodRequestMethod(method);
            String methodDesc = MethodAnnotationParser.parseMethodDesc(method);
            List<RequestParamEntity> methodRequestParamList = MethodAnnotationParser.parseMethodRequestParam(method);
            List<ResponseParamEntity> methodResponseParamList = MethodAnnotationParser.parseMethodResponseParam(method);

            // 方法未配置时使用类上的配置
            methodTag = StringUtils.isEmpty(methodTag)?parentTag:methodTag;
            // For example a method with an empty tag in a class tagged "user" is grouped under
            // "user"; a fallback list is the same class-level instance, shared by every such
            // method.
            methodStatusCodeList = CollectionUtils.isEmpty(methodStatusCodeList)?parentStatusCodeList:methodStatusCodeList;
            methodRequestMethodList = CollectionUtils.isEmpty(methodRequestMethodList)?parentRequestMethodList:methodRequestMethodList;
            // A null method media type falls back to the class value, which defaults to JSON
            // UTF-8.
            methodMediaType = methodMediaType == null?parentMediaType:methodMediaType;
            List<SubEntity> subEntityList = getMethodSubEntityList(methodDesc,methodTag,methodStatusCodeList,methodUrlList,methodRequestMethodList,methodMediaType,methodRequestParamList,methodResponseParamList);

            // 保存到 entity map对象
            saveToYamlMap(methodTag,subEntityList);
            logger.info("--End loading method :"+method.getName());
        }
        logger.info("-End loading class :" + classPath);
    }


    /**
     * 将yaml文件数据加载到yamlEntity Map对象
     */
    private void loadYamlFileToMap(){
        // getYamlFile creates a missing file, so a first run sees length 0 and returns before
        // parsing.
        File yamlFile = getYamlFile();
        if (yamlFile == null || yamlFile.length() == 0){
            return;
        }
        try {
            // A FileNotFoundException is only printed and the map stays empty of file data.
            YamlFileExtend extend = Yaml.loadType(yamlFile, YamlFileExtend.class);
            if (extend != null){
                List<YamlEntity> yamlEntityList = extend.getAnno();
                if (!CollectionUtils.isEmpty(yamlEntityList)){
                    // 加载到 map对象
                    loadListToMap(yamlEntityList);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载list集合到Map集合
     * @param yamlEntityList
     */
    private void loadListToMap(List<YamlEntity> yamlEntityList){
        // Entries are keyed by tag, so a later entry with the same tag replaces an earlier one.
        for (YamlEntity yamlEntity : yamlEntityList){
            String tag = yamlEntity.getTag();
            Constant.yamlEntityMap.put(tag,yamlEntity);
        }
    }

    /**
     * 保存yaml输出到yaml文件
     */
    private void saveToYamlFile(){
        File yamlFile = getYamlFile();
        if (yamlFile == null){
            return;
        }
        // Entry order in the written file follows the map's key iteration, not the scan order.
        List<YamlEntity> yamlEntityList = new ArrayList<>();
        for (String key : Constant.yamlEntityMap.keySet()){
            yamlEntityList.add(Constant.yamlEntityMap.get(key));
        }
        YamlFileExtend extend = new YamlFileExtend();
        extend.setAnno(yamlEntityList);
        try {
            // The dumped wrapper holds the merged file-plus-scan state that the next build will
            // preload.
            Yaml.dump(extend,yamlFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取yaml文件
     */
    private File getYamlFile(){
        // Returning null here makes both load and save no-ops when no path is set or the name
        // lacks the "yaml" ending.
        if (StringUtils.isEmpty(yamlFilePath) || !yamlFileName.endsWith("yaml")){
            return null;
        }
        File yamlDirectory = new File(yamlFilePath);
        if (!yamlDirectory.exists()){
            yamlDirectory.mkdirs();
        }
        // For example path "docs" and name "api_doc.yaml" give "docs" plus separator plus
        // "api_doc.yaml"; a path already ending in the separator is not given a second one.
        String yamlPath = yamlFilePath.endsWith(File.separator)?(yamlFilePath+yamlFileName):(yamlFilePath+File.separator+yamlFileName);
        File yamlFile = new File(yamlPath);
        if (!yamlFile.exists()){
            try {
                // A creation failure is only printed and the File is still returned, leaving the
                // callers to handle a file that may not exist.
                yamlFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return yamlFile;
    }


    /**
     * 将子单元添加到 Yaml对象
     * @param methodTag
     * @param subEntityList
     */
    private void saveToYamlMap(String methodTag,List<SubEntity> subEntityList){
        // A new tag stores the method's list as is; an existing tag is merged entry by entry, so
        // its entries with other URLs or methods are kept.
        YamlEntity existYamlEntity = Constant.yamlEntityMap.get(methodTag);
        if (existYamlEntity == null){
            YamlEntity yamlEntity = new YamlEntity();
            yamlEntity.setTag(methodTag);
            yamlEntity.setSubEntityList(subEntityList);
            Constant.yamlEntityMap.put(methodTag,yamlEntity);
        }else{
            List<SubEntity> existSubEntityList = existYamlEntity.getSubEntityList();
            // An entry loaded from the file may carry no list, so one is created and attached
            // before merging.
            if (existSubEntityList == null){
                existSubEntityList = new ArrayList<>();
                existYamlEntity.setSubEntityList(existSubEntityList);
            }
            for (SubEntity subEntity : subEntityList){
                addNewEntityToExistList(subEntity,existSubEntityList);
            }
        }
    }


    /**
     * 将实体添加到指定集合
     * @param subEntity
     * @param entityList
     */
    private void addNewEntityToExistList(SubEntity subEntity, List<SubEntity> entityList){
        // An empty list needs no matching.
        if (CollectionUtils.isEmpty(entityList)){
            entityList.add(subEntity);
            return;
        }
        boolean flag = false;
        // The first entry with the same URL and method string is replaced in place, keeping its
        // position; otherwise the new entry is appended, so a URL and method pair appears once per
        // tag if the list had no duplicates before.
        for (int i=0,len=entityList.size();i<len;i++){
            SubEntity listEntity = entityList.get(i);
            if (listEntity.getUrl().equals(subEntity.getUrl()) && listEntity.getMethod().equals(subEntity.getMethod())){
                entityList.set(i,subEntity);
                flag = true;
                break;
            }
        }
        if (!flag){
            entityList.add(subEntity);
        }
    }


    /**
     * 根据方法参数获取子单元列表
     * @param methodDesc
     * @param methodTag
     * @param methodStatusCodeList
     * @param methodUrlList
     * @param methodRequestMethodList
     * @param methodMediaType
     * @param methodRequestParamList
     * @param methodResponseParamList
     * @return
     */
    private List<SubEntity> getMethodSubEntityList(String methodDesc,String methodTag,List<StatusCodeEntity> methodStatusCodeList,List<String> methodUrlList,List<RequestMethod> methodRequestMethodList,MediaType methodMediaType,List<RequestParamEntity> methodRequestParamList,List<ResponseParamEntity> methodResponseParamList){
        List<SubEntity> subEntityList = new ArrayList<>();
        // Produces the cross product of request methods and URLs: GET and POST with URLs /a and /b
        // yield four entries, while an empty method or URL list yields none; all entries share the
        // same status code and parameter list instances.
        for(RequestMethod requestMethod : methodRequestMethodList){
            for (String url : methodUrlList){
                SubEntity subEntity = new SubEntity();
                subEntity.setDesc(methodDesc);
                subEntity.setGenerateTime(this.batchNo);
                subEntity.setMethod(convertRequestMethodToString(requestMethod));
                subEntity.setReqContentType(methodMediaType.getValue());
                subEntity.setUrl(getRealUrl(url));
                subEntity.setStatusCodeEntityList(methodStatusCodeList);
                subEntity.setRequestParamEntityList(methodRequestParamList);
                subEntity.setResponseParamEntityList(methodResponseParamList);
                subEntityList.add(subEntity);
            }
        }
        return subEntityList;
    }


    /**
     * 获取接口URL
     * @param url
     * @return
     */
    private String getRealUrl(String url){
        String realUrl;
        // Joins host and URL with exactly one slash: host "h/" with "/x" drops the URL's slash,
        // host "h" with "x" inserts one, and both give "h/x".
        if (Constant.API_HOST.endsWith("/")){
            if (url.startsWith("/")){
                realUrl = Constant.API_HOST + url.substring(1);
            }else{
                realUrl = Constant.API_HOST + url;
            }
        }else{
            if (url.startsWith("/")){
                realUrl = Constant.API_HOST + url;
            }else{
                realUrl = Constant.API_HOST + "/" + url;
            }
        }
        return realUrl;
    }


    /**
     * 将RequestMethod枚举转换为RequestMethod字符串
     * @param requestMethod
     * @return
     */
    private String convertRequestMethodToString(RequestMethod requestMethod){
        String ret = "";
        // Each listed constant maps to its own name; any constant not listed reaches default and
        // yields an empty string, which still takes part in URL and method matching.
        switch (requestMethod){
            case GET:
                ret = "GET";
                break;
            case POST:
                ret = "POST";
                break;
            case PUT:
                ret = "PUT";
                break;
            case HEAD:
                ret = "HEAD";
                break;
            case PATCH:
                ret="PATCH";
                break;
            case TRACE:
                ret="TRACE";
                break;
            case DELETE:
                ret = "DELETE";
                break;
            case OPTIONS:
                ret="OPTIONS";
                break;
            default:break;
        }
        return ret;
    }

}
