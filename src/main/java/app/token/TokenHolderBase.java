/*
 * Abstract base that stores the EnumBound marker supplied by subclass constructors.
 */
package app.token;

public abstract class TokenHolderBase {
    protected EnumBound enumType;

    protected TokenHolderBase(EnumBound tokenEnum) {
        this.enumType = tokenEnum;
    }
}
