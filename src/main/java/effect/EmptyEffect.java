/*
 * An empty class with no fields or methods, which SmearParamsFactory uses as a parameter class.
 */
package effect;

public class EmptyEffect {
}
