/*
 * Type-level annotation kept at runtime so it can be read by reflection; its single flag defaults
 * to true, which turns lazy loading on.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public  @interface LazyLoad {

    /**
     * @return true: 懒加载;  false:不使用懒加载
     */
    boolean lazyload() default true;
}
