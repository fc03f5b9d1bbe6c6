/*
 * Fills parameter entities from Java reflection types. parseType resolves arrays, generic arrays
 * and collections to their element type, records the data type and array flag, then passes the
 * element class to parseModel. parseModel turns each non-static field of an @ApiModel class into a
 * child and recurses through parseType. The supplier decides whether request or response entities
 * are created. The level counter starts at 1 for a top-level parameter and stops expansion at
 * Constant.PARSE_DEPTH.
 */
package com.gitee.weltalor.apitool.parser.convertor;

import com.gitee.weltalor.apitool.annotation.ApiModel;
import com.gitee.weltalor.apitool.annotation.ApiModelProperty;
import com.gitee.weltalor.apitool.constant.Constant;
import com.gitee.weltalor.apitool.constant.DataType;
import com.gitee.weltalor.apitool.entity.ParamEntity;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * 按Java类型填充参数实体，@ApiModel 类型按字段展开为子参数，展开层数受 Constant.PARSE_DEPTH 限制
 */
public class ModelToEntityConvertor {

    /**
     * Creates an entity through the supplier with only the descriptive fields set. dataType,
     * isArray and the children are left for parseType or the caller.
     */
    public static <T extends ParamEntity<T>> T newEntity(Supplier<T> supplier,String name,String desc,boolean required,String example){
        T entity = supplier.get();
        entity.setName(name);
        entity.setDesc(desc);
        entity.setRequired(required);
        entity.setExample(example);
        return entity;
    }

    /**
     * 由Java类型得到数据类型与是否数组（数组与集合按元素类型），并展开模型
     * @param level 实体所在层级，顶层为1
     */
    public static <T extends ParamEntity<T>> void parseType(T entity,Type type,int level,Supplier<T> supplier){
        // elementType starts identical to type, so the reference check below reports an array only
        // when one of the branches replaced it.
        Type elementType = type;
        Class<?> clazz = getRawClass(type);
        if(type instanceof GenericArrayType){
            elementType = ((GenericArrayType)type).getGenericComponentType();
        }else if(clazz.isArray()){
            elementType = clazz.getComponentType();
        }else if(Collection.class.isAssignableFrom(clazz)){
            // A raw Collection without type arguments is treated as a collection of Object, giving
            // OBJECT[]. For List<Book> the element is Book.
            elementType = type instanceof ParameterizedType?((ParameterizedType)type).getActualTypeArguments()[0]:Object.class;
        }
        Class<?> elementClass = getRawClass(elementType);
        // Example: List<Book> yields element Book, which differs from the List type, so isArray is
        // true. A plain Book field leaves both the same and gives false.
        entity.setIsArray(elementType!=type);
        entity.setDataType(DataType.fromClass(elementClass).name());
        // Expansion uses the element class, so a list of an @ApiModel type still gets that model's
        // fields as children.
        parseModel(entity,elementClass,level,supplier);
    }

    /**
     * @ApiModel 类型的非静态字段依次作为子参数；层级达到 Constant.PARSE_DEPTH 时不再展开
     */
    public static <T extends ParamEntity<T>> void parseModel(T entity,Class<?> clazz,int level,Supplier<T> supplier){
        // Worked example with PARSE_DEPTH 3: a top-level parameter at level 1 expands, its fields
        // at level 2 expand, and fields at level 3 stop. That gives the three levels
        // ParamParseTest measures. Classes without @ApiModel return here and keep a null child
        // list.
        if(level>=Constant.PARSE_DEPTH||!clazz.isAnnotationPresent(ApiModel.class)){
            return;
        }
        List<T> childEntityList = new ArrayList<>();
        // getDeclaredFields returns only fields declared on this class, not inherited ones, and
        // the JDK promises no particular order.
        for(Field field : clazz.getDeclaredFields()){
            if(Modifier.isStatic(field.getModifiers())){
                continue;
            }
            ApiModelProperty property = field.getAnnotation(ApiModelProperty.class);
            T child;
            // A field without @ApiModelProperty still appears, under its field name with the
            // default description, required flag and example.
            if(property==null){
                child = newEntity(supplier,field.getName(),Constant.DEFAULT_UNDEFINE_DESC,Constant.DEFAULT_UNDEFINE_REQUIRED,Constant.DEFAULT_UNDEFINE_EXAMPLE);
            }else{
                // An empty annotation name falls back to the field name.
                String name = property.name().isEmpty()?field.getName():property.name();
                child = newEntity(supplier,name,property.desc(),property.required(),property.example());
            }
            // Each child sits one level deeper, so recursion ends at PARSE_DEPTH even for a model
            // that refers to its own type, such as a user with a friend.
            parseType(child,field.getGenericType(),level+1,supplier);
            childEntityList.add(child);
        }
        // Set even when the model has no instance fields, which gives an empty list rather than
        // null.
        entity.setChildEntityList(childEntityList);
    }

    private static Class<?> getRawClass(Type type){
        if(type instanceof Class){
            return (Class<?>)type;
        }
        if(type instanceof ParameterizedType){
            return (Class<?>)((ParameterizedType)type).getRawType();
        }
        return Object.class;
    }
}
