package mvp;

/**
 * 展示视图能力封装接口
 */
public interface BaseView {

}
