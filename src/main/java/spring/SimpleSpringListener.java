package spring;

/**
 * A SpringListener that ignores every event; subclasses override the ones they need.
 */
public class SimpleSpringListener implements SpringListener {
    /**
     * Every callback is empty, so an override needs no call to super.
     */
    @Override
    public void onSpringUpdate(Spring spring) {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
