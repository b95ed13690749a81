package org.apache.weex.ui.action;

/** Stand-in for the Weex engine's component data (the engine is not served): a component's ref and type. */
public class BasicComponentData {
    public final String mRef;
    public final String mComponentType;

    public BasicComponentData(String ref, String componentType) {
        this.mRef = ref;
        this.mComponentType = componentType;
    }
}
