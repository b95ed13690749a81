/*
 * Defines a single yes-or-no capability query for implementers to answer.
 */
package ui.drawable;

public interface FeatureCheck
{
    boolean isSupported();
}
