/*
 * Runtime-retained method annotation holding an alias string, which defaults to an underscore, and
 * a flag, true by default, that asks for the call to run on the UI thread.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface JsMethod {

    /**
     * @return 函数名
     */
    String alias() default "_";

    /**
     * @return 该方法是否需要在UI线程调用
     */
    boolean uiThread() default true;

}
